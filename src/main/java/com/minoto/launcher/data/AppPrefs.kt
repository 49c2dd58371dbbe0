package com.minoto.launcher.data

// Tide's own per-app metadata (favorites, hidden, renames, ...).
data class AppPrefs(
    val favorites: List<String> = emptyList(),
    val hidden: Set<String> = emptySet(),
    val renames: Map<String, String> = emptyMap(),
    val icons: Map<String, String> = emptyMap(),
    val swipe: Map<String, String> = emptyMap(),
    val launches: Map<String, Int> = emptyMap(),
    val folders: Map<String, Folder> = emptyMap(),
    val seeded: Boolean = false,
) {
    /** The name of folder [id], or "?" when no such folder exists. */
    fun folderName(id: String): String = folders[id]?.name ?: "?"
}
