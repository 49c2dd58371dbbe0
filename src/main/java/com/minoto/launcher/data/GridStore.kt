/*
 * Keeps the launcher's home grid (desktop pages, dock items, seeded flag) as one in-memory
 * StateFlow that is mirrored to SharedPreferences as JSON. init must run first, because update and
 * the migrations use prefs. Every change goes through update, which applies a transform under the
 * object lock, publishes the result and saves it with apply(). The placement helpers scan the grid
 * in units for a rectangle that overlaps no item on the same page and box. onApps and seedFromList
 * fill the layout from installed apps and favorites.
 */
package com.minoto.launcher.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

object GridStore {
  private val _layout = MutableStateFlow(GridLayout())
  val layout: StateFlow<GridLayout> = _layout.asStateFlow()
  val value: GridLayout get() = _layout.value
  private lateinit var prefs: SharedPreferences
  /**
   * App keys recorded at the last reconcile. An empty set means no baseline has been taken yet.
   */
  private var known = setOf<String>()

  fun newId() = "g" + System.nanoTime().toString(36)

  private fun kindOf(s: String) = if (s.startsWith("folder:")) ItemKind.Folder else ItemKind.App

  private fun refOf(s: String) = s.removePrefix("folder:")

  @Synchronized fun init(ctx: Context) {
    // Later calls return early, so the state already in memory is never replaced by a reload.
    if (::prefs.isInitialized) return
    prefs = ctx.applicationContext.getSharedPreferences("tide_grid", 0)
    val s = prefs.getString("json", null)
    // Missing or unparsable JSON falls back to an empty GridLayout instead of failing init.
    _layout.value = s?.let { runCatching { fromJson(JSONObject(s)) }.getOrNull() } ?: GridLayout()
    known = prefs.getStringSet("known", null)?.toSet() ?: emptySet()
  }

  /**
   * The read, transform, publish and save happen under one lock, so concurrent callers cannot lose
   * each other's changes. Calling this before init throws, because prefs is lateinit.
   */
  fun update(f: (GridLayout) -> GridLayout) {
    synchronized(this) {
      val nv = f(_layout.value)
      _layout.value = nv
      prefs.edit().putString("json", toJson(nv).toString()).apply()
    }
  }

  /**
   * label, swipe, provider and the two flags are written only when set, and fromJson restores the
   * same defaults when they are absent.
   */
  fun toJson(l: GridLayout = _layout.value): JSONObject = JSONObject().apply {
    put("pages", l.pages); put("dockPages", l.dockPages); put("seeded", l.seeded)
    put("items", JSONArray().apply {
      l.items.forEach { i -> put(JSONObject().apply {
        put("id", i.id); put("kind", i.kind.name); put("ref", i.ref); put("box", i.box.name)
        put("page", i.page); put("x", i.x); put("y", i.y); put("w", i.w); put("h", i.h)
        i.label?.let { put("label", it) }; if (i.hideLabel) put("hideLabel", true)
        i.swipe?.let { put("swipe", it) }; i.provider?.let { put("provider", it) }; if (i.noPad) put("noPad", true) }) }
    })
  }

  fun fromJson(o: JSONObject): GridLayout {
    val items = o.optJSONArray("items")?.let { a -> buildList {
      // Entries that are not objects are skipped. The continue inside the kind argument also drops
      // items whose kind name is unknown.
      for (k in 0 until a.length()) { val c = a.optJSONObject(k) ?: continue
        // A missing id gets a fresh one, and any box other than "Dock" becomes Desktop. w and h
        // default to 2 and are kept at 1 or more.
        add(GridItem(
          id = c.optString("id").ifEmpty { newId() },
          kind = ItemKind.values().find { it.name == c.optString("kind") } ?: continue,
          ref = c.optString("ref"),
          box = if (c.optString("box") == "Dock") Box.Dock else Box.Desktop,
          page = c.optInt("page"), x = c.optInt("x"), y = c.optInt("y"),
          w = c.optInt("w", 2).coerceAtLeast(1), h = c.optInt("h", 2).coerceAtLeast(1),
          label = c.optString("label", "").ifEmpty { null }, hideLabel = c.optBoolean("hideLabel"),
          swipe = c.optString("swipe", "").ifEmpty { null },
          provider = c.optString("provider", "").ifEmpty { null },
          noPad = c.optBoolean("noPad")))
      } } } ?: emptyList()
    // pages defaults to 2 and is kept at 1 or more.
    return GridLayout(
      pages = o.optInt("pages", 2).coerceAtLeast(1), dockPages = o.optInt("dockPages", 1),
      items = items, seeded = o.optBoolean("seeded"))
  }

  /**
   * Replaces any item with the same id, and the new version goes to the end of the list.
   */
  fun put(item: GridItem) = update { l -> l.copy(items = l.items.filter { it.id != item.id } + item) }

  fun remove(id: String) = update { l -> l.copy(items = l.items.filter { it.id != id }) }

  fun addPage() = update { l -> l.copy(pages = l.pages + 1) }

  /**
   * The last remaining page is never deleted. Desktop items on p are dropped and later pages shift
   * down. For example, deleting page 1 of 3 moves page-2 items to page 1. Dock items are left
   * alone.
   */
  fun deletePage(p: Int) = update { l ->
    if (l.pages <= 1) l else l.copy(pages = l.pages - 1,
      items = l.items.filter { it.box != Box.Desktop || it.page != p }
        .map { if (it.box == Box.Desktop && it.page > p) it.copy(page = it.page - 1) else it })
  }

  /**
   * Swaps the desktop items of the two pages. Dock items keep their pages.
   */
  fun movePage(from: Int, to: Int) = update { l ->
    if (from !in 0 until l.pages || from == to) l else l.copy(items = l.items.map {
      if (it.box == Box.Desktop) when (it.page) { from -> it.copy(page = to); to -> it.copy(page = from); else -> it }
      else it })
  }

  fun edit(id: String, f: (GridItem) -> GridItem) = update { l -> l.copy(items = l.items.map { if (it.id == id) f(it) else it }) }

  /**
   * Tests overlap of half-open rectangles, so shared edges don't count: an item at x=0,w=2 and a
   * candidate at x=2 give 2<2, which is false. exclude lets an item being moved ignore itself.
   */
  fun occupied(items: List<GridItem>, page: Int, box: Box, x: Int, y: Int, w: Int, h: Int, exclude: String? = null) =
    items.any { it.id != exclude && it.box == box && it.page == page && x < it.x + it.w && x + w > it.x && y < it.y + it.h && y + h > it.y }

  /** Ближайшая к (ax,ay) свободная позиция; шаг step. null если не влезает. */
  fun nearestFree(items: List<GridItem>, page: Int, box: Box, ax: Int, ay: Int, w: Int, h: Int, cols: Int, rows: Int, step: Int, exclude: String? = null): Pair<Int, Int>? {
    var best: Pair<Int, Int>? = null; var bd = Int.MAX_VALUE
    // Candidates sit on a step lattice and always fit inside cols×rows; with cols=4, w=2 and
    // step=2 only x=0 and x=2 are tried. The squared distance is compared strictly, so on a tie
    // the first position in row-major order wins.
    var y = 0; while (y + h <= rows) { var x = 0; while (x + w <= cols) {
      if (!occupied(items, page, box, x, y, w, h, exclude)) { val d = (x - ax) * (x - ax) + (y - ay) * (y - ay); if (d < bd) { bd = d; best = Pair(x, y) } }
      x += step }; y += step }
    return best
  }

  /**
   * Searches each page from `from` for the spot nearest the top-left corner. If no page has room,
   * it appends a page and returns its origin.
   */
  fun firstFree(cfg: GridConfig, w: Int, h: Int, from: Int = 0): Triple<Int, Int, Int> {
    val l = value
    for (p in from until l.pages) nearestFree(l.items, p, Box.Desktop, 0, 0, w, h, cfg.unitsX, cfg.unitsY, 2)
      ?.let { return Triple(p, it.first, it.second) }
    update { it.copy(pages = it.pages + 1) }
    return Triple(_layout.value.pages - 1, 0, 0)
  }

  fun firstFreeDock(cfg: GridConfig): Pair<Int, Int>? {
    val l = value
    // Dock slots are 2 units wide at y=0. It returns the first free one by page, then column,
    // giving x as c*2.
    for (dp in 0 until cfg.dockPages) for (c in 0 until cfg.dockCols) if (!occupied(l.items, dp, Box.Dock, c * 2, 0, 2, 2)) return Pair(dp, c * 2)
    return null
  }

  fun addApp(cfg: GridConfig, key: String, from: Int = 0): GridItem {
    val (p, x, y) = firstFree(cfg, 2, 2, from)
    return GridItem(newId(), ItemKind.App, key, Box.Desktop, p, x, y).also(::put)
  }

  /** Однократная миграция дока: добавляет самое запускаемое приложение в пустую последнюю ячейку. */
  fun fillDockOnce(cfg: GridConfig, apps: List<AppInfo>, launches: Map<String, Int>) {
    // The flag is set before any check, so the migration runs at most once even when it then does
    // nothing.
    if (prefs.getBoolean("dock5", false)) return
    prefs.edit().putBoolean("dock5", true).apply()
    val l = value
    if (!l.seeded || !cfg.dock || cfg.dockCols < 5) return
    val dockItems = l.items.filter { it.box == Box.Dock && it.page == 0 }
    if (dockItems.isEmpty() || dockItems.size >= cfg.dockCols) return   // пусто или уже полный
    // It goes on only if the first empty column is the last one. With dockCols=5 and items at x
    // 0,2,4,6, col=4 and the new item lands at x=8.
    val col = (0 until cfg.dockCols).firstOrNull { c -> dockItems.none { it.x == c * 2 } } ?: return
    if (col != cfg.dockCols - 1) return                                  // дыра не в конце
    val inDock = l.items.filter { it.kind == ItemKind.App && it.box == Box.Dock }.map { it.ref }.toSet()
    // The most-launched key that is in no dock page and belongs to a visible app. Ties keep the
    // map's entry order.
    val pick = launches.entries.sortedByDescending { it.value }.map { it.key }
      .firstOrNull { it !in inDock && apps.any { a -> a.key == it && !a.hidden } } ?: return
    put(GridItem(newId(), ItemKind.App, pick, Box.Dock, 0, col * 2, 0))
  }

  /** Сверка установленного: новое в авто-раскладке (list↔list/seeded) → влетает; иначе — в known без раскладки. */
  fun onApps(all: List<AppInfo>, cfg: GridConfig, list: Boolean) {
    val cur = all.map { it.key }.toSet()
    // The first call only records a baseline and places nothing.
    if (known.isEmpty()) {
      known = cur; prefs.edit().putStringSet("known", cur).apply(); return
    }
    val added = cur - known
    if (added.isNotEmpty() && list && value.seeded)
      // New keys are placed only in list mode after seeding, and apps already on the grid are
      // skipped. Removed apps only update known; their items stay in the layout.
      added.forEach { k -> if (value.items.none { it.kind == ItemKind.App && it.ref == k }) addApp(cfg, k) }
    if (added.isNotEmpty() || (known - cur).isNotEmpty()) {
      known = cur; prefs.edit().putStringSet("known", cur).apply()
    }
  }

  fun importJson(o: JSONObject) = update { fromJson(o) }

  /** Посев раскладки из избранного. */
  fun seedFromList(cfg: GridConfig, force: Boolean = false) {
    // It runs once unless force is set. When it runs, it replaces all items.
    if (value.seeded && !force) return
    val state = AppRepo.appPrefs.value
    val all = AppRepo.apps.value.associateBy { it.key }
    // Folders are kept only if the folder exists and apps only if installed and not hidden.
    // Widgets are always dropped.
    val favs = state.favorites.filter { f ->
      when {
        f.startsWith("folder:") -> state.folders.containsKey(f.removePrefix("folder:"))
        f.startsWith("widget:") -> false
        else -> all[f]?.let { !it.hidden } == true
      }
    }
    val items = mutableListOf(GridItem(newId(), ItemKind.Clock, "", Box.Desktop, 0, 0, 0, cfg.unitsX, 4))
    // The dock takes min(dockCols, favorites, 5) entries.
    val dockFavs = favs.take(if (cfg.dock) minOf(cfg.dockCols, favs.size).coerceAtMost(5) else 0)
    dockFavs.forEachIndexed { i, f ->
      // неполный док — по центру
      val col = if (dockFavs.size < cfg.dockCols) i + (cfg.dockCols - dockFavs.size + 1) / 2 else i
      items.add(GridItem(newId(), kindOf(f), refOf(f), Box.Dock, 0, col * 2, 0))
    }
    // The remaining favorites fill 2×2 cells left to right, starting at the bottom row and moving
    // up, stopping below the clock on page 0 and continuing on the following pages.
    var p = 0; var x = 0; var y = cfg.unitsY - 2
    favs.drop(dockFavs.size).forEach { f ->
      if (y < (if (p == 0) 4 else 0)) { p++; x = 0; y = cfg.unitsY - 2 }
      items.add(GridItem(newId(), kindOf(f), refOf(f), Box.Desktop, p, x, y))
      x += 2; if (x >= cfg.unitsX) { x = 0; y -= 2 }
    }
    // At least two pages are kept, and dockPages resets to 1.
    update { GridLayout(pages = maxOf(2, it.pages, p + 1), dockPages = 1, items = items, seeded = true) }
  }

  fun setDefaultPage(p: Int) = SettingsStore.update { it.copy(grid = it.grid.copy(defaultPage = p)) }
}
