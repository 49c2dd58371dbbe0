/*
 * Ignores the app it receives and always returns null, so every item it serves reports the same
 * null content type.
 */
package com.minoto.launcher.ui.drawer

import com.minoto.launcher.data.AppInfo

object NullAppItemContentType : Function1<AppInfo, String?> {
    override fun invoke(index: AppInfo): String? = null
}
