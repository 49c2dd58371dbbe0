/*
 * Suspends in the control's c call, passing 0f and the LiquidMotion.fluid() spec.
 */
package com.minoto.launcher.ui.liquid

import q.d_2

internal suspend fun animateControlToZero(control: d_2) {
    control.c(0f, LiquidMotion.fluid())
}
