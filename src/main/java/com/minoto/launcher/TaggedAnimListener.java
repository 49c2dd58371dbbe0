/*
 * Routes ValueAnimator frames to one of two handlers, chosen by the kind fixed at construction, so
 * one listener class serves both uses.
 */
package com.minoto.launcher;

import android.animation.ValueAnimator;

import fade.FadeBase;
import fade.FadeTarget;

/**
 * Shared animator update listener: kind 0 forwards to MainActivity,
 * any other kind fades the target's view to the animated value.
 */
public final class TaggedAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public TaggedAnimListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0: MainActivity.onBlurUpdate((MainActivity) target, animator); return;
            default: {
                // For any non-zero kind the target must be a FadeTarget and the animated value a
                // Float. Otherwise a cast throws on the first frame.
                FadeBase fade = (FadeTarget) target;
                float alpha = (Float) animator.getAnimatedValue();
                fade.view.setAlpha(alpha);
                return;
            }
        }
    }
}
