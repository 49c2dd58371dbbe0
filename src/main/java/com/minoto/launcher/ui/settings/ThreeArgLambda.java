/*
 * Captures a scale and a k0.E_2 state. On each three-argument call it casts the arguments to
 * k0.O_2, j0.f_2 and W0.k_2 and passes them, after the state and scale, to closePreviewTransform.
 */
package com.minoto.launcher.ui.settings;

public final class ThreeArgLambda implements F2.f_2 {
    public ThreeArgLambda(float scale, k0.E_2 state) {
        this.state = state;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        k0.O_2 firstArg = (k0.O_2) first;
        j0.f_2 secondArg = (j0.f_2) second;
        W0.k_2 thirdArg = (W0.k_2) third;
        return SettingsScreenKt.closePreviewTransform(this.state, this.scale, firstArg, secondArg, thirdArg);
    }

    public final k0.E_2 state;
    public final float scale;
}
