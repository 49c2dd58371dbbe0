/*
 * Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmentation (ML Kit
 * is not served here). Only what ui/liquid/DepthPhotos.kt calls: getClient(options), which hands
 * out the stand-in SubjectSegmenter.
 */
package com.google.mlkit.vision.segmentation.subject;

public final class SubjectSegmentation {
    private SubjectSegmentation() {
    }

    public static SubjectSegmenter getClient(SubjectSegmenterOptions options) {
        return new SubjectSegmenter();
    }
}
