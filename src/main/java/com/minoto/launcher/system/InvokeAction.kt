/*
 * Wraps three untyped arguments and a selector as a no-argument function, so a call can be stored
 * and run later.
 */
package com.minoto.launcher.system

import android.view.View
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.runAppRowAction
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.w_2

// Deferred call whose target is selected by kind: 0 runs the calculator, anything else the app row action.
class InvokeAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Arguments are cast only here, so a mismatched type throws ClassCastException at invocation,
     * not construction.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Only kind 0 matches; every other value, negatives included, takes the else branch.
            0 -> Calc.parseSum(
                first as String,
                second as u_2,
                third as w_2
            )

            else -> runAppRowAction(
                first as LauncherSettings,
                second as View,
                third as () -> Any?
            )
        }
}
