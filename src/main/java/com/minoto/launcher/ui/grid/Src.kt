package com.minoto.launcher.ui.grid

/**
 * Where an item lives — the home screen, the dock, the drawer, or inside a folder.
 */
internal sealed interface Src {
    /** A home-screen item. */
    data object Desktop : Src
    /** A dock item. */
    data object Dock : Src
    /** An item in the app drawer. */
    data object Drawer : Src
    /** An item inside an open folder. */
    data class Folder(val id: String) : Src
}
