/*
 * Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (ML Kit is not served here).
 * Only what ui/liquid/DepthPhotos.kt calls: fromBitmap; the stand-in segmenter never looks
 * at the pixels.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    private InputImage() {
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage();
    }
}
