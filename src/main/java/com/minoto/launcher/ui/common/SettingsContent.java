/*
 * A two-argument callback that renders settings and app row content. Kind selects one of six
 * renderers, and item and extra are cast to the types that renderer expects. Every branch gets the
 * same key and the changed flags from the second argument.
 */
package com.minoto.launcher.ui.common;

import F2.a_2;

import F2.c_2;

import F2.e_2;

import R.m_2;

import com.minoto.launcher.data.AnimSpeed;
import com.minoto.launcher.data.AppInfo;
import com.minoto.launcher.data.CloseAnim;
import com.minoto.launcher.data.FontChoice;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.data.OpenAnim;
import com.minoto.launcher.ui.settings.SettingsExtrasKt;
import com.minoto.launcher.ui.settings.SettingsScreenKt;

import java.util.List;

public final class SettingsContent implements e_2 {
    public final int kind;
    public final int key;
    public final Object item;
    public final Object extra;

    /**
     * Parameters come in the order key, kind, item, extra. The type of extra must fit the kind:
     * kinds 2 and 3 need an AnimSpeed and kind 4 needs a c_2.
     */
    public SettingsContent(int key, int kind, Object item, Object extra) {
        this.kind = kind;
        this.item = item;
        this.extra = extra;
        this.key = key;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        m_2 composer = (m_2) first;
        int changed = (Integer) second;
        switch (kind) {
            case 0: {
                int key = this.key;
                // Kind 0 expects item to be an AppInfo and extra to be a List.
                return AppRowKt.appRowContent((AppInfo)this.item, (List) this.extra, key, composer, changed);
            }
            case 1: {
                int key = this.key;
                return SettingsExtrasKt.visibilityPageContent((LauncherSettings)this.item, (a_2) this.extra, key, composer, changed);
            }
            case 2: {
                int key = this.key;
                return SettingsScreenKt.closePreview((CloseAnim)this.item, (AnimSpeed) this.extra, key, composer, changed);
            }
            case 3: {
                int key = this.key;
                return SettingsScreenKt.animPreview((OpenAnim)this.item, (AnimSpeed) this.extra, key, composer, changed);
            }
            case 4: {
                int key = this.key;
                return SettingsScreenKt.fontGridItem((FontChoice)this.item, (c_2) this.extra, key, composer, changed);
            }
            // Any kind above 4 lands here. The item is passed on without a cast, so this is the
            // only branch that accepts an item of any type.
            default: {
                int key = this.key;
                return SettingsScreenKt.keyedContent(this.item, (e_2) this.extra, key, composer, changed);
            }
        }
    }
}
