/*
 * Holds one icon pack and, when invoked during composition, shows that pack's label in a picker
 * row.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconPacks

/** The row label: the pack name on a single line. */
internal class IconPackLabel(private val pack: IconPacks.Pack) {
    @Composable
    operator fun invoke() {
        O.A2_2.b(pack.label, maxLines = 1);
    }
}
