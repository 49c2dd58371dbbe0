/*
 * Wraps four kinds of entry (an app, a folder with its apps, a TideW kind or a widget id) in one
 * sealed type, each exposing a string id derived from its own data.
 */
package com.minoto.launcher.ui.home

import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.ItemKind

internal sealed interface HomeItem {
    /**
     * The "folder:", "tidew:" and "widget:" prefixes keep those three kinds from sharing an id
     * when their raw values match; App uses app.key without a prefix.
     */
    val id: String
    data class App(val app: AppInfo) : HomeItem { override val id: String get() = app.key }
    data class FolderItem(val folder: Folder, val apps: List<AppInfo>) : HomeItem { override val id: String get() = "folder:${folder.id}" }
    data class TideW(val kind: ItemKind) : HomeItem { override val id: String get() = "tidew:${kind.name}" }
    data class Widget(val widgetId: Int) : HomeItem { override val id: String get() = "widget:$widgetId" }
}
