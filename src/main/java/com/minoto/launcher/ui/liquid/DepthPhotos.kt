/*
 * Turns a picked image into a screen-shaped wallpaper JPEG plus a PNG of its subject, whose alpha
 * comes from an on-device confidence mask. prepare decodes, crops and stores the photo, drops the
 * old subject and hands the crop to cutOut; retry runs cutOut again on the stored photo; clear
 * deletes both files. cutOut shrinks the image, gets a mask from segment, scales the mask back up,
 * feathers it into alpha and writes subject.png only when enough pixels survive. Observers can
 * watch version and busy as Compose state; version moves after every prepare or retry that reaches
 * cutOut, and after every clear.
 */
package com.minoto.launcher.ui.liquid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A wallpaper photo, cropped to the screen, and its subject cut
 * out of it: photo.jpg and subject.png in the app's own files
 * dir. Segmentation runs on-device through Google's ML Kit.
 */
object DepthPhotos {

    /** Bumps whenever the photo or its subject changes. */
    val version = mutableStateOf(0)

    /** True while [prepare] or [retry] is crunching pixels. */
    val busy = mutableStateOf(false)

    /** The outcome of a [prepare] call. */
    sealed interface Result {
        // Returned only after subject.png has been written.
        data object Ok : Result

        /**
         * No clear subject was found, so the photo is used
         * without depth.
         */
        data class NoSubject(val why: String) : Result

        // Covers an unreadable input, a missing stored photo and a segmentation that is
        // unavailable or still downloading; in the last two cases photo.jpg from prepare stays in
        // place.
        data class Failed(val why: String) : Result
    }

    /**
     * Every path goes through dir, which calls mkdirs on each call, so the folder exists before
     * any write.
     */
    fun dir(ctx: Context): File = File(ctx.filesDir, "liquid").apply { mkdirs() }
    fun photoFile(ctx: Context): File = File(dir(ctx), "photo.jpg")
    fun subjectFile(ctx: Context): File = File(dir(ctx), "subject.png")

    /**
     * Decode [uri], crop it to the screen, store it and cut the
     * subject out. Runs off the main thread.
     */
    suspend fun prepare(ctx: Context, uri: Uri, screenW: Int, screenH: Int): Result =
        withContext(Dispatchers.IO) {
            busy.value = true
            try {
                // The larger screen side is the long-edge target, so the decoded image is never
                // sampled below what either orientation needs.
                val decoded = decode(ctx, uri, maxOf(screenW, screenH))
                    ?: return@withContext Result.Failed("Couldn't read that picture")
                val cropped = cropTo(decoded, screenW, screenH)
                FileOutputStream(photoFile(ctx)).use {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 92, it)
                }
                // Deleting first means a failed or no-subject result leaves no stale cut-out
                // paired with the new photo.
                subjectFile(ctx).delete()
                val result = cutOut(ctx, cropped)
                // Bump even when the extraction fell through.
                version.value += 1
                result
            } finally {
                busy.value = false
            }
        }

    /** Re-run the segmentation on the already-stored photo without
     *  re-picking the image. */
    suspend fun retry(ctx: Context): Result = withContext(Dispatchers.IO) {
        val photo = photoFile(ctx)
        // Checked before busy is set, so a missing photo returns without toggling busy or bumping
        // version.
        if (!photo.exists()) return@withContext Result.Failed("No photo yet")
        busy.value = true
        try {
            // The stored photo is already cropped to the screen, so it goes to cutOut as is.
            val src = BitmapFactory.decodeFile(photo.path)
                ?: return@withContext Result.Failed("Couldn't read the photo")
            val result = cutOut(ctx, src)
            version.value += 1
            result
        } finally {
            busy.value = false
        }
    }

    fun clear(ctx: Context) {
        photoFile(ctx).delete()
        subjectFile(ctx).delete()
        // Bumped so observers drop both images.
        version.value += 1
    }

    /** Centre-crop a bitmap to the [w] by [h] ratio, scaling it down
     *  to [w] by [h] when the crop is wider. */
    private fun cropTo(src: Bitmap, w: Int, h: Int): Bitmap {
        // Example: a 1080x2400 screen gives a target of 0.45; a 4000x3000 photo has a ratio of
        // 1.33, so it keeps its full height of 3000 and gets a width of 1350, with x = 1325 and y
        // = 0. It is then scaled to 1080x2400.
        val targetRatio = w.toFloat() / h
        val srcRatio = src.width.toFloat() / src.height
        val cropW: Int
        val cropH: Int
        if (srcRatio > targetRatio) {
            cropH = src.height; cropW = (cropH * targetRatio).roundToInt()
        } else {
            cropW = src.width; cropH = (cropW / targetRatio).roundToInt()
        }
        val x = (src.width - cropW) / 2
        val y = (src.height - cropH) / 2
        val out = Bitmap.createBitmap(src, x, y, cropW, cropH)
        // A crop no wider than w is returned at its own size and never upscaled; because the
        // ratios match, scaling the width also fits the height.
        return if (cropW > w) Bitmap.createScaledBitmap(out, w, h, true) else out
    }

    /** Decode [uri], honouring its orientation, downsampled so
     *  the long edge lands near [longEdge]. */
    private fun decode(context: Context, uri: Uri, longEdge: Int): Bitmap? {
        return runCatching {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // sample only doubles while the halved long side would still reach longEdge, so the
            // decoded long side stays at least longEdge. Example: an 8000 px side with a target of
            // 2400 gives sample 2 and a 4000 px decode.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= longEdge) sample *= 2
            // A null stream or failed decode makes decode return null, and any exception becomes
            // null through runCatching.
            val full = resolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null,
                    BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: return null
            // The rotation EXIF asks for; unreadable EXIF counts as upright.
            val angle = runCatching {
                // A third stream is opened because each read consumes its stream.
                resolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
            }.getOrDefault(0)
            if (angle == 0) full else {
                val m = Matrix().apply { postRotate(angle.toFloat()) }
                // Rotating here, before cropTo, means the crop sees the upright picture; 90 and
                // 270 degrees swap width and height.
                Bitmap.createBitmap(full, 0, 0, full.width, full.height, m, true)
            }
        }.getOrNull()
    }

    // On-device subject segmentation via Google's ML Kit. The model is an
    // optional Google Play services module, requested before segmenting.
    // Any failure along the way counts as Unavailable.
    sealed interface Seg {
        class Ok(val mask: Bitmap) : Seg
        data object Unavailable : Seg   // no Play services at all
        data object NotReady : Seg      // model still downloading
    }

    /**
     * Any exception escaping this block becomes Unavailable through getOrDefault.
     */
    private suspend fun segment(context: Context, original: Bitmap): Seg = runCatching {
        val segmenter = SubjectSegmentation.getClient(
            SubjectSegmenterOptions.Builder().enableForegroundConfidenceMask().build()
        )
        try {
            // Ask Play services for the module; a failed install is not
            // fatal here, the segmentation below reports it.
            runCatching {
                // The install outcome is ignored; await turns failure or cancellation into null.
                val install = ModuleInstall.getClient(context)
                    .installModules(ModuleInstallRequest.newBuilder().addApi(segmenter).build())
                await(install)
            }
            // ML Kit is callback-based, bridge it. A model-still-downloading
            // failure arrives via addOnFailureListener, so capture it to tell
            // the two outcomes apart.
            var segErr: Exception? = null
            // Failure resumes with null and keeps the exception in segErr for the classification
            // below.
            val result = suspendCancellableCoroutine<SubjectSegmentationResult?> { cont ->
                val task = segmenter.process(InputImage.fromBitmap(original, 0))
                task.addOnSuccessListener { cont.resume(it) }
                task.addOnFailureListener { e ->
                    segErr = e
                    cont.resume(null)
                }
            }
            val mask = result?.foregroundConfidenceMask
            if (mask != null) {
                // The mask holds one float per pixel of the input, in row order; rewind makes
                // reading start at the first pixel.
                mask.rewind()
                val w = original.width
                val h = original.height
                // Each entry is black with confidence as alpha; a confidence of 0.8 gives alpha
                // 204.
                val argb = IntArray(w * h) {
                    val c = (mask.get() * 255f).toInt().coerceIn(0, 255)
                    (c shl 24) // alpha from confidence
                }
                Seg.Ok(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888))
            } else {
                val msg = segErr?.message.orEmpty().lowercase()
                // The two outcomes are told apart only by the exception message text; no error at
                // all also counts as Unavailable.
                if ("download" in msg || "waiting" in msg) Seg.NotReady else Seg.Unavailable
            }
        } finally {
            // Closing errors are swallowed so they cannot replace the result.
            runCatching { segmenter.close() }
        }
    }.getOrDefault(Seg.Unavailable)

    private suspend fun cutOut(context: Context, original: Bitmap): Result {
        // Cap the segmentation input at 1024 px on the long side.
        val maxSide = 1024
        // Example: a stored 1080x2400 photo gives s = 1024/2400 ≈ 0.427, so it is segmented at
        // 461x1024.
        val scaled = if (max(original.width, original.height) > maxSide) {
            val s = maxSide / max(original.width, original.height).toFloat()
            Bitmap.createScaledBitmap(
                original, (original.width * s).roundToInt(),
                (original.height * s).roundToInt(), true,
            )
        } else original

        val seg = segment(context, scaled)
        if (seg !is Seg.Ok) {
            // No Play services, or the model is still downloading.
            return if (seg is Seg.NotReady)
                Result.Failed("The depth model is still downloading through Google Play services. Try again in a minute.")
            else
                Result.Failed("Depth needs Google Play services (not on this phone). The photo is used without depth.")
        }
        // The mask is filtered back up to the full-size photo so that each photo pixel has a
        // confidence.
        val mask = Bitmap.createScaledBitmap(seg.mask, original.width, original.height, true)

        // Mask the original by the model's own confidence, no colour test.
        val w = original.width
        val h = original.height
        val pixels = IntArray(w * h)
        original.getPixels(pixels, 0, w, 0, 0, w, h)
        val m = IntArray(w * h)
        mask.getPixels(m, 0, w, 0, 0, w, h)
        // Feather the confidence from 0.35 to 0.65 so the edge isn't a hard ring.
        var kept = 0
        for (i in pixels.indices) {
            // Takes the alpha byte back to a confidence from 0 to 1.
            val c = (m[i] ushr 24) / 255f
            val a = ((c - 0.35f) / 0.3f).coerceIn(0f, 1f)
            // Smoothstep: a confidence of 0.35 or less gives 0, 0.65 or more gives 1, and 0.5
            // gives exactly 0.5, which is not counted as kept.
            val alpha = (3f - 2f * a) * (a * a)
            if (alpha > 0.5f) kept++
            pixels[i] = (pixels[i] and 0x00FFFFFF) or ((alpha * 255).toInt() shl 24)
        }
        // "No subject" only when under 0.5% of the pixels are mostly kept.
        val total = w * h
        // Integer division: a 1080x2400 photo needs at least 12,960 kept pixels; when fewer
        // survive, subject.png is not written.
        if (kept < total / 200) {
            return Result.NoSubject("No clear subject found in this photo. It is used without depth.")
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        // PNG keeps the alpha channel; photo.jpg stays separate and has no alpha.
        FileOutputStream(subjectFile(context)).use {
            out.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Result.Ok
    }

    /** Suspend until a Play services Task resolves; null when it fails
     *  or is cancelled. */
    private suspend fun <T> await(task: Task<T>): T? =
        suspendCancellableCoroutine<T?> { cont ->
            task.addOnSuccessListener { cont.resume(it) }
            // Failure and cancellation both resolve to null, so callers cannot tell them apart.
            task.addOnFailureListener { cont.resume(null) }
            task.addOnCanceledListener { cont.resume(null) }
        }
}
