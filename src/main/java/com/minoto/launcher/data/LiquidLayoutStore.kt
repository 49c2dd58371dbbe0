/*
 * Keeps the single Liquid Home layout in a StateFlow, loads it once from SharedPreferences in
 * init, and saves it as JSON on every change. Every mutator (seed, remove, addToHome, set) goes
 * through the synchronized update, so each change becomes the new flow value and the stored copy.
 * Updates made before init change only the in-memory layout, because prefs is still null.
 */
package com.minoto.launcher.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

object LiquidLayoutStore {
    private val layoutState = MutableStateFlow(LiquidLayout())
    val layout: StateFlow<LiquidLayout> = layoutState.asStateFlow()
    val value: LiquidLayout get() = layoutState.value

    private var prefs: SharedPreferences? = null

    @Synchronized
    fun init(ctx: Context) {
        // Later calls are ignored, so the first context given decides which preferences file is
        // used.
        if (prefs != null) return
        prefs = ctx.applicationContext.getSharedPreferences("tide_liquid", Context.MODE_PRIVATE)
        // Stored JSON that fails to parse is discarded and the layout resets to the default two
        // empty pages; the return skips that reset when parsing succeeds.
        prefs!!.getString("layout", null)?.let { raw ->
            runCatching { fromJson(JSONObject(raw)) }.getOrNull()?.let { layoutState.value = it; return }
        }
        layoutState.value = LiquidLayout()
    }

    /** Apply an update atomically and persist. */
    @Synchronized
    fun update(transform: (LiquidLayout) -> LiquidLayout) {
        val l = transform(layoutState.value)
        // Forces at least one page, because addToHome with no pages would have no page to append
        // to and would drop the entry.
        val safe = if (l.pages.isEmpty()) l.copy(pages = listOf(emptyList())) else l
        layoutState.value = safe
        prefs?.edit()?.putString("layout", toJson(safe).toString())?.apply()
    }

    /** Storage key for an entry (`a:<ref>` / `f:<ref>`); other item kinds have none. */
    private fun GridItem.entryKey(): String? = when (kind) {
        ItemKind.App -> "a:$ref"
        ItemKind.Folder -> "f:$ref"
        else -> null
    }

    /** One-time seed: migrates the current [GridStore] home, or builds a default from favorites and launch counts. */
    fun seed(dockMax: Int) {
        // The seeded flag makes this one-time: once the final update stores seeded = true, later
        // calls return here.
        if (layoutState.value.seeded) return
        val prefsNow = AppRepo.appPrefs.value
        val g = GridStore.value
        val pages: List<List<String>>
        val dock: List<String>
        if (!g.seeded || g.items.none { it.isIcon }) {
            // No usable home grid: dock = first favorites; page 1 = remaining favorites, then most-used and
            // other visible apps up to 12 entries; page 2 = up to 24 of the rest.
            val favs = ArrayList<String>()
            for (id in prefsNow.favorites) when {
                id.startsWith("folder:") -> favs.add("f:" + id.removePrefix("folder:"))
                // Widget favorites have no Liquid entry form, so they are skipped.
                id.startsWith("widget:") || id.startsWith("tidew:") -> {}
                else -> favs.add("a:" + id)
            }
            val dockList = favs.take(dockMax)
            val pageFavs = favs.drop(dockMax)
            val placed = (dockList + pageFavs).toSet()
            val byUsage = prefsNow.launches.entries.sortedByDescending { it.value }.map { "a:" + it.key }
            val present = AppRepo.apps.value.filter { !it.hidden }
            // Keeps launched apps that are still installed and not hidden, are not yet placed, and
            // are ordered by descending launch count.
            val used = byUsage.filter { it !in placed && present.any { a -> "a:" + a.key == it } }
            val rest = present.map { "a:" + it.key }.filter { it !in placed && it !in used }
            // Page 1 fills up to 12 entries. With 5 page favorites, room is 7, so page 1 gets the
            // 5 favorites plus the first 7 of used + rest. Page 2 gets the next 24, and anything
            // after those is not placed.
            val room = (12 - pageFavs.size).coerceAtLeast(0)
            pages = listOf(pageFavs + (used + rest).take(room), (used + rest).drop(room).take(24))
            dock = dockList
        } else {
            // Migrate the existing home grid → Liquid pages (top-down, left-right).
            dock = g.items.filter { it.box == Box_.Dock && it.isIcon }
                .sortedWith(compareBy({ it.page }, { it.x })).mapNotNull { it.entryKey() }.take(dockMax)
            // Pages left empty after filtering are dropped, and a single empty page is kept if
            // none remain.
            pages = (0 until g.pages).map { p ->
                g.items.filter { it.box == Box_.Desktop && it.page == p && it.isIcon }
                    .sortedWith(compareBy({ it.y }, { it.x })).mapNotNull { it.entryKey() }
            }.filter { it.isNotEmpty() }.ifEmpty { listOf(emptyList()) }
        }
        update { it.copy(pages = pages, dock = dock, seeded = true) }
    }

    /** Remove an entry from every page and from the dock. */
    fun remove(entry: String) = update { l ->
        l.copy(pages = l.pages.map { p -> p - entry }, dock = l.dock - entry)
    }

    /**
     * Append an entry to a page WITHOUT removing it from elsewhere first. A [pageIndex] outside the
     * page list (default -1) means the last page. No-op if the entry is already on a page or in the dock.
     */
    fun addToHome(entry: String, pageIndex: Int = -1) = update { l -> l.addToHome(entry, pageIndex) }

    fun set(l: LiquidLayout) = update { l }

    private fun LiquidLayout.addToHome(key: String, pageIndex: Int): LiquidLayout {
        // This check prevents duplicates, so an entry already on a page or in the dock is never
        // added twice.
        if (pages.any { key in it } || key in dock) return this
        // For example, pageIndex 5 with two pages falls back to page 1, the last index.
        val pi = if (pageIndex in pages.indices) pageIndex else pages.lastIndex.coerceAtLeast(0)
        return copy(pages = pages.mapIndexed { i, p -> if (i == pi) p + key else p })
    }

    fun toJson(l: LiquidLayout): JSONObject = JSONObject().apply {
        put("pages", JSONArray().apply { l.pages.forEach { put(JSONArray(it)) } })
        put("dock", JSONArray(l.dock))
        put("seeded", l.seeded)
    }

    fun fromJson(o: JSONObject): LiquidLayout {
        // A non-array page or a non-string entry throws here; init catches this with runCatching.
        val pages = o.optJSONArray("pages")?.let { arr ->
            (0 until arr.length()).map { i -> arr.getJSONArray(i).let { a -> (0 until a.length()).map { a.getString(it) } } }
        } ?: listOf(emptyList())
        val dock = o.optJSONArray("dock")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
        return LiquidLayout(pages, dock, o.optBoolean("seeded", false))
    }
}
