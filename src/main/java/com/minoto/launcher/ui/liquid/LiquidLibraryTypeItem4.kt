/*
 * Gives the content type for position p1 by passing items[p1] to contentType.
 */
package com.minoto.launcher.ui.liquid

import kotlin.jvm.internal.Lambda

class LiquidLibraryTypeItem4(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Lambda<Any?>(1), (Any) -> Any? {
    override fun invoke(p1: Any): Any? = contentType(items[(p1 as Number).toInt()])
}
