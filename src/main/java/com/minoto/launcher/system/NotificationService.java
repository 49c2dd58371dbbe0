/*
 * Keeps the shared Notifs singleton in step with the listener's lifecycle. On connect it stores
 * this service, marks Notifs connected, publishes the current active notifications and then starts
 * media tracking. On disconnect it undoes these steps in reverse order. Each post or removal
 * republishes the whole active set, so Notifs always gets a full snapshot and never a single
 * change.
 */
package com.minoto.launcher.system;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Tide Launcher — Notification listener service.
 * Bridges Android notifications into {@link Notifs} state.
 */
public final class NotificationService extends NotificationListenerService {
    public static final int $stable = 0;

    @Override
    public void onListenerConnected() {
        Notifs notifs = Notifs.INSTANCE;
        notifs.setService$app_release(this);
        notifs.setConnected$app_release(true);
        Object activeNotifications;
        try {
            activeNotifications = getActiveNotifications();
        } catch (Throwable error) {
            // Any throwable from the system call goes to createFailure instead of escaping the callback,
            // and a Result.Failure becomes null in the publish below.
            activeNotifications = ResultKt.createFailure(error);
        }
        // A failed lookup publishes null.
        notifs.publish$app_release((StatusBarNotification[]) (activeNotifications instanceof Result.Failure ? null
                : activeNotifications));
        // Media tracking starts only after the first snapshot has been published.
        Notifs.INSTANCE.startMedia$app_release(this);
    }

    @Override
    public void onListenerDisconnected() {
        Notifs notifs = Notifs.INSTANCE;
        // Media stops before the service reference is cleared, the reverse of the connect order.
        notifs.stopMedia$app_release();
        notifs.setService$app_release(null);
        notifs.setConnected$app_release(false);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        Notifs notifs = Notifs.INSTANCE;
        Object activeNotifications;
        try {
            // The notification argument is never used; the full active array is read again
            // instead.
            activeNotifications = getActiveNotifications();
        } catch (Throwable error) {
            activeNotifications = ResultKt.createFailure(error);
        }
        notifs.publish$app_release((StatusBarNotification[]) (activeNotifications instanceof Result.Failure ? null
                : activeNotifications));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        Notifs notifs = Notifs.INSTANCE;
        Object activeNotifications;
        try {
            activeNotifications = getActiveNotifications();
        } catch (Throwable error) {
            activeNotifications = ResultKt.createFailure(error);
        }
        notifs.publish$app_release((StatusBarNotification[]) (activeNotifications instanceof Result.Failure ? null
                : activeNotifications));
    }
}
