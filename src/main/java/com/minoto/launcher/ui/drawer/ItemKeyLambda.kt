/*
 * Adapts an item key function to index lookup: the key of items[i].
 */
package com.minoto.launcher.ui.drawer

private class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
