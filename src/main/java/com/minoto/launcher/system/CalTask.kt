package com.minoto.launcher.system

/** Tasks come from Cobalt only. */
typealias CalTask = Cobalt.Task
