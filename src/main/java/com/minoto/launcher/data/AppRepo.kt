/*
 * Holds the launcher's list of launchable apps and Tide's own per-app data. The list comes from
 * LauncherApps: every launcher activity of every user profile, with the renames and hidden flags of
 * AppPrefs applied, sorted by label. It is loaded off the main thread and loaded again whenever
 * LauncherApps reports a package change. AppPrefs lives in memory as a StateFlow and is mirrored to
 * one SharedPreferences JSON string; every edit goes through update, which publishes and saves it.
 * Launches, shortcuts, app info and uninstall go to the system through LauncherApps and intents.
 */
package com.minoto.launcher.data

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.provider.MediaStore
import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.text.Collator
import java.util.concurrent.Executors

/**
 * The installed apps ([apps]) and Tide's per-app metadata ([appPrefs]).
 *
 * App keys are the flattened component name, with "#" and the profile's serial number appended
 * for apps of another profile (work profile), so a key stays the same across restarts.
 */
object AppRepo {

    private lateinit var ctx: Context
    private lateinit var prefs: SharedPreferences
    private lateinit var launcherApps: LauncherApps

    /** Sorted by label; hidden apps stay in the list with [AppInfo.hidden] set. */
    private val _apps = MutableStateFlow<List<AppInfo>>(emptyList())
    val apps: StateFlow<List<AppInfo>> = _apps.asStateFlow()

    /** False until the first load of the app list has finished. */
    private val _loaded = MutableStateFlow(false)
    val loaded: StateFlow<Boolean> = _loaded.asStateFlow()

    private val _appPrefs = MutableStateFlow(AppPrefs())
    val appPrefs: StateFlow<AppPrefs> = _appPrefs.asStateFlow()

    /** The last load as the system gives it (own labels, nothing hidden), before AppPrefs is applied. */
    private var base: List<AppInfo> = emptyList()
    /** The system's activity entry of each key of the last load, for icons. */
    @Volatile private var activities: Map<String, LauncherActivityInfo> = emptyMap()
    @Volatile private var byKeyMap: Map<String, AppInfo> = emptyMap()

    private val collator: Collator = Collator.getInstance()

    /** One load at a time: a package change during a load queues the next one behind it. */
    private val loader = Executors.newSingleThreadExecutor()

    private val callback = object : LauncherApps.Callback() {
        override fun onPackageRemoved(packageName: String, user: UserHandle) = reload()
        override fun onPackageAdded(packageName: String, user: UserHandle) = reload()
        override fun onPackageChanged(packageName: String, user: UserHandle) = reload()
        override fun onPackagesAvailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = reload()
        override fun onPackagesUnavailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = reload()
    }

    /**
     * Reads the stored AppPrefs, listens for package changes and starts loading the app list.
     * Each call starts over from the given context's storage.
     */
    @Synchronized
    fun init(ctx: Context) {
        if (::launcherApps.isInitialized) launcherApps.unregisterCallback(callback)
        this.ctx = ctx.applicationContext
        prefs = this.ctx.getSharedPreferences("tide_apps", Context.MODE_PRIVATE)
        // Missing or unparsable JSON falls back to empty AppPrefs.
        _appPrefs.value = prefs.getString("json", null)
            ?.let { runCatching { fromJson(JSONObject(it)) }.getOrNull() } ?: AppPrefs()
        base = emptyList(); activities = emptyMap(); publish()
        _loaded.value = false
        launcherApps = this.ctx.getSystemService(LauncherApps::class.java)
        launcherApps.registerCallback(callback, Handler(Looper.getMainLooper()))
        reload()
    }

    private fun reload() {
        loader.execute { load() }
    }

    /** Lists every launcher activity of every profile, then publishes it with AppPrefs applied. */
    private fun load() {
        val users = ctx.getSystemService(UserManager::class.java)
        val me = Process.myUserHandle()
        val found = LinkedHashMap<String, LauncherActivityInfo>()
        val list = ArrayList<AppInfo>()
        for (user in launcherApps.profiles) {
            val work = user != me
            val suffix = if (work) "#" + users.getSerialNumberForUser(user) else ""
            for (a in launcherApps.getActivityList(null, user)) {
                val cn = a.componentName
                val key = cn.flattenToString() + suffix
                if (found.put(key, a) != null) continue
                val label = a.label.toString()
                list.add(AppInfo(key, label, label, cn, user, work, false))
            }
        }
        synchronized(this) {
            activities = found
            base = list
            publish()
        }
        _loaded.value = true
        if (!_appPrefs.value.seeded && list.isNotEmpty()) seed(list)
    }

    /** Applies renames and hidden flags to the last load and emits it sorted by label. */
    private fun publish() {
        val p = _appPrefs.value
        val out = base.map { it.copy(label = p.renames[it.key] ?: it.originalLabel, hidden = it.key in p.hidden) }
            .sortedWith { a, b -> collator.compare(a.label, b.label) }
        byKeyMap = out.associateBy { it.key }
        _apps.value = out
    }

    /**
     * First load only: the phone, messaging, browser and camera apps the system would open become
     * the first favorites.
     */
    private fun seed(list: List<AppInfo>) {
        val pm = ctx.packageManager
        val picks = listOf(
            Intent(Intent.ACTION_DIAL),
            Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING),
            Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER),
            Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA),
        ).mapNotNull { i -> pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName }
            .mapNotNull { pkg -> list.firstOrNull { it.pkg == pkg && !it.isWork }?.key }
        update { it.copy(favorites = (it.favorites + picks).distinct(), seeded = true) }
    }

    fun byKey(key: String?): AppInfo? = key?.let { byKeyMap[it] }

    /**
     * Every edit of AppPrefs: publishes the result, saves it, and re-applies it to the app list when
     * hidden apps or renames changed.
     */
    @Synchronized
    private fun update(f: (AppPrefs) -> AppPrefs) {
        val old = _appPrefs.value
        val next = f(old)
        _appPrefs.value = next
        prefs.edit().putString("json", toJson(next).toString()).apply()
        if (next.hidden != old.hidden || next.renames != old.renames) publish()
    }

    // ---- launching ---------------------------------------------------------------------------

    /**
     * Starts the app with the open animation from settings, anchored to [view]/[rect] when given,
     * and counts the launch.
     */
    fun launch(app: AppInfo, view: View? = null, rect: Rect? = null) {
        val opts = LaunchAnim.options(ctx, view, rect, SettingsStore.value)
        // A stale entry (app just removed or disabled) fails here; it is neither started nor counted.
        runCatching { launcherApps.startMainActivity(app.component, app.user, rect, opts) }.onSuccess {
            update { it.copy(launches = it.launches + (app.key to (it.launches[app.key] ?: 0) + 1)) }
        }
    }

    fun openAppInfo(app: AppInfo) {
        runCatching { launcherApps.startAppDetailsActivity(app.component, app.user, null, null) }
    }

    /** Asks the system to uninstall the app's package for the app's profile. */
    fun uninstall(ctx: Context, app: AppInfo) {
        val intent = Intent(Intent.ACTION_DELETE, Uri.fromParts("package", app.pkg, null))
            .putExtra(Intent.EXTRA_USER, app.user)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { ctx.startActivity(intent) }
    }

    /** The activity's own icon at [density] (dpi). */
    fun icon(info: AppInfo, density: Int): Drawable? =
        runCatching { activities[info.key]?.getIcon(density) }.getOrNull()

    // ---- shortcuts ---------------------------------------------------------------------------

    /** The app's dynamic and manifest shortcuts by rank; empty unless Tide is the default home. */
    fun shortcutsFor(app: AppInfo): List<ShortcutInfo> = runCatching {
        if (!launcherApps.hasShortcutHostPermission()) return emptyList()
        val q = LauncherApps.ShortcutQuery().setPackage(app.pkg).setActivity(app.component)
            .setQueryFlags(
                LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST)
        launcherApps.getShortcuts(q, app.user).orEmpty().sortedBy { it.rank }
    }.getOrDefault(emptyList())

    fun shortcuts(app: AppInfo): List<ShortcutInfo> = shortcutsFor(app)

    fun shortcutIcon(sc: ShortcutInfo, density: Int): Drawable? =
        runCatching { launcherApps.getShortcutIconDrawable(sc, density) }.getOrNull()

    fun startShortcut(sc: ShortcutInfo) {
        runCatching { launcherApps.startShortcut(sc, null, null) }
    }

    /** Starts the shortcut with the open animation from settings, from [bounds]. */
    fun launchShortcut(info: ShortcutInfo, bounds: Rect) {
        val opts = LaunchAnim.options(ctx, null, bounds, SettingsStore.value)
        runCatching { launcherApps.startShortcut(info, bounds, opts) }
    }

    /** The pinned shortcut a grid item refers to; [ref] is "package/shortcutId". */
    fun pinnedShortcut(ref: String): ShortcutInfo? = runCatching {
        val q = LauncherApps.ShortcutQuery().setPackage(ref.substringBefore('/'))
            .setShortcutIds(listOf(ref.substringAfter('/')))
            .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
        launcherApps.profiles.firstNotNullOfOrNull { launcherApps.getShortcuts(q, it)?.firstOrNull() }
    }.getOrNull()

    /** Pins the shortcut [sc], keeping the package's other pins. */
    fun pinShortcut(sc: ShortcutInfo) {
        runCatching { launcherApps.pinShortcuts(sc.`package`, pinnedIds(sc) + sc.id, sc.userHandle) }
    }

    /** Unpins the shortcut [ref] ("package/shortcutId"), keeping the package's other pins. */
    fun unpinShortcut(ref: String) {
        val sc = pinnedShortcut(ref) ?: return
        runCatching { launcherApps.pinShortcuts(sc.`package`, pinnedIds(sc) - sc.id, sc.userHandle) }
    }

    /** The ids of the pinned shortcuts of [sc]'s package. */
    private fun pinnedIds(sc: ShortcutInfo): List<String> {
        val q = LauncherApps.ShortcutQuery().setPackage(sc.`package`)
            .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
        return launcherApps.getShortcuts(q, sc.userHandle).orEmpty().map { it.id }
    }

    // ---- per-app edits -----------------------------------------------------------------------

    fun setHidden(key: String, hidden: Boolean) =
        update { it.copy(hidden = if (hidden) it.hidden + key else it.hidden - key) }

    /** Hides the app and offers an Undo that shows it again. */
    fun hideWithUndo(app: AppInfo) {
        setHidden(app.key, true)
        Undo.offer("Hid “${app.label}”") { setHidden(app.key, false) }
    }

    /** Sets the app's own name; null removes it, so the system label shows again. */
    fun rename(key: String, name: String?) =
        update { it.copy(renames = if (name == null) it.renames - key else it.renames + (key to name)) }

    /** Names the app [name]; a blank name or the system label removes the rename. */
    fun setLabel(app: AppInfo, name: String) =
        rename(app.key, name.trim().takeIf { it.isNotEmpty() && it != app.originalLabel })

    /** [spec] is "pack/drawable" or "pack|drawable" (IconLoader reads both); null resets the icon. */
    fun setIcon(key: String, spec: String?) =
        update { it.copy(icons = if (spec == null) it.icons - key else it.icons + (key to spec)) }

    /** The app ([target] key) a right swipe on [key]'s row opens; null removes it. */
    fun setSwipe(key: String, target: String?) =
        update { it.copy(swipe = if (target == null) it.swipe - key else it.swipe + (key to target)) }

    fun toggleFavorite(key: String) =
        update { it.copy(favorites = if (key in it.favorites) it.favorites - key else it.favorites + key) }

    fun setFavorites(keys: List<String>) = update { setFavoritesPrefs(keys, it) }

    fun setFavoritesPrefs(keys: List<String>, prefs: AppPrefs): AppPrefs = prefs.copy(favorites = keys)

    /** Puts [key] into the home list at [index] (moving it if already there); an index out of range appends. */
    fun insertHomeItem(key: String, index: Int) = update { p ->
        val list = (p.favorites - key).toMutableList()
        list.add(if (index in 0..list.size) index else list.size, key)
        p.copy(favorites = list)
    }

    fun removeHomeItem(key: String) = update { it.copy(favorites = it.favorites - key) }

    /** Moves a home item to [index] (clamped); a key not on the home list is left out. */
    fun moveHomeItem(key: String, index: Int) = update { p ->
        if (key !in p.favorites) p else {
            val list = (p.favorites - key).toMutableList()
            list.add(index.coerceIn(0, list.size), key)
            p.copy(favorites = list)
        }
    }

    /** The most launched visible apps that are neither on the home list nor in a folder. */
    fun suggestions(count: Int): List<AppInfo> {
        val p = _appPrefs.value
        val placed = p.favorites.toSet() + p.folders.values.flatMap { it.apps }
        return p.launches.entries.sortedByDescending { it.value }
            .mapNotNull { byKeyMap[it.key] }
            .filter { !it.hidden && it.key !in placed }
            .take(count)
    }

    // ---- folders -----------------------------------------------------------------------------

    private fun newFolderId() = "f" + System.nanoTime().toString(36)

    /** A new folder of [keys] on the home list, where the first of them was; those apps leave the list. */
    fun createFolder(name: String, keys: List<String>): String {
        val id = newFolderId()
        update { p ->
            val at = p.favorites.indexOfFirst { it in keys }
            val list = (p.favorites - keys.toSet()).toMutableList()
            list.add(if (at < 0) list.size else at, FOLDER_PREFIX + id)
            p.copy(favorites = list, folders = p.folders + (id to Folder(id, name, keys)))
        }
        return id
    }

    /** A new folder that is not put on the home list (grid, drawer, imported layouts). */
    fun createFolderDetached(name: String, keys: List<String>): String {
        val id = newFolderId()
        update { it.copy(folders = it.folders + (id to Folder(id, name, keys))) }
        return id
    }

    /** Moves the app into the folder: appended to it and taken off the home list. */
    fun addToFolder(folderId: String, appKey: String) = update { p ->
        val f = p.folders[folderId] ?: return@update p
        p.copy(
            folders = p.folders + (folderId to f.copy(apps = f.apps - appKey + appKey)),
            favorites = p.favorites - appKey,
        )
    }

    fun setFolderApps(folderId: String, keys: List<String>) = update { p ->
        val f = p.folders[folderId] ?: return@update p
        p.copy(folders = p.folders + (folderId to f.copy(apps = keys)))
    }

    fun renameFolder(folderId: String, name: String) = update { p ->
        val f = p.folders[folderId] ?: return@update p
        p.copy(folders = p.folders + (folderId to f.copy(name = name)))
    }

    fun folderOf(id: String): Folder? = _appPrefs.value.folders[id]

    /** Deletes the folder unless the home list, the grid or the grid drawer still shows it. */
    fun deleteFolderIfUnused(id: String) {
        val used = FOLDER_PREFIX + id in _appPrefs.value.favorites ||
            GridStore.value.items.any { it.kind == ItemKind.Folder && it.ref == id } ||
            id in SettingsStore.value.grid.drawerFolders
        if (!used) update { it.copy(folders = it.folders - id) }
    }

    /** Puts a deleted folder back; [favorites], when given, becomes the home list again. */
    fun restoreFolder(folder: Folder, favorites: List<String>?) =
        update { it.copy(folders = it.folders + (folder.id to folder), favorites = favorites ?: it.favorites) }

    // ---- JSON --------------------------------------------------------------------------------

    /** The stored AppPrefs as JSON, for backups. */
    fun exportJson(): JSONObject = toJson(_appPrefs.value)

    /** Puts back the AppPrefs of a backup made by [exportJson]. */
    fun importJson(o: JSONObject) = update { fromJson(o) }

    private fun toJson(p: AppPrefs): JSONObject = JSONObject().apply {
        put("favorites", JSONArray(p.favorites))
        put("hidden", JSONArray(p.hidden.toList()))
        put("renames", JSONObject(p.renames))
        put("icons", JSONObject(p.icons))
        put("swipe", JSONObject(p.swipe))
        put("launches", JSONObject(p.launches))
        put("folders", JSONArray().apply {
            p.folders.values.forEach { f ->
                put(JSONObject().put("id", f.id).put("name", f.name).put("apps", JSONArray(f.apps)))
            }
        })
        put("seeded", p.seeded)
    }

    private fun strings(a: JSONArray?): List<String> =
        if (a == null) emptyList() else (0 until a.length()).map { a.optString(it) }

    private fun stringMap(o: JSONObject?): Map<String, String> =
        o?.keys()?.asSequence()?.associateWith { o.optString(it) } ?: emptyMap()

    private fun fromJson(o: JSONObject): AppPrefs {
        val launches = o.optJSONObject("launches")
        val folders = o.optJSONArray("folders")
        return AppPrefs(
            favorites = strings(o.optJSONArray("favorites")),
            hidden = strings(o.optJSONArray("hidden")).toSet(),
            renames = stringMap(o.optJSONObject("renames")),
            icons = stringMap(o.optJSONObject("icons")),
            swipe = stringMap(o.optJSONObject("swipe")),
            launches = launches?.keys()?.asSequence()?.associateWith { launches.optInt(it) } ?: emptyMap(),
            // Entries that are not objects or have no id are skipped.
            folders = if (folders == null) emptyMap() else (0 until folders.length())
                .mapNotNull { folders.optJSONObject(it) }
                .filter { it.optString("id").isNotEmpty() }
                .associate { f ->
                    val id = f.optString("id")
                    id to Folder(id, f.optString("name", "Folder"), strings(f.optJSONArray("apps")))
                },
            seeded = o.optBoolean("seeded"),
        )
    }
}
