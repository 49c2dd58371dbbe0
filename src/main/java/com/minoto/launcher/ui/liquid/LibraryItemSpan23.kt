/*
 * Resolves the span for an index by passing scope and items[index] to span.
 */
package com.minoto.launcher.ui.liquid

import y.d_2
import y.n_2

private class LibraryItemSpan23(
    private val span: (n_2, Any?) -> d_2,
    private val items: List<Any?>,
) : (n_2, Int) -> d_2 {
    override fun invoke(scope: n_2, index: Int): d_2 = span(scope, items[index])
}
