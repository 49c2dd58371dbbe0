/*
 * Maps a list position to its key by applying key to items[index]. An index outside items throws.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

class AppItemKeyFunction(
    private val key: Function1<AppInfo, Any>,
    private val items: List<AppInfo>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
