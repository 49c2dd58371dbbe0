/*
 * Maps a list position to contentType of items[index]. A null type is returned as is, and index
 * must be in range.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

class SectionItemContentTypeFunction(
    private val contentType: Function1<AppInfo, Any?>,
    private val items: List<AppInfo>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
