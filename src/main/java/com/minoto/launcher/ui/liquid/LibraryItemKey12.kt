/*
 * Turns an index into a key by applying key to that Cmd.
 */
package com.minoto.launcher.ui.liquid

private class LibraryItemKey12(
    private val key: (Any?) -> Any,
    private val items: List<LiquidCommands.Cmd>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
