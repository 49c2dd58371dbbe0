/*
 * Orders grid items so widgets come before every other kind, and items within the same group
 * compare equal.
 */
package com.minoto.launcher.ui.grid

import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.ItemKind
import java.util.Comparator

class WidgetFirstComparator<T : GridItem> : Comparator<T> {
    override fun compare(a: T, b: T) = (if (a.kind == ItemKind.Widget) 0 else 1).compareTo(if (b.kind == ItemKind.Widget) 0 else 1)
}
