/*
 * Stands in for the system side of LauncherApps' activity starts (the launcher-apps service's
 * startActivityAsUser and showAppDetailsAsUser), which Robolectric leaves unbound (main activity)
 * or unsupported (app details): each start becomes the Intent the system starts, handed to the
 * application, so ShadowApplication.getNextStartedActivity sees it.
 * Use with @Config(shadows = [ActivityStartsShadow::class]).
 */
package host

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps

@Implements(LauncherApps::class)
class ActivityStartsShadow : ShadowLauncherApps() {
    @Implementation
    protected fun startMainActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) =
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
            .apply { setSourceBounds(sourceBounds) }, opts)

    @Implementation
    override fun startAppDetailsActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) =
        start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", component.packageName, null)), opts)

    private fun start(intent: Intent, opts: Bundle?) =
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), opts)
}
