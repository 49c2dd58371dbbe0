/*
 * Stands in for the system's launcher-apps and shortcut services behind LauncherApps, where
 * Robolectric's LauncherApps shadow leaves a call unbound or refuses it:
 * - startMainActivity and startAppDetailsActivity start an app's main activity and its app-info
 *   screen, and startShortcut starts the shortcut's own intent: each start becomes the Intent the
 *   system starts, handed to the application, so ShadowApplication.getNextStartedActivity sees it;
 * - getShortcuts answers queries for dynamic and manifest shortcuts and for pinned ones, by package,
 *   activity and id, from the shortcuts that shadow holds (added with
 *   ShadowLauncherApps.addDynamicShortcut; the host has no manifest shortcuts);
 * - pinShortcuts replaces a package's pins, marking them on those same shortcuts (Robolectric's own
 *   pinShortcuts drops the pinned shortcuts from its list instead).
 * Use with @Config(shadows = [LauncherAppsShadow::class]).
 */
package host

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.LauncherApps.ShortcutQuery
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers

@Implements(LauncherApps::class)
class LauncherAppsShadow : ShadowLauncherApps() {
    @Implementation
    protected fun startMainActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) =
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component), sourceBounds, opts)

    @Implementation
    override fun startAppDetailsActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) =
        start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", component.packageName, null)), null, opts)

    @Implementation
    override fun startShortcut(shortcut: ShortcutInfo, sourceBounds: Rect?, opts: Bundle?) = start(shortcut.intent, sourceBounds, opts)

    @Implementation
    override fun getShortcuts(query: ShortcutQuery, user: UserHandle): List<ShortcutInfo>? {
        val flags: Int = ReflectionHelpers.getField(query, "mQueryFlags")
        query.setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_PINNED)
        val all = super.getShortcuts(query, user)
        return if (flags and (ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_MANIFEST) != 0) all
            else all?.filter { it.isPinned }
    }

    @Implementation
    override fun pinShortcuts(packageName: String, shortcutIds: List<String>, user: UserHandle) {
        val query = ShortcutQuery().setPackage(packageName).setQueryFlags(ShortcutQuery.FLAG_MATCH_DYNAMIC)
        for (sc in getShortcuts(query, user).orEmpty())
            if (sc.id in shortcutIds) sc.addFlags(ShortcutInfo.FLAG_PINNED) else sc.clearFlags(ShortcutInfo.FLAG_PINNED)
    }

    private fun start(intent: Intent, sourceBounds: Rect?, opts: Bundle?) = RuntimeEnvironment.getApplication()
        .startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply { setSourceBounds(sourceBounds) }, opts)
}
