package com.minoto.launcher.ui.liquid

/** Item key that gives no key, so rows are keyed by position. */
private val nullItemKey: (Any?) -> Nothing? = { null }
