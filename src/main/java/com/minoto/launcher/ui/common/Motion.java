/*
 * Hands out Compose spring specs as damping ratio and stiffness pairs: bouncy underdamps at 0.62,
 * move sits at 0.86, and soft and exit are critically damped at 1.0, with exit the stiffest. The
 * two offset specs are built once and shared, while the others are created anew on each call.
 */
package com.minoto.launcher.ui.common;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.animation.core.VectorConvertersKt;

/**
 * Spring tuning, collected in one place so the feel of the whole
 * UI is tuned together.
 */
public final class Motion {
    public static final Motion INSTANCE = new Motion();
    private static final FiniteAnimationSpec<IntOffset> offset;
    private static final FiniteAnimationSpec<IntOffset> offsetExit;

    static {
        // offset springs count as settled within one pixel
        // IntOffset(1, 1), boxed through the IntOffset vector converter since Java cannot box it.
        IntOffset threshold = (IntOffset) VectorConvertersKt.getVectorConverter(IntOffset.Companion)
                .getConvertFromVector().invoke(new AnimationVector2D(1.0F, 1.0F));
        // Same damping and stiffness as move(), but typed for integer offsets and settling within
        // one pixel.
        offset = new SpringSpec<>(0.86F, 380.0F, threshold);
        offsetExit = new SpringSpec<>(1.0F, 650.0F, threshold);
    }

    private Motion() {}

    public final <T> FiniteAnimationSpec<T> bouncy() {
        return AnimationSpecKt.spring(0.62F, 400.0F, null);
    }

    public final <T> FiniteAnimationSpec<T> exit() {
        return AnimationSpecKt.spring(1.0F, 700.0F, null);
    }

    public final FiniteAnimationSpec<IntOffset> getOffset() {
        return offset;
    }

    public final FiniteAnimationSpec<IntOffset> getOffsetExit() {
        return offsetExit;
    }

    public final <T> FiniteAnimationSpec<T> move() {
        return AnimationSpecKt.spring(0.86F, 380.0F, null);
    }

    public final <T> FiniteAnimationSpec<T> soft() {
        return AnimationSpecKt.spring(1.0F, 420.0F, null);
    }
}
