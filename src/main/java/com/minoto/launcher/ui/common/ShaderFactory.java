/*
 * Compiles the glass shader from LiquidGlass.AGSL. Throws if the device cannot compile it;
 * RuntimeShader needs API 33.
 */
package com.minoto.launcher.ui.common;

import android.graphics.RuntimeShader;

final class ShaderFactory {
    private ShaderFactory() {}

    static RuntimeShader create() {
        return new RuntimeShader(LiquidGlass.AGSL);
    }
}
