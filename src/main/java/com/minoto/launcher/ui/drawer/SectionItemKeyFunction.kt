/*
 * Maps a list position to a key by calling key on items[index]. Positions outside items throw.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

class SectionItemKeyFunction(
    private val key: Function1<AppInfo, Any>,
    private val items: List<AppInfo>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
