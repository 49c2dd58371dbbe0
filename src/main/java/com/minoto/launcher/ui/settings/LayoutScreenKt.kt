/*
 * Builds the Layout settings page as an accordion of collapsible sections whose set depends on the
 * current home mode. HomeLayoutPage owns a single saved string naming the open section and passes
 * it, with its toggle function, into every Section. Each Section only compares that string with
 * its own id, so opening one closes the rest. The mode-specific list swaps through AnimatedContent
 * when s.homeMode changes, and rememberReduceMotion turns that swap into an instant cut when
 * system animations are off.
 */
package com.minoto.launcher.ui.settings

import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.LauncherSettings

/**
 * Layout - what appears on the home screen, grouped by topic into
 * accordion sections.
 */
@Composable
fun HomeLayoutPage(
    s: LauncherSettings,
    openSection: String?,
    onWallpaperOnly: () -> Unit,
    onEditFavorites: () -> Unit,
    onWidgets: () -> Unit,
) {
    // Which of the Layout page's sections is open, accordion-style (one
    // open at a time, tap again to close).
    val openId = rememberSaveable(openSection) { mutableStateOf(openSection ?: "") }
    // An empty string matches no section id, so it means all closed. For example, with "griddock"
    // open, tapping Dock again sets "", while tapping Icons sets "gridicons" and so closes Dock in
    // the same step. Because the saved state is keyed on openSection, a new openSection value
    // discards the user's choice and starts again from it.
    fun toggle(id: String) {
        openId.value = if (openId.value == id) "" else id
    }

    // Read here, once, so the transition spec below can choose between animated and instant swaps.
    val reduceMotion = rememberReduceMotion()

    // It sits outside AnimatedContent, so it stays still while the section list below changes.
    ModeSwitchCard(s)

    // The incoming list fades in over 240 ms while sliding from a small offset. For a 480 px wide
    // list, the offset is 480 / 24 = 20 px. The outgoing list fades out in 120 ms, so it is gone
    // halfway through the entry.
    AnimatedContent(
        targetState = s.homeMode,
        transitionSpec = {
            if (reduceMotion) EnterTransition.None togetherWith ExitTransition.None
            else (fadeIn(tween(240)) + slideInHorizontally(tween(240)) { it / 24 }) togetherWith
                fadeOut(tween(120))
        },
        label = "layoutMode",
    ) { mode ->
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Any mode other than Grid falls to the list branch.
            if (mode == HomeMode.Grid) {
                // Grid mode: home screen, dock, drawer, folders, icons,
                // gestures and layout backup.
                Section("gridhome", "Home screen", "Grid size, pages, effects, search bar", openId.value, ::toggle) { GridDesktopPage(s) }
                // Ids must differ across both branches and "showhide", since one string drives
                // them all. Gestures uses "gridgestures" and "listgestures", so a section left
                // open in one mode matches nothing after switching.
                Section("griddock", "Dock", "Icons, pages, background", openId.value, ::toggle) { GridDockPage(s) }
                Section("griddrawer", "App drawer", "Vertical, paged or list, tabs, folders", openId.value, ::toggle) { GridDrawerPage(s) }
                Section("gridfolders", "Folders", "Preview style, shape, colours, opening", openId.value, ::toggle) { GridFoldersPage(s) }
                Section("gridicons", "Icons, labels & dots", "Size, normalising, labels, notification dots", openId.value, ::toggle) { GridIconsPage(s) }
                Section("gridgestures", "Gestures", "Swipes, pinches, two-finger moves", openId.value, ::toggle) { GridGesturesPage(s) }
                // This section only holds guidance text and has no action of its own.
                Section("gridbackup", "Layout backup & import", "Export, import another launcher's layout", openId.value, ::toggle) {
                    Card {
                        Text(
                            "Back up this layout or import another Android launcher's settings, from Settings > Tools > Data backup & import.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            } else {
                // List mode: favourites list, app list, gestures and widgets.
                Section("listfav", "Favourites list & letters", "Alignment, spacing, suggestions, the letter wave", openId.value, ::toggle) { LayoutPage(s) }
                Section("listdrawer", "App list", "Background, sorting, headers, size", openId.value, ::toggle) { AppListPage(s) }
                Section("listgestures", "Gestures", "Swipes, double tap, home button", openId.value, ::toggle) { GesturesPage(s) }
                Section("listwidgets", "Widgets & favourites", "Add widgets, reorder your list", openId.value, ::toggle) {
                    Card {
                        Text("Add Android widgets between your favourites, or reorder, add and remove favourites.", style = MaterialTheme.typography.bodyMedium)
                        // Both buttons only invoke the caller's callbacks and leave navigation to
                        // the caller.
                        Button(onWidgets) { Text("Manage widgets") }
                        Button(onEditFavorites) { Text("Edit list") }
                    }
                }
            }
        }
    }
    // Placed after AnimatedContent, so this heading and what follows appear in both modes.
    Text("Both modes", Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)

    // It shares openId with the mode sections, so opening it collapses whichever mode section was
    // open.
    Section("showhide", "Show & hide", "Wallpaper only, icons, widgets", openId.value, ::toggle) { VisibilityPage(s, onWallpaperOnly) }

    Text(
        "Icons, fonts, colours, clock and wallpaper are shared by both modes: find them under Appearance on the main Settings page.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
    )
}

/** One accordion section: collapsed shows a title + description with a
 *  rotating chevron; the open one expands (with a soft fade) to show its
 *  content. */
@Composable
private fun Section(
    id: String,
    title: String,
    description: String,
    openId: String,
    onToggle: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    // The section holds no open state of its own; it is open only while the page's string equals
    // its id.
    val open = openId == id
    // The arrow rotates from pointing right (0°) to pointing down (90°) over 180 ms.
    val chevron = animateFloatAsState(if (open) 90f else 0f, tween(180), label = "chev")
    Column {
        // Clip comes before background and clickable so both the tint and the ripple follow the
        // rounded corners. Padding comes last, so the whole padded row responds to taps.
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(
                    if (open) MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.55f) else MaterialTheme.colorScheme.surfaceContainerLowest,
                )
                .clickable { onToggle(id) }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f takes all width left over, which keeps the chevron pinned to the right
            // edge.
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
                Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // No content description: the title text beside it already names the row.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.graphicsLayer { rotationZ = chevron.value },
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // On close, the content fades out in 120 ms while its height keeps shrinking for 180 ms,
        // so it is invisible before the space finishes collapsing.
        AnimatedVisibility(
            visible = open,
            enter = expandVertically(tween(220)) + fadeIn(tween(220)),
            exit = shrinkVertically(tween(180)) + fadeOut(tween(120)),
        ) {
            // The top padding separates the opened content from its header row.
            Column(Modifier.padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) { content() }
        }
    }
}

/** True when the system animator duration scale is off; read once and
 *  remembered, false if it can't be read. */
@Composable
fun rememberReduceMotion(): Boolean {
    val context = LocalContext.current
    // With no keys, the value is read only when this call first enters composition. A later change
    // to the system setting is not seen until then.
    return remember {
        runCatching {
            // Only a scale of exactly 0 counts as reduced; 0.5 does not. A missing setting
            // defaults to 1f (not reduced), and any exception from the read becomes false through
            // getOrDefault.
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
        }.getOrDefault(false)
    }
}
