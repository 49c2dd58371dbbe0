package com.minoto.launcher.data

/** Frame-rate cap for the live wallpaper; the label's part before " (" is what the chip shows. */
enum class FpsCap(val label: String) {
    Battery("30 (saves battery)"),
    Normal("60 (standard)"),
    Max("Max (the display's highest)"),
}
