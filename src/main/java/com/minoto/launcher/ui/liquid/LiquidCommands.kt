/*
 * Matches a typed query against fixed phrase rules and returns command entries whose actions run
 * only when the caller invokes them. parse trims and lowercases the query and takes its first
 * number. It then checks every rule independently, so one query can yield several commands, kept
 * in rule order. Each action gets four callbacks and uses the one it needs, while other actions
 * write straight to the settings, Liquid or UI state stores.
 */
package com.minoto.launcher.ui.liquid


import android.content.Context

import androidx.compose.ui.graphics.vector.ImageVector

import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LiquidStore
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.theme.ThemeMode

/**
 * Turns a typed query into quick launcher commands, matched locally.
 */
object LiquidCommands {
    /**
     * The action's parameters are, in order, a Context, a callback taking a GestureAction and a
     * string, a callback taking a nullable string, and a no-argument callback. exact is false only
     * for the loose lock match and for settings with trailing text.
     */
    class Cmd(
        val label: String,
        val sub: String,
        val icon: ImageVector,
        val exact: Boolean,
        val action: (Context, (GestureAction, String) -> Unit, (String?) -> Unit, () -> Unit) -> Unit,
    )

    private fun add(
        list: ArrayList<Cmd>,
        label: String,
        sub: String,
        icon: ImageVector,
        exact: Boolean,
        action: (Context, (GestureAction, String) -> Unit, (String?) -> Unit, () -> Unit) -> Unit,
    ) {
        list += Cmd(label, sub, icon, exact, action)
    }

    /**
     * A plain substring test, so "unlock" or "blocker" also satisfy "lock".
     */
    private fun has(s: String, vararg phrases: String): Boolean = phrases.any { s.contains(it) }

    /**
     * Finds the first run of up to three digits, so in "page 1234" the match is "123".
     */
    private val num = Regex("(\\d{1,3})")

    fun parse(q0: String): List<Cmd> {
        val s = q0.trim().lowercase()
        // Queries shorter than two characters, such as "d", produce no commands.
        if (s.length < 2) return emptyList()
        // This one number is shared by the page, still, columns and corner rules, and is null when
        // the query has no digits.
        val n = num.find(s)?.value?.toIntOrNull()
        val out = ArrayList<Cmd>()
        // Bare "dark" must equal the whole query, so "darkroom" does not match.
        if (has(s, "dark mode", "dark theme", "night mode") || s == "dark") {
            add(out, "Dark mode", "Command", ThemeIcons.icon(), true) { _, _, _, _ ->
                SettingsStore.update { it.copy(theme = it.theme.copy(mode = ThemeMode.Dark)) }
            }
        }
        if (has(s, "light mode", "light theme", "day mode") || s == "light") {
            add(out, "Light mode", "Command", ThemeIcons.icon(), true) { _, _, _, _ ->
                SettingsStore.update { it.copy(theme = it.theme.copy(mode = ThemeMode.Light)) }
            }
        }
        if (has(s, "wallpaper", "live wall", "background")) {
            add(out, "Wallpapers", "Open wallpaper settings", WallpaperIcons.icon(), true) { _, _, o, _ ->
                o("themes")
            }
        }
        if (s.contains("page") && n != null) {
            // The page number is typed from one but stored from zero, so "page 3" stores 2.
            add(out, "Go to page $n", "Command", GridIcons.icon(), true) { _, _, _, _ ->
                LiquidUiState.goPage.value = n - 1
            }
        }
        if (has(s, "edit home", "edit mode", "rearrange", "jiggle")) {
            add(out, "Edit home screen", "Command", EditIcons.icon(), true) { _, _, _, e ->
                e()
            }
        }
        if (has(s, "control", "toggles")) {
            add(out, "Control centre", "Command", ControlIcons.icon(), true) { _, _, _, _ ->
                LiquidUiState.openControl.tryEmit(Unit)
            }
        }
        if (has(s, "torch", "flashlight", "flash light")) {
            add(out, "Flashlight", "Turn on or off", TorchIcons.icon(), true) { c, _, _, _ ->
                SystemActions.torch(c)
            }
        }
        // Default to Still 30 unless user asks for a specific length.
        if (has(s, "still", "calm", "detox")) {
            // "still" alone starts 30 minutes, while "still 45" shows "for 45 min" and starts 45.
            add(
                out,
                "Still water" + if (n != null) " for $n min" else "",
                "Hide distracting apps for a while",
                StillIcons.icon(),
                true,
            ) { _, _, _, _ ->
                Mindful.startStill(n ?: 30)
            }
        }
        if (has(s, "lock")) {
            // "lock" and "lock screen" give an exact entry, and any other query containing "lock"
            // gives a non-exact one.
            add(out, "Lock screen", "Command", LockIcons.icon(), s == "lock" || s == "lock screen") { _, r, _, _ ->
                r(GestureAction.Lock, "")
            }
        }
        if (has(s, "screenshot")) {
            add(out, "Screenshot", "Command", ScreenshotIcons.icon(), true) { _, r, _, _ ->
                r(GestureAction.Screenshot, "")
            }
        }
        if (s.contains("columns") && n != null) {
            // The label shows the typed number, but the stored value is clamped, so "columns 9" is
            // shown as 9 and stored as 6.
            add(out, "$n columns", "Liquid UI grid", GridIcons.icon(), true) { _, _, _, _ ->
                LiquidStore.update { it.copy(cols = n.coerceIn(3, 6)) }
            }
        }
        if ((s.contains("corner") || s.contains("round")) && n != null) {
            // Corner values are clamped to 0..50, so "round 80" stores 50.
            add(out, "Icon corners $n %", "Liquid UI icons", GridIcons.icon(), true) { _, _, _, _ ->
                LiquidStore.update { it.copy(cornerPct = n.coerceIn(0, 50)) }
            }
        }
        if (has(s, "labels off", "hide labels")) {
            add(out, "Hide labels", "Liquid UI", LabelIcons.icon(), true) { _, _, _, _ ->
                LiquidStore.update { it.copy(labels = false) }
            }
        }
        if (has(s, "labels on", "show labels")) {
            add(out, "Show labels", "Liquid UI", GridIcons.icon(), true) { _, _, _, _ ->
                LiquidStore.update { it.copy(labels = true) }
            }
        }
        if (s.contains("settings") || s.contains("tide settings")) {
            // "tide settings wallpaper" becomes "wallpaper" and opens "themes", while plain
            // "settings" leaves sub empty and passes null.
            val sub = s.removePrefix("tide ").removePrefix("settings").trim()
            add(
                out,
                "Tide settings" + if (sub.isNotEmpty()) ": $sub" else "",
                "Open",
                SettingsIcons.icon(),
                sub.isEmpty(),
            ) { _, _, o, _ ->
                o(if (sub.contains("wall") || sub.contains("theme")) "themes" else null)
            }
        }
        return out
    }
}
