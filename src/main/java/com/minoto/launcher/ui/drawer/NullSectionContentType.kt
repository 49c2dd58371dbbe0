/*
 * Returns null for any app it is given, so every item it serves has the same null content type.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

object NullSectionContentType : Function1<AppInfo, String?> {
    override fun invoke(index: AppInfo): String? = null
}
