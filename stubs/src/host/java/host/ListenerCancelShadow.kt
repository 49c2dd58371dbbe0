/*
 * Stands in for the system notification manager's bulk cancel on a notification listener
 * (NotificationListenerService.cancelNotifications(keys)), which Robolectric's listener shadow
 * leaves unbound: each key is cancelled the way that shadow cancels a single one (it leaves the
 * listener's active set). Use with @Config(shadows = [ListenerCancelShadow::class]).
 */
package host

import android.service.notification.NotificationListenerService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNotificationListenerService

@Implements(NotificationListenerService::class)
class ListenerCancelShadow : ShadowNotificationListenerService() {
    @Implementation
    protected fun cancelNotifications(keys: Array<String>) {
        keys.forEach { cancelNotification(it) }
    }
}
