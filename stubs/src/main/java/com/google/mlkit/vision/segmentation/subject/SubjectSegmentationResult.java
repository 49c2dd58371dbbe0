/*
 * Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult
 * (ML Kit is not served here). Only what ui/liquid/DepthPhotos.kt reads: the foreground
 * confidence mask, one float per input pixel, or null when no subject was found.
 */
package com.google.mlkit.vision.segmentation.subject;

import java.nio.FloatBuffer;

public final class SubjectSegmentationResult {
    private final FloatBuffer foregroundConfidenceMask;

    SubjectSegmentationResult(FloatBuffer foregroundConfidenceMask) {
        this.foregroundConfidenceMask = foregroundConfidenceMask;
    }

    public FloatBuffer getForegroundConfidenceMask() {
        return foregroundConfidenceMask;
    }
}
