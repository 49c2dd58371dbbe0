/*
 * Lists every bindable action with the label shown for it. The order of declaration fixes each
 * constant's ordinal and the order of entries.
 */
package com.minoto.launcher.data

// A gesture or button can be bound to any of these. `gridOnly` = only sensible for
// the Grid home.
enum class GestureAction(val label: String, val gridOnly: Boolean = false) {
    None("Nothing"),
    Notifications("Notifications"),
    QuickSettings("Quick settings"),
    Search("Search"),
    Lock("Lock screen"),
    Recents("Recent apps"),
    Drawer("App list"),
    Settings("Tide settings"),
    /**
     * The enum holds no target app, so the app to open is not part of this value.
     */
    OpenApp("Open an app"),
    /**
     * Only these three set gridOnly. Every other constant takes the false default.
     */
    DefaultPage("Default page", gridOnly = true),
    Overview("Edit home", gridOnly = true),
    ToggleDock("Show/hide dock", gridOnly = true),
    Voice("Voice search"),
    Screenshot("Screenshot"),
    PowerMenu("Power menu"),
    Torch("Flashlight"),
    Wallpaper("Wallpaper & themes"),
    Widgets("Add widget"),
    ClockEditor("Clock editor"),
    Agenda("Agenda"),
    AddEvent("New event"),
    AddTask("New Cobalt task"),
    Focus("Cobalt focus timer"),
    WallpaperOnly("Wallpaper only");
}
