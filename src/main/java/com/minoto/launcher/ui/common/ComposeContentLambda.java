/*
 * A two-argument callback that carries two objects and two ints. Kind chooses one of five
 * renderers: app row shortcut, calendar tide card, clock preview, header glance or settings card.
 * Despite their names, the shortcut and provider fields hold whatever each renderer needs; kind 2,
 * for example, stores a LauncherSettings in shortcut.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

import F2.e_2;

import R.m_2;

import android.content.pm.ShortcutInfo;

import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.home.CalendarWidgetsKt;
import com.minoto.launcher.ui.home.ClockEditorKt;
import com.minoto.launcher.ui.home.HeaderKt;
import com.minoto.launcher.ui.settings.SettingsScreenKt;

import d0.p_2;

import java.time.LocalDateTime;

public final class ComposeContentLambda implements e_2 {
    public final int kind;
    public final int scale;
    public final int seed;
    public final Object shortcut;
    public final Object provider;

    /**
     * Kind comes last, after both objects and both ints.
     */
    public ComposeContentLambda(Object shortcut, Object provider, int scale, int seed, int kind) {
        this.kind = kind;
        this.shortcut = shortcut;
        this.provider = provider;
        this.scale = scale;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        m_2 composer = (m_2) first;
        int changed = (Integer) second;
        // Scale and seed are read before the switch and passed in the same positions to every
        // renderer.
        int scale = this.scale;
        int seed = this.seed;
        switch (kind) {
            case 0:
                return AppRowKt.appRowShortcut((ShortcutInfo)this.shortcut, (a_2) this.provider, scale, seed, composer, changed);
            case 1:
                return CalendarWidgetsKt.redrawTideCard((p_2)this.shortcut, (F2.f_2) this.provider, scale, seed, composer, changed);
            case 2:
                return ClockEditorKt.clockPreview((LauncherSettings)this.shortcut, (p_2) this.provider, scale, seed, composer, changed);
            case 3:
                return HeaderKt.glanceAdapter((LocalDateTime)this.shortcut, (a_2) this.provider, scale, seed, composer, changed);
            // Any kind above 3 lands here and casts shortcut to String.
            default:
                return SettingsScreenKt.settingsCard((String)this.shortcut, (e_2) this.provider, scale, seed, composer, changed);
        }
    }
}
