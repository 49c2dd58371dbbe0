/*
 * Keeps at most one pending undoable edit in a StateFlow the UI observes. [offer] tags each edit
 * with a rising id and replaces the current one. [run] and [dismiss] act only while that id still
 * matches, so a stale tap never undoes or clears a newer edit.
 */
package com.minoto.launcher.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Small app-wide undo channel for one-step, reversible edits.
 *  Only one offer is current at a time: a newer edit supersedes the older. Observers read
 *  [current]; running an offer invokes the attached restore action. */
object Undo {
    /** One undoable edit. [undo] restores the previous state. */
    class Offer(val id: Long, val message: String, val undo: () -> Unit)

    private val _current = MutableStateFlow<Offer?>(null)
    val current: StateFlow<Offer?> = _current

    private var next = 1L

    /** Offer an undoable edit; replaces any earlier one still showing. */
    fun offer(message: String, undo: () -> Unit) {
        Offer(next++, message, undo).let { _current.value = it }
    }

    /** User tapped Undo: run the restore + clear (only if it's still the current offer). */
    fun run(o: Offer) {
        // The offer is cleared before its restore runs, so an offer made inside the restore stays
        // current.
        if (_current.value?.id == o.id) { _current.value = null; o.undo() }
    }

    /** Clear without restoring (only if it's still the current offer). */
    fun dismiss(id: Long) {
        if (_current.value?.id == id) _current.value = null
    }
}
