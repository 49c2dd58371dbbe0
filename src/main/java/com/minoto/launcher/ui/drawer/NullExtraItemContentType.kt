/*
 * Ignores the extra it is given and always returns null, so every extra row shares one null
 * content type.
 */
package com.minoto.launcher.ui.drawer

object NullExtraItemContentType : Function1<SearchExtra, String?> {
    override fun invoke(index: SearchExtra): String? = null
}
