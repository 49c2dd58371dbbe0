/*
 * Maps a list position to whatever contentType returns for items[index]. A null result is passed
 * on unchanged, and index must be in range.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

class AppItemContentTypeFunction(
    private val contentType: Function1<AppInfo, Any?>,
    private val items: List<AppInfo>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
