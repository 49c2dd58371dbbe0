/*
 * Renders the colour-source swatches in a wrapping row, a caption for the active source, and a hue
 * picker for custom seeds. Every choice is passed to th as a function that copies the config it
 * receives, changing only source and/or seed.
 */
package com.minoto.launcher.ui.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.minoto.launcher.ui.theme.ColorSource
import com.minoto.launcher.ui.theme.ThemeConfig
import com.minoto.launcher.ui.theme.ThemeEngine
import com.minoto.launcher.ui.theme.colorPresets

/**
 * The Colours pane: a source picker (your phone's system colours, preset accents, or a custom
 * seed) and, for a custom seed, a hue control. When the phone exposes no system palette the
 * "System" option is simply absent.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColoursContent(config: ThemeConfig, context: Context, th: ((ThemeConfig) -> ThemeConfig) -> Unit) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (ThemeEngine.systemColorsAvailable) {
            // The !! relies on systemSeed returning non-null whenever systemColorsAvailable is
            // true; a null here would throw during composition.
            val sysSeed = ThemeEngine.systemSeed(context)!!
            val sysSelected = config.source == ColorSource.System
            Swatch(
                label = "System",
                seed = sysSeed,
                style = config.style,
                selected = sysSelected,
                onClick = { th { it.copy(source = ColorSource.System) } },
            )
        }

        // A preset lights only when the source is Seed and its seed equals config.seed exactly, so
        // under System no preset is marked.
        colorPresets.forEach { preset ->
            val selected = config.source == ColorSource.Seed && config.seed == preset.seed
            Swatch(
                label = preset.name,
                seed = preset.seed,
                style = config.style,
                selected = selected,
                onClick = { th { it.copy(source = ColorSource.Seed, seed = preset.seed) } },
            )
        }

        // Custom sits last and is lit whenever the current seed isn't one of the presets.
        val matchesPreset = colorPresets.any { it.seed == config.seed }
        // For example, source Seed with a seed that matches no preset lights Custom, while source
        // System never does, whatever seed is stored.
        val customSelected = config.source == ColorSource.Seed && !matchesPreset
        Swatch(
            label = "Custom",
            seed = if (customSelected) config.seed else null,
            style = config.style,
            selected = customSelected,
            onClick = {
                th {
                    // Tapping Custom while it is lit keeps the current seed. From any other state
                    // it starts at seedFrom(180f, 60f), and Custom then lights only if that seed
                    // matches no preset.
                    it.copy(
                        source = ColorSource.Seed,
                        seed = if (customSelected) it.seed else ThemeEngine.seedFrom(180f, 60f),
                    )
                }
            },
        )
    }

    Text(
        text = if (config.source == ColorSource.System) {
            "Following your phone's colours (Material You)"
        } else {
            "A full palette generated from this colour"
        },
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )

    // The hue control shows only for a custom seed.
    val matchesPreset = colorPresets.any { it.seed == config.seed }
    // This is the same test as the swatch row above, and the two must stay identical or the picker
    // and the lit Custom swatch would disagree.
    val customSelected = config.source == ColorSource.Seed && !matchesPreset
    AnimatedVisibility(visible = customSelected) {
        HuePicker(
            seed = config.seed,
            onSeedChange = { seed -> th { it.copy(seed = seed) } },
        )
    }
}
