/*
 * Passes scope through and applies span to the AppInfo at index, so each item decides its own
 * span.
 */
package com.minoto.launcher.ui.liquid

import com.minoto.launcher.data.AppInfo
import y.d_2
import y.n_2

private class LibraryItemSpan18(
    private val span: (n_2, Any?) -> d_2,
    private val items: List<AppInfo>,
) : (n_2, Int) -> d_2 {
    override fun invoke(scope: n_2, index: Int): d_2 = span(scope, items[index])
}
