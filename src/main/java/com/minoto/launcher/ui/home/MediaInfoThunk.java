/*
 * Captures one MediaInfo and, on a no-argument call, hands it to one of three MediaCard helpers.
 */
package com.minoto.launcher.ui.home;

import F2.Function0;

import com.minoto.launcher.system.MediaInfo;

public final class MediaInfoThunk implements Function0 {
    // Selects which target invoke() forwards to.
    public final int kind;
    public final MediaInfo info;

    /**
     * Kinds 0 and 1 pick the first two helpers; 2 and any other value pick the third,
     * invoke$lambda$2$lambda$0.
     */
    public MediaInfoThunk(MediaInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> HeaderKt$MediaCard$1.invoke$lambda$0$lambda$0(this.info);
            case 1 -> HeaderKt$MediaCard$1.invoke$lambda$1$lambda$0(this.info);
            default -> HeaderKt$MediaCard$1.invoke$lambda$2$lambda$0(this.info);
        };
    }
}
