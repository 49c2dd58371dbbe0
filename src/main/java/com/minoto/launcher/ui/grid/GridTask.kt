/*
 * Packs the arguments of one of three grid actions into a single no-argument function object. Each
 * constructor fixes a kind tag and stores its arguments in untyped fields. invoke reads the tag,
 * casts those fields back to the types that constructor took, and passes them on.
 */
package com.minoto.launcher.ui.grid

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minoto.launcher.data.LauncherSettings

/** Shared callback; [kind] selects which of the three grid actions runs. */
class GridTask : Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val dependency: MutableState<*>
    /**
     * Typed Any because the constructors store different types here; only the kind set alongside
     * tells invoke which cast holds.
     */
    @JvmField val source: Any
    @JvmField val settings: Any
    @JvmField val callback: Any

    constructor(dependency: MutableState<*>, source: MutableState<*>, settings: MutableState<*>, callback: MutableState<*>) {
        kind = 1
        this.dependency = dependency
        this.source = source
        this.settings = settings
        this.callback = callback
    }

    constructor(source: Context, settings: LauncherSettings, callback: Function0<*>, dependency: MutableState<*>) {
        kind = 0
        this.source = source
        this.settings = settings
        this.callback = callback
        this.dependency = dependency
    }

    constructor(source: kotlin.jvm.internal.s_2, settings: O2.w_2, dependency: MutableState<*>, callback: r.d_2) {
        kind = 2
        this.source = source
        this.settings = settings
        this.dependency = dependency
        this.callback = callback
    }

    /**
     * Returns whatever the chosen call returns; the else branch takes kind 2, the only other value
     * a constructor sets.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> openSearchEngine(source as Context, settings as LauncherSettings, callback as Function0<*>, dependency)
        1 -> createGroup(dependency, source as MutableState<*>, settings as MutableState<*>, callback as MutableState<*>)
        else -> closeDrawerIfDragged(source as kotlin.jvm.internal.s_2, settings as O2.w_2, dependency, callback as r.d_2)
    }
}
