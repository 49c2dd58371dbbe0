/*
 * Calls span for the item at position b and rewraps the a field of span's result in a new d_2.
 */
package com.minoto.launcher.ui.liquid

import kotlin.jvm.internal.Lambda
import y.d_2
import y.n_2

class LiquidLibrarySpanItem3(
    private val span: (n_2, Any) -> d_2,
    private val items: List<Any>
) : Lambda<d_2>(2), (Any, Any) -> d_2 {
    override fun invoke(
        a: Any,
        b: Any
    ): d_2 {
        val n = a as n_2
        val i = (b as Number).toInt()
        return d_2(span(n, items[i]).a)
    }
}
