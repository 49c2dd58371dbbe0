/*
 * Passes every change in active media sessions straight to Notifs.onSessionsChanged, with no
 * filtering.
 */
package com.minoto.launcher.system;

import android.media.session.MediaSessionManager;

import java.util.List;

public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    @Override
    public final void onActiveSessionsChanged(List sessions) {
        Notifs.onSessionsChanged(sessions);
    }
}
