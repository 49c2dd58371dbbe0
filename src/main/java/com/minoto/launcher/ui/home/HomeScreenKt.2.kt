/*
 * Adapters that cast a HomeItem to its App, FolderItem or Widget case and pass its key, app,
 * folder id or widget id to a callback, plus helpers that read and write a Boolean d0_2 value.
 */
package com.minoto.launcher.ui.home

import R.Z0_2
import R.d0_2
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppPrefs

private fun ignoreFlag(value: Boolean) {}

private fun selectedPrefs(selected: Z0_2<AppPrefs?>): AppPrefs? =
    selected.value

/**
 * Each cast throws ClassCastException when the item is a different HomeItem case, so only matching
 * items may be passed in.
 */
private fun appKeyClick(onLaunch: (String) -> Unit, it: HomeItem) =
    onLaunch((it as HomeItem.App).app.key)

private fun appClick(onLaunch: (AppInfo) -> Unit, it: HomeItem) =
    onLaunch((it as HomeItem.App).app)

private fun folderIdClick(onOpenFolder: (String) -> Unit, it: HomeItem) =
    onOpenFolder((it as HomeItem.FolderItem).id)

/**
 * Reads the id from the wrapped folder, whereas folderIdClick uses the FolderItem's own id.
 */
private fun folderClick(onOpenFolder: (String) -> Unit, it: HomeItem) =
    onOpenFolder((it as HomeItem.FolderItem).folder.id)

private fun readFlag(state: d0_2<Boolean>) = state.value

private fun writeFlag(state: d0_2<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Both clearFlag and setFlag delegate to writeFlag.
 */
private fun clearFlag(state: d0_2<Boolean>) = writeFlag(state, false)

private fun setFlag(state: d0_2<Boolean>) = writeFlag(state, true)

private fun noopAction() {}

private fun widgetIdClick(onRemoveWidget: (Int) -> Unit, it: HomeItem) =
    onRemoveWidget((it as HomeItem.Widget).widgetId)

private fun appInfoKeyClick(onLaunch: (String) -> Unit, it: AppInfo) =
    onLaunch(it.key)

private fun appInfoClick(onLaunch: (AppInfo) -> Unit, it: AppInfo) =
    onLaunch(it)
