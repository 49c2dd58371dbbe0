/*
 * Holds five floats, x, y, s, v and ph, set once by the constructor and never changed afterwards.
 * The getters return them directly, so a Particle is read only; changing one means constructing a
 * new instance.
 */
package com.minoto.launcher.ui.liquid;

/** One mote. */
final class Particle {
    private final float ph;
    private final float s;
    private final float v;
    private final float x;
    private final float y;

    public Particle(float x, float y, float s, float v, float ph) {
        this.x = x;
        this.y = y;
        this.s = s;
        this.v = v;
        this.ph = ph;
    }

    public final float getPh() {
        return this.ph;
    }

    public final float getS() {
        return this.s;
    }

    public final float getV() {
        return this.v;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }
}
