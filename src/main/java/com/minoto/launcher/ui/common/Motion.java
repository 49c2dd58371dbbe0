/*
 * Hands out Compose spring specs as damping ratio and stiffness pairs: bouncy underdamps at 0.62,
 * move sits at 0.86, and soft and exit are critically damped at 1.0, with exit the stiffest. The
 * two offset specs are built once and shared, while the others are created anew on each call.
 */
package com.minoto.launcher.ui.common;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

/**
 * Spring tuning, collected in one place so the feel of the whole
 * UI is tuned together.
 */
public final class Motion {
    public static final Motion INSTANCE = new Motion();
    private static final q.C_2 offset;
    private static final q.C_2 offsetExit;

    static {
        // offset springs count as settled within one pixel
        long threshold = IntOffsetKt.IntOffset(1, 1);
        // Same damping and stiffness as move(), but typed for integer offsets and settling within
        // one pixel.
        offset = new SpringSpec<>(0.86F, 380.0F, new IntOffset(threshold));
        offsetExit = new SpringSpec<>(1.0F, 650.0F, new IntOffset(threshold));
    }

    private Motion() {}

    public final <T> q.C_2 bouncy() {
        return AnimationSpecKt.spring(0.62F, 400.0F, null);
    }

    public final <T> q.C_2 exit() {
        return AnimationSpecKt.spring(1.0F, 700.0F, null);
    }

    public final q.C_2 getOffset() {
        return offset;
    }

    public final q.C_2 getOffsetExit() {
        return offsetExit;
    }

    public final <T> q.C_2 move() {
        return AnimationSpecKt.spring(0.86F, 380.0F, null);
    }

    public final <T> q.C_2 soft() {
        return AnimationSpecKt.spring(1.0F, 420.0F, null);
    }
}
