/*
 * Stand-in for ML Kit's com.google.mlkit.vision.segmentation.subject.SubjectSegmenter (ML Kit is
 * not served here). It does no segmentation: every image is answered, at once, with a result that
 * holds no subject (a null mask), which DepthPhotos.kt reports as "depth unavailable". It is an
 * OptionalModuleApi so that DepthPhotos can ask Play services' ModuleInstall for it, as with the
 * real client.
 */
package com.google.mlkit.vision.segmentation.subject;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

public final class SubjectSegmenter implements OptionalModuleApi, Closeable {
    SubjectSegmenter() {
    }

    /** Finds no subject in [image]: the result's mask is null. */
    public Task<SubjectSegmentationResult> process(InputImage image) {
        return Tasks.forResult(new SubjectSegmentationResult(null));
    }

    /** No module features: there is nothing to download for the stand-in. */
    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    @Override
    public void close() {
    }
}
