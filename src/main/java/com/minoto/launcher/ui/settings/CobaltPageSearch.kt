/*
 * Two toggles turn Cobalt search results and quick actions on or off, each writing its own
 * LauncherSettings flag through set with a copied settings object.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.LauncherSettings

@Composable
internal fun CobaltPageSearch(s: LauncherSettings) {
    Toggle(
        "Cobalt & calendar results",
        "Matching events and tasks when you search",
        s.cobaltSearch,
    ) { on -> set { it.copy(cobaltSearch = on) } }
    Toggle(
        "Quick actions",
        "“Add as a task”, “New event” (understands “fri 1pm”) and “focus 30”",
        s.cobaltActions,
    ) { on -> set { it.copy(cobaltActions = on) } }
}
