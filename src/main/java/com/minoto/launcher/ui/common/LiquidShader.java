/*
 * Caches one RuntimeShader: the first shared() call builds it with ShaderFactory.create, and later
 * calls return that same instance; if create throws, nothing is stored.
 */
package com.minoto.launcher.ui.common;

// Holds the one compiled glass shader, created on first use.
final class LiquidShader {
    public static final LiquidShader INSTANCE = new LiquidShader();
    private LiquidShader() {}

    private static android.graphics.RuntimeShader shared;

    public final android.graphics.RuntimeShader shared() {
        android.graphics.RuntimeShader s = shared;
        if (s == null) {
            s = ShaderFactory.create();
            shared = s;
        }
        return s;
    }
}
