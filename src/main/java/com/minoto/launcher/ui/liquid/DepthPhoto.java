/*
 * Holds three references that the constructor sets once and that are never reassigned: ImageBitmap photo
 * and subject values plus an Android Bitmap. The getters return them unchanged, and no null checks
 * are made, so callers get back exactly what was passed in.
 */
package com.minoto.launcher.ui.liquid;

import android.graphics.Bitmap;
import androidx.compose.ui.graphics.ImageBitmap;

/**
 * Photo and subject images together with the original Android bitmap.
 */
public final class DepthPhoto {
    public static final int $stable = 8;
    private final Bitmap androidPhoto;
    private final ImageBitmap photo;
    private final ImageBitmap subject;

    public DepthPhoto(ImageBitmap photo, ImageBitmap subject, Bitmap androidPhoto) {
        this.photo = photo;
        this.subject = subject;
        this.androidPhoto = androidPhoto;
    }

    public final Bitmap getAndroidPhoto() {
        return this.androidPhoto;
    }

    public final ImageBitmap getPhoto() {
        return this.photo;
    }

    public final ImageBitmap getSubject() {
        return this.subject;
    }
}
