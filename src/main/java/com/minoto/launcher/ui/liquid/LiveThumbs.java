/*
 * Keeps a single LruCache of M_2 values keyed by String, with at most 64 entries; adding a 65th
 * evicts the least recently used one.
 */
package com.minoto.launcher.ui.liquid;

import android.util.LruCache;
import j0.M_2;

/**
 * Small LRU of live thumbnails, capped at 64 entries.
 */
final class LiveThumbs {
    public static final LiveThumbs INSTANCE = new LiveThumbs();
    private static final LruCache<String, M_2> cache = new LruCache<>(64);

    private LiveThumbs() {
    }

    public final LruCache<String, M_2> getCache() {
        return cache;
    }
}
