/*
 * Returns key applied to the AppInfo at index, throwing when index is outside items.
 */
package com.minoto.launcher.ui.liquid

import com.minoto.launcher.data.AppInfo

private class LibraryItemKey17(
    private val key: (Any?) -> Any,
    private val items: List<AppInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
