/*
 * Keeps a single LruCache of ImageBitmap values keyed by String, with at most 64 entries; adding a 65th
 * evicts the least recently used one.
 */
package com.minoto.launcher.ui.liquid;

import android.util.LruCache;
import androidx.compose.ui.graphics.ImageBitmap;

/**
 * Small LRU of live thumbnails, capped at 64 entries.
 */
final class LiveThumbs {
    public static final LiveThumbs INSTANCE = new LiveThumbs();
    public static final LruCache<String, ImageBitmap> cache = new LruCache<>(64);

    private LiveThumbs() {
    }

    public final LruCache<String, ImageBitmap> getCache() {
        return cache;
    }
}
