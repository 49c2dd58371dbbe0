/*
 * Returns contentType applied to items[index], which may be null.
 */
package com.minoto.launcher.ui.liquid

private class LibraryItemContentType24(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
