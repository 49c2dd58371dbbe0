/*
 * Returns the key for the search extra at index by applying key to items[index]. An out-of-range
 * index throws.
 */
package com.minoto.launcher.ui.drawer

class ExtraItemKeyFunction(
    private val key: Function1<SearchExtra, Any>,
    private val items: List<SearchExtra>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
