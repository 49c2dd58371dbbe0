/*
 * Runs the launcher's widget hosting through shared mutable state: the cached host, pendingId, the
 * gridPlace hook and insertAt. add allocates an id and tries a silent bind; if that is not
 * allowed, it starts the system bind dialog. onResult then resumes the flow, and configureOrFinish
 * either opens the provider's configure screen or calls finish. finish hands the widget to
 * gridPlace when that is set; otherwise it stores a height and inserts a home item. cancel frees
 * the id. Since pendingId and insertAt are single slots, only one add flow can be in progress at a
 * time. The other members remove, resize, size and reorder widgets that are already placed.
 */
package com.minoto.launcher.system

import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.data.SettingsStore

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent

/** Live AppWidget hosting: allocate → bind (system runs the provider's
 *  permission dialog) → configure if required → place on home.
 *  Results route back through the activity's onActivityResult to
 *  [onResult]. */
object WidgetHost {
    /**
     * The activity must forward results with these codes to onResult, which acts only on REQ_BIND
     * and REQ_CONFIGURE.
     */
    const val REQ_BIND = 7001
    const val REQ_CONFIGURE = 7002
    /**
     * Every widget id allocated here belongs to the host with this id.
     */
    private const val HOST_ID = 4242

    /**
     * Created on first use and then reused for the life of the process.
     */
    private var host: AppWidgetHost? = null

    /** Optional grid-placement hook: when set, a freshly picked widget
     *  is placed by the caller instead of the default append-to-home.
     *  Cleared after each use. */
    var gridPlace: ((id: Int, w: AppWidgetProviderInfo?) -> Unit)? = null
    /**
     * -1 means no add is in progress; otherwise it holds the id that onResult uses when the result
     * intent carries none.
     */
    private var pendingId = -1

    fun manager(ctx: Context): AppWidgetManager = AppWidgetManager.getInstance(ctx)

    fun host(ctx: Context): AppWidgetHost {
        host?.let { return it }
        // The application context is used so that the cached host does not hold on to an activity.
        val h = TideAppWidgetHost(ctx.applicationContext, HOST_ID)
        host = h
        return h
    }

    /** Installed providers of the current profile, sorted by label. */
    fun providers(ctx: Context): List<AppWidgetProviderInfo> =
        manager(ctx)
            .getInstalledProvidersForProfile(android.os.Process.myUserHandle())
            .sortedBy { it.loadLabel(ctx.packageManager).lowercase() }

    fun info(ctx: Context, id: Int): AppWidgetProviderInfo? =
        manager(ctx).getAppWidgetInfo(id)

    /** Start the add flow from an activity context. Returns true when
     *  the widget bound + placed synchronously (configure-free path). */
    fun add(activity: Activity, provider: AppWidgetProviderInfo): Boolean {
        val id = host(activity).allocateAppWidgetId()
        pendingId = id
        // This returns true only when the launcher already has permission to bind; otherwise the
        // user must approve in the system dialog.
        val bound = manager(activity).bindAppWidgetIdIfAllowed(
            id, provider.profile, provider.provider, null
        )
        if (bound) return configureOrFinish(activity, id)
        val i = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, provider.profile)
        activity.startActivityForResult(i, REQ_BIND)
        // The flow continues in onResult under REQ_BIND.
        return false
    }

    /** Launches the provider's configure activity for an existing
     *  widget without deleting it. Returns true when it could launch. */
    fun reconfigure(activity: Activity, id: Int): Boolean =
        runCatching {
            // Any exception from the launch is turned into a false return.
            @Suppress("DEPRECATION")
            host(activity).startAppWidgetConfigureActivityForResult(
                activity, id, 0, REQ_RECONFIGURE, null
            )
        }.isSuccess

    fun canReconfigure(ctx: Context, id: Int): Boolean =
        info(ctx, id)?.configure != null

    const val REQ_RECONFIGURE = 7003

    private fun configureOrFinish(activity: Activity, id: Int): Boolean {
        val info = info(activity, id)
        // If launching the configure screen throws, the widget is placed unconfigured; false means
        // placement is still pending.
        if (info?.configure != null) {
            if (runCatching {
                @Suppress("DEPRECATION")
                host(activity).startAppWidgetConfigureActivityForResult(
                    activity, id, 0, REQ_CONFIGURE, null
                )
            }.onFailure { finish(activity, id) }.isFailure) return true
            return false
        }
        finish(activity, id)
        return true
    }

    /** Activity-result dispatch. */
    fun onResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The id from the result intent is preferred, with pendingId as the fallback; if both are
        // -1, there is nothing to resume.
        val id = data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingId)
            ?: pendingId
        if (id == -1) return
        when (requestCode) {
            REQ_BIND -> {
                // When the user denies binding or backs out of configuration, the allocated id is
                // deleted.
                if (resultCode == Activity.RESULT_OK) configureOrFinish(activity, id)
                else cancel(activity, id)
            }
            REQ_CONFIGURE -> {
                if (resultCode == Activity.RESULT_OK) finish(activity, id)
                else cancel(activity, id)
            }
        }
    }

    private fun finish(ctx: Context, id: Int) {
        val info = info(ctx, id)
        val density = ctx.resources.displayMetrics.density
        // minHeight is in pixels and is converted to dp; for example, 525 px at density 2.625
        // gives 200 dp, and the result is clamped to 80..400, with 120 when info is null.
        val heightDp = (info?.minHeight ?: 120).let { (it / density).toInt() }.coerceIn(80, 400)
        // The hook is cleared before it is called, so it fires only once; this path skips the
        // stored height and the home insert.
        gridPlace?.let { hook ->
            gridPlace = null
            hook(id, info)
            pendingId = -1
            return
        }
        // Because of the extra floor, the stored height always falls within 110..400.
        SettingsStore.update { it.copy(widgetHeights = it.widgetHeights + (id to heightDp.coerceAtLeast(110))) }
        AppRepo.insertHomeItem("widget:$id", insertAt)
        // The position is reset so that the next add does not reuse it.
        insertAt = -1
        pendingId = -1
    }

    /**
     * Set by the caller before add and read only on the default home placement path.
     */
    var insertAt = -1

    private fun cancel(ctx: Context, id: Int) {
        gridPlace = null
        // A failure to delete is ignored.
        runCatching { host(ctx).deleteAppWidgetId(id) }
        insertAt = -1
        pendingId = -1
    }

    /** Full removal: from home, grid, the host, and settings. */
    fun remove(ctx: Context, id: Int) {
        runCatching { host(ctx).deleteAppWidgetId(id) }
        AppRepo.removeHomeItem("widget:$id")
        // Grid entries are matched by the Widget kind and by ref equal to the id as a string.
        GridStore.update { l ->
            l.copy(items = l.items.filterNot { it.kind == ItemKind.Widget && it.ref == id.toString() })
        }
        SettingsStore.update { it.copy(widgets = it.widgets - id, widgetHeights = it.widgetHeights - id) }
    }

    /** Releases the host id of a widget dropped from the grid, unless
     *  the widget is still kept in the favorites. */
    fun removeFromGrid(ctx: Context, id: Int) {
        // Favorites use the same "widget:id" key as home items.
        if ("widget:$id" !in AppRepo.appPrefs.value.favorites) {
            runCatching { host(ctx).deleteAppWidgetId(id) }
        }
    }

    fun resize(id: Int, height: Int) {
        // The height is clamped to 60..520, so a request of 600 is stored as 520.
        SettingsStore.update { it.copy(widgetHeights = it.widgetHeights + (id to height.coerceIn(60, 520))) }
    }

    /** Size options with min = max for the given width and height. */
    fun sizeOptions(minW: Int, minH: Int): android.os.Bundle =
        android.os.Bundle().apply {
            // Setting min equal to max pins the provider to exactly this size.
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minW)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, minW)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minH)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, minH)
        }

    fun move(id: Int, newIndex: Int) {
        AppRepo.moveHomeItem("widget:$id", newIndex)
    }
}
