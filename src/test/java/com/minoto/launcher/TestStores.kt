package com.minoto.launcher

import android.content.Context
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridStore
import com.minoto.launcher.data.SettingsStore

/**
 * Robolectric keeps one class loader for the tests, so the stores' objects outlive each test's
 * application, and their init runs once. This points them at the current application and its
 * (empty) preferences, as a fresh process start would.
 */
fun freshStores(app: Context) {
    for (store in listOf(SettingsStore, GridStore)) {
        store.javaClass.getDeclaredField("prefs").apply { isAccessible = true }.set(store, null)
    }
    SettingsStore.init(app)
    GridStore.init(app)
    AppRepo.init(app)
}
