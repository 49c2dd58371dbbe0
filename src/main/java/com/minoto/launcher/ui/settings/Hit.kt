package com.minoto.launcher.ui.settings

import com.minoto.launcher.data.HomeMode

/**
 * A single settings search hit: its [label] and extra [words], the [page] it lives on, an optional
 * [mode] and an optional [section] on that page.
 */
internal class Hit(
    val label: String,
    val words: String,
    val page: Page,
    val mode: HomeMode? = null,
    val section: String? = null,
)
