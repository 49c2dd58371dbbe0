/*
 * Bundles several one-argument operations behind one Function1, chosen by an integer selector and
 * bound to a fixed target. Selectors 0 to 3 forward target and argument to store and import calls.
 * Selector 4 prints an element, using a placeholder when it is the target collection itself.
 */
package com.minoto.launcher.data

import com.minoto.launcher.system.LayoutImport

/** Single-argument function that dispatches on [selector] to one of several callbacks bound to [target]. */
class DispatchFunction(private val selector: Int, private val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (selector) {
        0 -> AppRepo.setFavoritesPrefs(target as List<String>, o as AppPrefs)
        1 -> GridStore.seedFromItems(target as ArrayList<GridItem>, o as GridLayout)
        2 -> GridStore.putItemInLayout(target as GridItem, o as GridLayout)
        3 -> LayoutImport.applyGridConfig(target as GridConfig, o as LauncherSettings)
        4 -> o.let { if (it === (target as kotlin.collections.AbstractCollection<*>)) "(this Collection)" else it.toString() }
        else -> {
            // Any other selector expects a map entry. For example, key 1 with value "a" yields
            // "1=a".
            val entry = o as Map.Entry<*, *>; val map = target as kotlin.collections.AbstractMap<*, *>
            val k = if (entry.key === map) "(this Map)" else entry.key.toString()
            val v = if (entry.value === map) "(this Map)" else entry.value.toString()
            k + "=" + v
        }
    }
}
