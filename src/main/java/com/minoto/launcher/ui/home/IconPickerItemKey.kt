/*
 * Turns a per-item key function into a key lookup by index over a fixed list.
 */
package com.minoto.launcher.ui.home

/** Key of the icon picker list item at an index. */
class IconPickerItemKey<T>(private val key: Function1<T, Any>
, private val items: List<T>
) : Function1<Int, Any> {
    /**
     * An index outside items throws instead of producing a key.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
