/*
 * Single-slot cache returning the stored DepthPhoto only for the version last given to put.
 */
package com.minoto.launcher.ui.liquid

/** Keyed by DepthPhotos.version to avoid re-decoding. */
internal object DepthCache {
    private var photo: DepthPhoto? = null
    private var version = -1
    @Synchronized fun get(v: Int): DepthPhoto? = if (v == version) photo else null
    @Synchronized fun put(v: Int, p: DepthPhoto) { version = v; photo = p }
}
