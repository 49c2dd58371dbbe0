/*
 * Returns contentType of the AppInfo at index; a null result passes through unchanged.
 */
package com.minoto.launcher.ui.liquid

import com.minoto.launcher.data.AppInfo

private class LibraryItemContentType19(
    private val contentType: (Any?) -> Any?,
    private val items: List<AppInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
