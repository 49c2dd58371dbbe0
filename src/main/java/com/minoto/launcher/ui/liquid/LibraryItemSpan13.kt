/*
 * Applies span to scope and the Cmd at index, returning its d_2 result.
 */
package com.minoto.launcher.ui.liquid

import y.d_2
import y.n_2

private class LibraryItemSpan13(
    private val span: (n_2, Any?) -> d_2,
    private val items: List<LiquidCommands.Cmd>,
) : (n_2, Int) -> d_2 {
    override fun invoke(scope: n_2, index: Int): d_2 = span(scope, items[index])
}
