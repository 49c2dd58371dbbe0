/*
 * Renders one contact row of a lazy list. For an index it looks up the contact, caches a click
 * action in a remembered slot and passes the person icon, the contact's name and the fixed
 * subtitle "Contact" to ResultRow.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.minoto.launcher.system.Contact

class ContactItemContent(
    private val items: List<Contact>,
    private val ctx: Context
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val ct = items[index]
        val icon = Icons.Rounded.Person
        val title = ct.name
        // The action is rebuilt when ctx is another instance or the contact compares changed.
        val onClick = remember(ctx, ct) { OpenContactAction(ctx, ct) }
        ResultRow(icon, title, "Contact", onClick)
    }
}
