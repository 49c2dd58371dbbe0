/*
 * Routes one argument to one of several home screen updates, chosen by the integer kind fixed at
 * construction. Each branch casts the captured target and the call argument to the types it
 * expects, then returns that branch's result unchanged. Most branches pair a chosen clock, date or
 * header option with a LauncherSettings argument.
 */
package com.minoto.launcher.ui.home

import R.b0_2
import com.minoto.launcher.data.ClockStyle
import com.minoto.launcher.data.DateStyle
import com.minoto.launcher.data.FontChoice
import com.minoto.launcher.data.HAlign
import com.minoto.launcher.data.HeaderPos
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.HourFormat
import com.minoto.launcher.data.LauncherSettings
import j0.c_2
import kotlin.jvm.internal.t_2

/**
 * Single-argument callback shared by several home screen lambdas; [kind] selects
 * which one runs, with [target] as its captured value.
 */
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {
    /**
     * Without this, the cast of target to a function type in kind 9 would warn, because its
     * parameter types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 through 10 each pick one branch, and any other value, negatives included, goes
        // to applyClockFields. A target or argument of the wrong type, null included, fails its
        // cast with an exception.
        return when (kind) {
            // For example, kind 0 with a ClockStyle target and a LauncherSettings argument returns
            // whatever copyWithClockStyle returns.
            0 -> `ClockEditorKt$ClockControls$1$1`.copyWithClockStyle(target as ClockStyle, p1 as LauncherSettings)
            1 -> `ClockEditorKt$ClockControls$2`.withClockAlign(target as HAlign, p1 as LauncherSettings)
            2 -> `ClockEditorKt$ClockControls$2`.withHeaderPos(target as HeaderPos, p1 as LauncherSettings)
            3 -> `ClockEditorKt$ClockControls$5$1`.withClockFont(target as FontChoice, p1 as LauncherSettings)
            4 -> `ClockEditorKt$ClockControls$6`.withHourFormat(target as HourFormat, p1 as LauncherSettings)
            5 -> `ClockEditorKt$ClockControls$6$3`.withSeparator(target as String, p1 as LauncherSettings)
            6 -> `ClockEditorKt$ClockControls$9$2`.withDateStyle(target as DateStyle, p1 as LauncherSettings)
            // Here the argument must be a Long rather than settings.
            7 -> `ClockKt$AnalogClock$1$1`.setMillis(target as b0_2, p1 as Long)
            8 -> `HomeScreenKt$HomeContent$2$1`.resetOffset(target as t_2, p1 as c_2)
            // The argument must be a Boolean.
            9 -> `HomeScreenKt$HomeContent$4$1$1$1$8$1`.invokeQuickAdd(target as (Any?) -> Any?, p1 as Boolean)
            10 -> `HomeScreenKt$Onboarding$1$1`.setHomeMode(target as HomeMode, p1 as LauncherSettings)
            else -> applyClockFields(target as LauncherSettings, p1 as LauncherSettings)
        }
    }
}
