/*
 * Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
 * (ML Kit is not served here). Only what ui/liquid/DepthPhotos.kt calls: a builder that asks for
 * the foreground confidence mask.
 */
package com.google.mlkit.vision.segmentation.subject;

public final class SubjectSegmenterOptions {
    private SubjectSegmenterOptions() {
    }

    public static final class Builder {
        public Builder enableForegroundConfidenceMask() {
            return this;
        }

        public SubjectSegmenterOptions build() {
            return new SubjectSegmenterOptions();
        }
    }
}
