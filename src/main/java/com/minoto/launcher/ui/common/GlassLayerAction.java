/*
 * Captures seed, radius and tinted so that the one-argument invoke can draw a glass plate through
 * GlassKt.drawGlassPlate with the m0.e_2 value it receives.
 */
package com.minoto.launcher.ui.common;

import m0.e_2;

public final class GlassLayerAction implements F2.c_2 {
    public final long seed;
    public final float radius;
    public final boolean tinted;

    /**
     * The constructor takes radius first, while drawGlassPlate takes seed first.
     */
    public GlassLayerAction(float radius, long seed, boolean tinted) {
        this.seed = seed;
        this.radius = radius;
        this.tinted = tinted;
    }

    @Override
    public final Object invoke(Object p1) {
        e_2 provider = (e_2) p1;
        return GlassKt.drawGlassPlate(this.seed, this.radius, this.tinted, provider);
    }
}
