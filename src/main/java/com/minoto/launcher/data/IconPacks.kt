/*
 * Maps installed apps to replacement icons from icon pack apps and builds themed icons from a
 * pack's layering rules. filter() parses a pack's appfilter.xml once, from its compiled xml
 * resource or else its assets. It caches the component-to-drawable map in filters and the
 * back/mask/upon/scale declarations in extrasMap. extras(), forComponent() and allIcons() all go
 * through that parse, so extras exist only once it has run. applyExtras() then stacks those layers
 * into one bitmap, and filter() and extras() synchronize on the object around the shared caches.
 */
package com.minoto.launcher.data

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Icon packs. Reads the pack's appfilter.xml through the pack's own Resources
 * and maps components ("{pkg/Activity}") to the pack's drawable names.
 *
 * Parsed mappings are cached in memory.
 */
object IconPacks {
    data class Pack(val pkg: String, val label: String)

    /**
     * Keyed by pack package name. An entry is stored even when empty, so a pack whose resources or
     * appfilter can't be read is not parsed again.
     */
    private val filters = HashMap<String, Map<String, String>>()
    /**
     * Filled only when a parser was obtained, so an unreadable appfilter leaves no entry and
     * extras() falls back to defaults.
     */
    private val extrasMap = HashMap<String, Extras>()

    /** Mask/back/upon/scale from appfilter.xml. */
    data class Extras(
        val backs: List<String>,
        val mask: String?,
        val upon: String?,
        val scale: Float,
    ) {
        /**
         * A scale factor alone does not make the extras usable.
         */
        val usable get() = backs.isNotEmpty() || mask != null || upon != null
    }

    /** Extras the pack declares, parsed along with the filter. */
    @Synchronized
    fun extras(ctx: Context, pack: String): Extras {
        // Called for its side effect of filling extrasMap on the first request for this pack.
        filter(ctx, pack)
        return extrasMap[pack] ?: Extras(emptyList(), null, null, 1f)
    }

    /**
     * Any failure, such as the pack no longer being installed, becomes null, which callers treat
     * as a pack with no icons.
     */
    private fun res(ctx: Context, pack: String): Resources? = try {
        ctx.packageManager.getResourcesForApplication(pack)
    } catch (_: Throwable) {
        null
    }

    /** Every icon the pack declares in drawable.xml. */
    fun allIcons(ctx: Context, pack: String): List<String> {
        val r = res(ctx, pack) ?: return emptyList()
        // Looks up res/xml/drawable.xml; an id of 0 means the pack has none.
        val id = r.getIdentifier("drawable", "xml", pack)
        val out = LinkedHashSet<String>()
        // A parse error ends the loop but keeps the names read so far, and the LinkedHashSet drops
        // duplicates while keeping declaration order.
        if (id != 0) runCatching {
            val parser = r.getXml(id)
            try {
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                        parser.getAttributeValue(null, "drawable")?.let(out::add)
                    }
                }
            } finally {
                parser.close()
            }
        }
        // Fall back to whatever appfilter references.
        if (out.isEmpty()) out.addAll(filter(ctx, pack).values)
        return out.toList()
    }

    /**
     * Build the final icon per the pack's theming rules: back, then the
     * foreground (scaled) with the mask cut out of it, then upon.
     */
    fun applyExtras(
        ctx: Context, pack: String, e: Extras,
        icon: Drawable, size: Int, backIndex: Int,
    ): Bitmap {
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        if (e.backs.isNotEmpty()) {
            // floorMod keeps any index in range, including negative ones: backIndex -1 with three
            // backs picks the back at index 2.
            drawable(ctx, pack, e.backs[Math.floorMod(backIndex, e.backs.size)])
                ?.apply { setBounds(0, 0, size, size); draw(canvas) }
        }
        // Foreground, scaled — and with the mask applied to it, in its own layer.
        val fg = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val fc = Canvas(fg)
        // With size 100 and scale 0.8, part is 80 and off is 10, so the icon is centred at 10..90.
        // The clamp keeps at least one pixel, and a scale of 1.2 is cut down to the full size.
        val part = (size * e.scale).toInt().coerceIn(1, size)
        val off = (size - part) / 2
        icon.setBounds(off, off, off + part, off + part)
        icon.draw(fc)
        e.mask?.let { m ->
            drawable(ctx, pack, m)?.let { mask ->
                val plain = IconLoader.drawPlain(mask, size)
                // DST_OUT erases the foreground wherever the mask is opaque. This is done on fg's
                // own layer so the back already drawn on out is not cut as well.
                fc.drawBitmap(plain, 0f, 0f, Paint().apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                })
            }
        }
        canvas.drawBitmap(fg, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        e.upon?.let { u -> drawable(ctx, pack, u)?.apply { setBounds(0, 0, size, size); draw(canvas) } }
        return out
    }

    fun drawable(ctx: Context, pack: String, name: String): Drawable? {
        val r = res(ctx, pack) ?: return null
        val id = r.getIdentifier(name, "drawable", pack)
        return if (id == 0) null else runCatching { r.getDrawable(id, null) }.getOrNull()
    }

    /** Installed pack apps that can provide icons. */
    fun list(ctx: Context): List<Pack> {
        val pm = ctx.packageManager
        // Both theme actions are queried. A pack answering both keeps the label from the first
        // action after distinctBy.
        val resolved = listOf("org.adw.launcher.THEMES", "com.novalauncher.THEME").flatMap { action ->
            pm.queryIntentActivities(Intent(action), 0)
                .map { it.activityInfo.packageName to it.loadLabel(pm).toString() }
        }
        return resolved.distinctBy { it.first }
            .map { Pack(it.first, it.second) }
            .sortedBy { it.label.lowercase() }
    }

    /** Map of flat-component → drawable name, from the pack's appfilter.
     *  Also pulls the pack's mask/back/upon/scale declarations out along the way. */
    @Synchronized
    private fun filter(ctx: Context, pack: String): Map<String, String> {
        // A cached map, even an empty one, is returned without touching the pack again.
        filters[pack]?.let { return it }
        val res = res(ctx, pack)
        val built: Map<String, String> = if (res == null) emptyMap() else {
            val map = HashMap<String, String>()
            val backs = ArrayList<String>()
            var mask: String? = null
            var upon: String? = null
            var scale = 1f
            val id = res.getIdentifier("appfilter", "xml", pack)
            // The compiled res/xml resource is preferred. If opening assets/appfilter.xml fails,
            // the parser is null and the pack maps to nothing.
            var stream: InputStream? = null
            val parser = if (id != 0) res.getXml(id)
            else runCatching {
                Xml.newPullParser().apply {
                    setInput(res.assets.open("appfilter.xml").also { stream = it }, "utf-8")
                }
            }.getOrNull()
            if (parser == null) {
                stream?.close()
                emptyMap()
            } else {
                // A malformed document stops parsing but keeps the entries and extras collected
                // before the error.
                runCatching {
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
                            "iconback" -> backs.addAll(filterImgs(parser))
                            "iconmask" -> mask = filterImgs(parser).firstOrNull()
                            "iconupon" -> upon = filterImgs(parser).firstOrNull()
                            "scale" -> scale = parser.getAttributeValue(null, "factor")
                                ?.toFloatOrNull()?.coerceIn(0.3f, 1.2f) ?: 1f
                        }
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                            val comp = parser.getAttributeValue(null, "component") ?: continue
                            val draw = parser.getAttributeValue(null, "drawable") ?: continue
                            // "ComponentInfo{com.a/com.a.Main}" gives inner "com.a/com.a.Main". A
                            // value without braces gives an empty inner and is dropped below.
                            val inner = comp.substringAfter("{", "").substringBefore("}", "")
                            // With no slash, pkg is the whole inner text and activity is empty, so
                            // the entry is skipped.
                            val pkg = inner.substringBefore("/", inner)
                            val activity = inner.substringAfter("/", "")
                            // Bare-activity entries (".Main") resolve against their package.
                            val resolved = if (activity.startsWith(".")) pkg + activity else activity
                            if (pkg.isNotEmpty() && resolved.isNotEmpty()) {
                                // When the same component appears more than once, the first
                                // drawable declared wins.
                                map.putIfAbsent("$pkg/$resolved", draw)
                            }
                        }
                    }
                }
                (parser as? XmlResourceParser)?.close()
                stream?.close()
                extrasMap[pack] = Extras(backs, mask, upon, scale)
                map
            }
        }
        filters[pack] = built
        return built
    }

    /** Every img1/img2/img3… value on an iconback/iconmask/iconupon node. */
    private fun filterImgs(parser: XmlPullParser): List<String> =
        (0 until parser.attributeCount)
            .filter { parser.getAttributeName(it).startsWith("img") }
            .map { parser.getAttributeValue(it) }

    /**
     * flat must be "package/fully.qualified.Activity" to match the keys built above. Returns null
     * when the component is unmapped or the named drawable does not exist in the pack.
     */
    fun forComponent(ctx: Context, pack: String, flat: String): Drawable? {
        val name = filter(ctx, pack)[flat] ?: return null
        return drawable(ctx, pack, name)
    }
}
