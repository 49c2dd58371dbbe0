/*
 * Imports another launcher's home layout into Tide's grid and settings stores. Rows come either
 * from another launcher's content provider (fromCurrentLauncher) or from a picked SQLite file or
 * backup zip (fromFile). Both paths pass through read, which turns a favorites cursor into Row
 * values, and then apply, which maps the rows to half-cell GridItems, enlarges the grid config and
 * overwrites both stores. Every entry point either returns a user-facing summary string or throws
 * IllegalStateException with a message meant for the user.
 */
package com.minoto.launcher.system

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.Box_
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.GridLayout
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * One-time import of the current home layout, mapping supported icons, folders,
 * and widgets as best Tide can.
 *
 * Two ways in:
 *   1. Auto — read the running launcher's own `favorites` table via its
 *      ContentProvider. If the launcher refuses access (SecurityException), the
 *      user is told to import a backup file instead.
 *   2. File — read a Launcher3-style SQLite database with a `favorites` table,
 *      either picked directly or found inside a backup .zip.
 *
 * We normalize grid coordinates into Tide's half-cell model. Icons and folders are
 * mappable. Widgets are placed but need to be set up again; dock widgets are skipped.
 */
object LayoutImport {

    /**
     * Container values matched against Row.container to split desktop rows from hotseat rows; any
     * other container value, such as a folder's id, marks a row nested inside a folder.
     */
    private const val DESKTOP = -100L
    private const val HOTSEAT = -101L

    /** One Launcher3 favorites row, just the columns we care about. */
    data class Row(
        val id: Long, val title: String?, val intent: String?, val container: Long,
        val screen: Long, val x: Int, val y: Int, val sx: Int, val sy: Int,
        val type: Int, val provider: String?,
    )

    /**
     * Tries each authority in order and applies the first one that yields rows. A null cursor, an
     * exception or an empty result moves on to the next authority.
     */
    fun fromCurrentLauncher(ctx: Context, cfg: GridConfig): String {
        val authorities = listOf(
            "com.android.launcher3.settings",
            "com.google.android.apps.nexuslauncher.settings",
            "com.sec.android.app.launcher.settings",            // Samsung One UI
            "com.miui.home.launcher.settings",                  // MIUI / HyperOS
            "com.oneplus.launcher.settings",                    // OxygenOS
        )
        /**
         * Holds the most recent exception. A later null or empty result doesn't clear it, so the
         * thrown message depends on whichever authority threw last.
         */
        var lastErr: Throwable? = null
        for (auth in authorities) {
            val rows = runCatching {
                ctx.contentResolver.query(
                    Uri.parse("content://$auth/favorites"), null, null, null, null,
                )?.use { read(it) }
            }.onFailure { lastErr = it }.getOrNull()
            if (!rows.isNullOrEmpty()) return apply(rows, cfg)
        }
        throw IllegalStateException(
            if (lastErr is SecurityException)
                "Your current launcher doesn't share its layout with other apps. Export a backup from it and import the file instead."
            else
                "No compatible launcher layout found on this phone."
        )
    }

    // ── safety limits: a malformed/hostile file must not OOM, fill storage, or stall ──
    private const val MAX_DB_BYTES = 64L * 1024 * 1024   // per extracted database
    private const val MAX_ENTRIES = 400                  // zip entries looked at
    private const val MAX_ROWS = 2_000                   // favorites rows read

    /**
     * Adds each chunk to the running total before writing it, so the chunk that crosses the limit
     * is never written and check throws IllegalStateException instead.
     */
    private fun copyLimited(src: InputStream, dst: OutputStream, limit: Long) {
        val buf = ByteArray(16 * 1024)
        var total = 0L
        while (true) {
            val n = src.read(buf)
            if (n < 0) break
            total += n
            check(total <= limit) { "Backup is too large" }
            dst.write(buf, 0, n)
        }
    }

    fun fromFile(ctx: Context, uri: Uri, cfg: GridConfig): String {
        // Cleared first because the cleanup after a successful import is the only other place this
        // directory is removed, so files from a failed run would otherwise remain.
        val dir = File(ctx.cacheDir, "layout-import").apply { deleteRecursively(); mkdirs() }
        var db = File(dir, "in.bin")
        // The picked content is copied to a real file because SQLiteDatabase opens by path, and
        // the same copy is then sniffed and possibly unzipped.
        ctx.contentResolver.openInputStream(uri)?.use { ins ->
            db.outputStream().use { out ->
                val buf = ByteArray(8192); var n: Int
                while (ins.read(buf).also { n = it } >= 0) out.write(buf, 0, n)
            }
        } ?: throw IllegalStateException("Couldn't read the file")

        // Sniff the format: zip files start with "PK". Anything that isn't a zip is
        // taken as already being the SQLite database.
        val head = ByteArray(16)
        db.inputStream().use { it.read(head) }
        // A file shorter than two bytes leaves zeros in head, so it is treated as a database and
        // rejected later by hasFavorites.
        val isZip = head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte()

        if (isZip) {
            // Backup zips wrap the layout database, sometimes under another name.
            // Try likely entries and keep the first one that has a favorites table.
            var found: File? = null
            ZipInputStream(db.inputStream()).use { z ->
                var e: ZipEntry?; var n = 0
                while (z.nextEntry.also { e = it } != null) {
                    // n counts every entry, skipped ones included, so at most MAX_ENTRIES entries
                    // are examined. It also gives each extracted candidate a distinct name.
                    if (++n > MAX_ENTRIES) break
                    val me = e!!; val nm = me.name.substringAfterLast('/')
                    // Keeps names ending in .db or containing "launcher" in any case, minus .xml
                    // and .png. For example, "Launcher.db" and "settings.db" pass, but
                    // "launcher_icon.png" does not.
                    if (me.isDirectory || !(nm.endsWith(".db") || nm.contains("launcher", true)) ||
                        nm.endsWith(".xml") || nm.endsWith(".png")) continue
                    val cand = File(dir, "e$n.db")
                    // Reading from the zip stream stops at the end of the current entry, so only
                    // that entry is copied.
                    cand.outputStream().use { copyLimited(z, it, MAX_DB_BYTES) }
                    // The first candidate with a favorites table wins. Earlier non-matching
                    // candidates stay in dir until it is deleted.
                    if (hasFavorites(cand)) { found = cand; break }
                }
            }
            db = found ?: throw IllegalStateException("No home layout database found in that backup")
        }
        // For non-zip input this is the only format check. A file SQLite can't open also lands
        // here, because hasFavorites returns false.
        if (!hasFavorites(db)) throw IllegalStateException("That file isn't a launcher layout database")

        // SELECT * is used because read looks columns up by name and fills defaults for any that
        // are absent.
        val rows = SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY)
            .use { it.rawQuery("SELECT * FROM favorites", null).use { c -> read(c) } }
        dir.deleteRecursively()
        return apply(rows, cfg)
    }

    /** True when the SQLite file at [f] actually carries a `favorites` table. */
    private fun hasFavorites(f: File): Boolean = runCatching {
        // Any open or query failure, such as a non-SQLite file, becomes false through runCatching.
        // moveToFirst is true only when a matching row exists.
        SQLiteDatabase.openDatabase(f.path, null, SQLiteDatabase.OPEN_READONLY).use { d ->
            d.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='favorites'", null)
                .use { c -> c.moveToFirst() }
        }
    }.getOrDefault(false)

    /**
     * Maps rows into items on an enlarged copy of config, then writes settings and layout. It
     * throws before writing anything if no item maps.
     */
    private fun apply(rows: List<Row>, config: GridConfig): String {
        val installed = AppRepo.apps.value

        // Source grid → Tide's half-cell grid (1 source cell = 2 half cells). Size
        // to the full occupied bounds (max cell + span), not just the top-left cell.
        val desk = rows.filter { it.container == DESKTOP || it.container == HOTSEAT }
        // Example: a desktop widget at x=3 with sx=2 needs 5 columns. With config.cols=4, tideCols
        // becomes 5. An empty desktop keeps the configured size.
        val cols = desk.filter { it.container == DESKTOP }.maxOfOrNull { it.x + it.sx } ?: config.cols
        val rws  = desk.filter { it.container == DESKTOP }.maxOfOrNull { it.y + it.sy } ?: config.rows
        // The highest hotseat slot plus one. For example, slots 0 to 4 give dockN=5.
        val dockN = desk.filter { it.container == HOTSEAT }.maxOfOrNull { it.screen.toInt() + 1 } ?: 0
        // The grid only grows from the current size, up to 12 columns and 14 rows;
        // the dock takes the source hotseat width when it's between 2 and 10.
        val tideCols = cols.coerceIn(config.cols, 12)
        val tideRows = rws.coerceIn(config.rows, 14)
        val tideDockCols = if (dockN in 2..10) {
            dockN
        } else {
            config.dockCols
        }
        val newCfg = config.copy(
            cols = tideCols, rows = tideRows,
            dockCols = tideDockCols,
        )

        // Page order: distinct source desktop screens, ascending → Tide pages 0..n.
        val order = desk.filter { it.container == DESKTOP }.map { it.screen }.distinct().sorted()

        val items = ArrayList<GridItem>()
        var skippedApps = 0
        for (r in desk) {
            val dock = r.container == HOTSEAT
            // Rows in desk are desktop or hotseat only, so indexOf always finds a desktop screen
            // here.
            val page = if (dock) 0 else order.indexOf(r.screen)
            // Hotseat rows keep their slot in `screen`.
            // Desktop spans and cells are kept inside the target grid.
            val cellW = r.sx.coerceAtMost(newCfg.cols).coerceAtLeast(1)
            val cellH = r.sy.coerceAtMost(newCfg.rows).coerceAtLeast(1)
            // Dock slots come from screen and are clamped into the new dock width.
            val boundedX = if (dock) r.screen.toInt().coerceIn(0, newCfg.dockCols - 1)
                else r.x.coerceAtMost(newCfg.cols - cellW).coerceAtLeast(0)
            val boundedY = r.y.coerceAtMost(newCfg.rows - cellH).coerceAtLeast(0)
            // Dock items always sit on row 0 with a 2×2 half-cell footprint.
            val hx = boundedX * 2; val hy = if (dock) 0 else boundedY * 2
            // Source spans are in grid cells while Tide's are in half-cells.
            val sx = if (dock) 2 else cellW * 2
            val sy = if (dock) 2 else cellH * 2
            val box = if (dock) Box_.Dock else Box_.Desktop
            // Launcher3 itemType: 0/1 app and shortcut, 2 folder, 4/5 widgets.
            when (r.type) {
                // Apps and shortcuts are capped at 2 half-cells per axis, i.e. one source cell.
                0, 1 -> {
                    val key = appKey(installed, r.intent)
                    if (key == null) { skippedApps++; continue }
                    items += GridItem(GridStore.newId(), ItemKind.App, key, box, page, hx, hy,
                        sx.coerceAtMost(2), sy.coerceAtMost(2))
                }
                2 -> {
                    // Children are rows whose container equals this folder's _id, ordered by
                    // screen, then y, then x. Children with no installed match are dropped, and
                    // the folder is still created even when none match.
                    val apps = rows.filter { it.container == r.id }
                        .sortedWith(compareBy({ it.screen }, { it.y }, { it.x }))
                        .mapNotNull { appKey(installed, it.intent) }
                    val title = r.title?.takeIf { it.isNotBlank() } ?: "Folder"
                    // The value returned here becomes the folder item's key.
                    val id = AppRepo.createFolderDetached(title, apps)
                    items += GridItem(GridStore.newId(), ItemKind.Folder, id, box, page, hx, hy)
                }
                4, 5 ->
                    // Placeholder widget id; the provider is kept so it can be set up again.
                    if (!dock) {
                        // Desktop widgets keep their full clamped half-cell span.
                        items += GridItem(
                            GridStore.newId(), ItemKind.Widget, "-1", box, page, hx, hy,
                            sx, sy,
                            provider = r.provider,
                        )
                    } else {
                        // Dock widgets and unknown item types both add to skippedApps.
                        skippedApps++
                    }
                else -> skippedApps++
            }
        }
        if (items.isEmpty()) {
            // Nothing importable: fail instead of replacing the home screen with an empty one.
            throw IllegalStateException("Nothing in that layout matches the apps on this phone")
        }

        // Apply the grid settings, then replace the layout with the imported items.
        SettingsStore.update { it.copy(grid = newCfg) }
        // The page count is at least 1, even if only dock items were imported.
        GridStore.update { GridLayout(order.size.coerceAtLeast(1), 1, items, true) }
        val w = items.count { it.kind == ItemKind.Widget }
        return buildString {
            // The page count is coerced the same way as in the stored layout, so the message
            // matches it.
            append("Imported ${items.size} items on ${order.size.coerceAtLeast(1)} page(s), ${newCfg.cols}×${newCfg.rows} grid.")
            // Imported widgets have no bound widget yet, so the user has to set them up.
            if (w > 0) append(" Tap each widget once to set it up again.")
            if (skippedApps > 0) append(" Skipped $skippedApps item(s) for apps that aren't installed.")
        }
    }

    /**
     * Map a source row's `intent` URI to the Tide key of the matching installed app.
     * Strict: returns null (skip) only when the row carries no component or no app
     * installed here matches it. It never substitutes a different app.
     */
    private fun appKey(installed: List<AppInfo>, intentUri: String?): String? {
        if (intentUri == null) return null
        // Malformed URIs and intents without a component both yield null, so the row is skipped.
        val cn = runCatching { (Intent.parseUri(intentUri, 0).component) }.getOrNull()
            ?: return null
        // Prefer the exact personal activity if it's installed; else same package.
        installed.firstOrNull { it.component == cn && !it.isWork }?.key?.let { return it }
        // The package fallback covers a component name that no longer matches while its app is
        // installed. Work-profile apps are never chosen.
        installed.firstOrNull { it.pkg == cn.packageName && !it.isWork }?.let { return it.key }
        return null
    }

    private fun read(c: Cursor): List<Row> {
        // getColumnIndex returns -1 for a missing column, and every field below then uses its
        // default.
        fun i(n: String) = c.getColumnIndex(n)
        val cId = i("_id"); val cTitle = i("title"); val cIntent = i("intent")
        val cContainer = i("container"); val cScreen = i("screen")
        val cX = i("cellX"); val cY = i("cellY"); val cSX = i("spanX"); val cSY = i("spanY")
        val cType = i("itemType"); val cProv = i("appWidgetProvider")
        val out = ArrayList<Row>()
        // moveToNext runs before the size test, so reading stops after MAX_ROWS rows. A missing
        // container column puts every row on the desktop.
        while (c.moveToNext() && out.size < MAX_ROWS) out += Row(
            id = if (cId >= 0) c.getLong(cId) else 0L,
            title = if (cTitle >= 0) c.getString(cTitle) else null,
            intent = if (cIntent >= 0) c.getString(cIntent) else null,
            container = if (cContainer >= 0) c.getLong(cContainer) else DESKTOP,
            screen = if (cScreen >= 0) c.getLong(cScreen) else 0L,
            x = if (cX >= 0) c.getInt(cX) else 0,
            y = if (cY >= 0) c.getInt(cY) else 0,
            // Missing or invalid spans count as one cell.
            sx = (if (cSX >= 0) c.getInt(cSX) else 1).coerceAtLeast(1),
            sy = (if (cSY >= 0) c.getInt(cSY) else 1).coerceAtLeast(1),
            type = if (cType >= 0) c.getInt(cType) else 0,
            provider = if (cProv >= 0) c.getString(cProv) else null,
        )
        return out
    }
}
