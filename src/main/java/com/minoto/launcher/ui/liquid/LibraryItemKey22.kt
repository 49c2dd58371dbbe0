/*
 * Maps an index to key applied to items at that index.
 */
package com.minoto.launcher.ui.liquid

private class LibraryItemKey22(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
