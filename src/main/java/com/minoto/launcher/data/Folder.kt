package com.minoto.launcher.data

// A folder: a named group of apps.
data class Folder(
    val id: String,
    val name: String,
    val apps: List<String>,    // app keys
)
