/*
 * Renders one contact row of a lazy list. For an index it looks up the contact, caches a click
 * action in the composer's remembered slot and passes the person icon, the contact's name and the
 * fixed subtitle "Contact" to ResultRow.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composer
import com.minoto.launcher.system.Contact

class ContactItemContent(
    private val items: List<Contact>,
    private val ctx: Context
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, content: Composer, itemScopeFlags: Int) {
        var itemScopeFlags = itemScopeFlags
        // The scope is compared only when the caller left these bits unset: a changed scope adds 4
        // and an unchanged one adds 2.
        if ((itemScopeFlags and 0x6) == 0) {
            itemScopeFlags = itemScopeFlags or (if (content.changed(lazyItemScope)) 4 else 2)
        }
        if ((itemScopeFlags and 0x30) == 0) {
            itemScopeFlags = itemScopeFlags or (if (content.changed(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: reuse the previous composition.
        if ((itemScopeFlags and 0x93) == 0x92 && content.skipping) {
            // The skip also needs 0x80 from the caller. With caller flags 0x80 and nothing
            // changed, the flags become 0x92 and match. If the index changed, they become 0xA2,
            // which masks to 0x82, so the row recomposes.
            content.skipToGroupEnd()
            return
        }
        // index must lie within items, or this lookup throws before any group opens.
        val ct = items[index]
        content.startReplaceGroup(413859873)
        val icon = Icons.Rounded.Person
        val title = ct.name
        content.startReplaceGroup(-402290097)
        // The non-short-circuit `or` runs both checks on every pass, so each keeps its slot. The
        // action is rebuilt when ctx is another instance or the contact compares changed.
        val clickChanged = content.changedInstance(ctx) or content.changed(ct)
        var onClick = content.rememberedValue()
        // Composer.Empty means the slot was never filled, so the first composition always builds
        // the action.
        if (clickChanged || onClick === Composer.Empty) {
            onClick = ContactClickAction(ctx, ct)
            content.updateRememberedValue(onClick)
        }
        content.endReplaceGroup()
        // The slot holds an Any, so it is cast back to the click lambda that ResultRow takes.
        ResultRow(icon, title, "Contact", onClick as () -> Unit, content, 0x180)
        content.endReplaceGroup()
    }
}
