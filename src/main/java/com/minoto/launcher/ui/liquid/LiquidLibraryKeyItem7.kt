/*
 * Resolves the key for position p1 by passing items[p1] to key.
 */
package com.minoto.launcher.ui.liquid

import kotlin.jvm.internal.Lambda

class LiquidLibraryKeyItem7(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Lambda<Any>(1), (Any) -> Any {
    override fun invoke(p1: Any): Any = key(items[(p1 as Number).toInt()])
}
