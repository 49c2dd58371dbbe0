/*
 * Holds one icon pack and, when invoked during composition, shows that pack's label in a picker
 * row.
 */
package com.minoto.launcher.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minoto.launcher.data.IconPacks

/** The row label: the pack name on a single line. */
internal class IconPackLabel(private val pack: IconPacks.Pack) {
    @Composable
    operator fun invoke() {
        Text(pack.label, maxLines = 1);
    }
}
