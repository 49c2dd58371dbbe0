package com.minoto.launcher.data

// An app-drawer group: a named category of apps.
data class DrawerGroup(
    val id: String,
    val name: String,
    val apps: List<String>,    // app keys
)
