/*
 * Keeps one process-wide LruCache from String keys to androidx.compose.ui.graphics.ImageBitmap values. INSTANCE holds no state of
 * its own, and every getCache() call returns the same static cache.
 */
package com.minoto.launcher.ui.settings;

import android.util.LruCache;

/**
 * Shared LRU cache of thumbnail images, holding up to 96 entries.
 */
final class Thumbs {
    public static final Thumbs INSTANCE = new Thumbs();
    /**
     * With LruCache's default sizeOf of one per entry, 96 counts entries: adding a 97th evicts the
     * least recently used one.
     */
    private static final LruCache<String, androidx.compose.ui.graphics.ImageBitmap> cache = new LruCache<>(96);

    private Thumbs() {
    }

    public final LruCache<String, androidx.compose.ui.graphics.ImageBitmap> getCache() {
        return cache;
    }
}
