/*
 * Looks up items[index] and returns key applied to that item.
 */
package com.minoto.launcher.ui.liquid

private class LibraryItemKey2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
