/*
 * Looks up the Cmd at index and returns contentType for it, possibly null.
 */
package com.minoto.launcher.ui.liquid

private class LibraryItemContentType14(
    private val contentType: (Any?) -> Any?,
    private val items: List<LiquidCommands.Cmd>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
