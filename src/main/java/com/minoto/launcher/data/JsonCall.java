/*
 * Captures a JSONObject and a kind code; when invoked, passes the JSON and the cast argument to
 * GridStore.e for kind 0 or to SettingsStore.a otherwise.
 */
package com.minoto.launcher.data;

import F2.c_2;

import org.json.JSONObject;

public final class JsonCall implements c_2 {
    public final int kind;
    public final JSONObject json;

    public JsonCall(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override // F2.c_2
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return GridStore.e(json, (GridLayout) obj);
            // Every nonzero kind expects a LauncherSettings argument, not a GridLayout.
            default:
                return SettingsStore.a(json, (LauncherSettings) obj);
        }
    }
}
