/*
 * Maps an index to its item's content type; an out-of-range index throws.
 */
package com.minoto.launcher.ui.drawer

private class ItemContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
