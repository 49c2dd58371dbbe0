/*
 * Holds three references that the constructor sets once and that are never reassigned: M_2 photo
 * and subject values plus an Android Bitmap. The getters return them unchanged, and no null checks
 * are made, so callers get back exactly what was passed in.
 */
package com.minoto.launcher.ui.liquid;

import android.graphics.Bitmap;
import j0.M_2;

/**
 * Photo and subject images together with the original Android bitmap.
 */
public final class DepthPhoto {
    public static final int $stable = 8;
    private final Bitmap androidPhoto;
    private final M_2 photo;
    private final M_2 subject;

    public DepthPhoto(M_2 photo, M_2 subject, Bitmap androidPhoto) {
        this.photo = photo;
        this.subject = subject;
        this.androidPhoto = androidPhoto;
    }

    public final Bitmap getAndroidPhoto() {
        return this.androidPhoto;
    }

    public final M_2 getPhoto() {
        return this.photo;
    }

    public final M_2 getSubject() {
        return this.subject;
    }
}
