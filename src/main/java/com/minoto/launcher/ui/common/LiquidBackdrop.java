/*
 * Has a single abstract method, so an implementation can be written as a lambda.
 */
package com.minoto.launcher.ui.common;

/**
 * Draws the backdrop that a Liquid Glass surface refracts.
 */
public interface LiquidBackdrop {
    void drawBackdrop(androidx.compose.ui.graphics.drawscope.DrawScope scope);
}
