/*
 * Immutable snapshot pairing calendar events and task lists with three boolean status flags.
 */
package com.minoto.launcher.ui.home

import com.minoto.launcher.system.CalEvent
import com.minoto.launcher.system.Cobalt

/**
 * With every default applied, this is an empty, not-loaded state with all flags false.
 */
data class AgendaData(
    val events: List<CalEvent> = emptyList(),
    val tasks: List<Cobalt.Task> = emptyList(),
    val cobalt: Boolean = false,
    val perm: Boolean = false,
    val loaded: Boolean = false
)
