/*
 * Stands in for the system's shortcut service behind LauncherApps.getShortcuts for a query of
 * dynamic and manifest shortcuts, which Robolectric's LauncherApps shadow refuses (it answers only
 * queries for dynamic and pinned ones): the host has no manifest or pinned shortcuts, so such a
 * query is answered with the dynamic shortcuts that shadow holds, matched by package and activity
 * (added with ShadowLauncherApps.addDynamicShortcut). Use with
 * @Config(shadows = [LauncherShortcutsShadow::class]).
 */
package host

import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.UserHandle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers

@Implements(LauncherApps::class)
class LauncherShortcutsShadow : ShadowLauncherApps() {
    @Implementation
    override fun getShortcuts(query: LauncherApps.ShortcutQuery, user: UserHandle): List<ShortcutInfo>? {
        val flags: Int = ReflectionHelpers.getField(query, "mQueryFlags")
        query.setQueryFlags(flags and LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST.inv() or
            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
        return super.getShortcuts(query, user)
    }
}
