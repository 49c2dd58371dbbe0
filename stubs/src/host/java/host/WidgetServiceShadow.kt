/*
 * Stands in for the system's app-widget service where Robolectric's AppWidgetManager and
 * AppWidgetHost shadows leave it unbound: binding a widget id to a provider for a user
 * (AppWidgetManager.bindAppWidgetIdIfAllowed(id, user, provider, options)) is answered as that
 * shadow answers the bind without a user (allowed after setAllowedToBindAppWidgets(true)), and
 * the start of a provider's configure activity (AppWidgetHost.startAppWidgetConfigureActivityForResult)
 * becomes the Intent the system starts: ACTION_APPWIDGET_CONFIGURE for the provider's configure
 * component, with the widget id, for the caller's result.
 * Use with @Config(shadows = [WidgetBindShadow::class, WidgetConfigureShadow::class]).
 */
package host

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.UserHandle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetHost
import org.robolectric.shadows.ShadowAppWidgetManager

@Implements(AppWidgetManager::class)
class WidgetBindShadow : ShadowAppWidgetManager() {
    @Implementation
    protected fun bindAppWidgetIdIfAllowed(id: Int, user: UserHandle, provider: ComponentName, options: Bundle?): Boolean =
        bindAppWidgetIdIfAllowed(id, provider, options)
}

@Implements(AppWidgetHost::class)
class WidgetConfigureShadow : ShadowAppWidgetHost() {
    @Implementation
    protected fun startAppWidgetConfigureActivityForResult(
        activity: Activity, appWidgetId: Int, intentFlags: Int, requestCode: Int, options: Bundle?,
    ) {
        val configure = AppWidgetManager.getInstance(activity).getAppWidgetInfo(appWidgetId)?.configure
            ?: throw ActivityNotFoundException()
        activity.startActivityForResult(
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).addFlags(intentFlags),
            requestCode, options,
        )
    }
}
