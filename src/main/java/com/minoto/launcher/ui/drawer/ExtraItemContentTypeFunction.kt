/*
 * Returns contentType of the search extra at the given position and passes null through unchanged.
 * index must be within items.
 */
package com.minoto.launcher.ui.drawer

class ExtraItemContentTypeFunction(
    private val contentType: Function1<SearchExtra, Any?>,
    private val items: List<SearchExtra>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
