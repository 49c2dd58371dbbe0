/*
 * Every openControl emission animates the control panel fully open with fluid motion.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable

suspend fun observeOpenControl(control: Animatable<Float, *>) {
    LiquidUiState.openControl.collect {
        control.animateTo(1f, LiquidMotion.fluid())
    }
}
