package com.minoto.launcher.data

/**
 * The Liquid Home layout: ordered pages of icon entries plus the dock. An entry is an app
 * (`a:<appKey>`) or a folder (`f:<folderId>`).
 */
data class LiquidLayout(
    val pages: List<List<String>> = listOf(emptyList(), emptyList()),
    val dock: List<String> = emptyList(),
    val seeded: Boolean = false,
)
