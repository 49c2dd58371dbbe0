/*
 * Shows the long-press menu for one home-screen entry as a glass panel placed beside the pressed
 * item's anchor rectangle, growing and fading in as the appear animation runs. The invoke
 * composable reads the current config and layout state to pick which rows appear. Every action row
 * calls a companion helper that writes to LiquidStore, LiquidLayoutStore or AppRepo and then calls
 * onDismiss. Rows tied to an app (shortcuts, usage time, rename, pause, Still water, app info,
 * hide, uninstall) show only when app is non-null, so other entries get only edit, move, dock and
 * remove.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import android.content.Context
import android.content.pm.ShortcutInfo
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.data.LiquidStore
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.RemoveCircleOutline
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Rect
import androidx.compose.animation.core.Animatable
import kotlin.math.roundToInt

/**
 * Holds the menu's inputs as fields so that invoke takes only the layout scope. The State fields
 * are read during composition, so changes to them recompose the menu while it stays open.
 */
private class ItemMenuContent(
    private val density: Density,
    private val anchor: Rect,
    private val appear: Animatable<Float, *>,
    val ui: LiquidUi,
    private val ctx: android.content.Context,
    private val entry: String,
    private val app: AppInfo?,
    private val shortcuts: List<android.content.pm.ShortcutInfo>,
    private val stDelegate: androidx.compose.runtime.State<Long?>,
    private val cfgDelegate: androidx.compose.runtime.State<com.minoto.launcher.data.LiquidConfig>,
    private val renameDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val onEdit: () -> Unit,
    private val onRemove: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) {
        val cfg by cfgDelegate
        val screenWpx = scope.constraints.maxWidth.toFloat()
        val screenHpx = scope.constraints.maxHeight.toFloat()
        val menuW = 270.dp
        val menuWpx = with(density) { menuW.toPx() }
        // The menu opens downward when the anchor's bottom edge lies above 55% of the height. On a
        // 2000 px screen an anchor ending at 1000 px is below 1100, so the menu goes under it.
        val pivotTop = anchor.bottom < screenHpx * 0.55f
        // Centres the menu on the anchor, then clamps it between 12 dp margins. At density 3 on a
        // 1080 px wide screen the menu is 810 px and the margins are 36 px, so the range is
        // 36..234; an anchor centred at 100 gives -305, which is clamped to 36.
        val mx = (anchor.center.x - menuWpx / 2f).coerceIn(with(density) { 12.dp.toPx() },
            screenWpx - menuWpx - with(density) { 12.dp.toPx() })
        val margin = with(density) { 24.dp.toPx() }
        val gap = with(density) { 10.dp.toPx() }
        Column(
            Modifier
                .layout { m, c ->
                    val p = m.measure(c.copy(maxHeight = (screenHpx - 2 * margin).roundToInt().coerceAtLeast(1)))
                    // Reports the full incoming size so that the panel can be placed at absolute
                    // screen coordinates inside it.
                    layout(c.maxWidth, c.maxHeight) {
                        // Below the anchor when it sits in the upper part of the screen, else above it.
                        val y = if (pivotTop) minOf(anchor.bottom + gap, screenHpx - margin - p.height)
                                else maxOf(anchor.top - gap - p.height, margin)
                        // Clamping again to the top margin covers the downward case, where a tall
                        // panel could make minOf return a value above the margin.
                        p.place(mx.roundToInt(), y.coerceAtLeast(margin).roundToInt())
                    }
                }
                .width(menuW)
                .graphicsLayer {
                    // Scale runs from 0.85 at v = 0 to 1 at v = 1; only alpha is clamped to 0..1,
                    // so scale follows any value the animation reaches.
                    val v = appear.value
                    scaleX = 0.15f * v + 0.85f
                    scaleY = scaleX
                    alpha = v.coerceIn(0f, 1f)
                    // The growth starts from the anchor's horizontal position within the menu, and
                    // from the top edge when the menu sits below the anchor or the bottom edge
                    // when it sits above.
                    transformOrigin = TransformOrigin(
                        ((anchor.center.x - mx) / menuWpx).coerceIn(0f, 1f), if (pivotTop) 0f else 1f)
                }
                .lqGlass(RoundedCornerShape(LiquidRadii.popup), LiquidGlassSpecs.folder)
                // Swallows taps so they don't reach the scrim behind the menu.
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .verticalScroll(rememberScrollState())
                .padding(vertical = 6.dp)
        ) {
            if (app != null) {
                Text(app.label, Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                     Color.White, style = ui.type.tileTitle)
                // A null usage value leaves out the time-today line.
                stDelegate.value?.let {
                    Text("${formatDuration(it)} today", Modifier.padding(start = 16.dp, bottom = 6.dp),
                         Color.White.copy(alpha = 0.7f), style = ui.type.rowSub)
                }
                // Each shortcut row falls back to a generic label when shortLabel is null.
                shortcuts.forEach { s ->
                    MenuRow(null,
                        s.shortLabel?.toString() ?: "Shortcut") { runShortcut(s, onDismiss) }
                }
                if (shortcuts.isNotEmpty()) Divider()
            }
            MenuRow(LiquidIcons.edit, "Edit home screen") { onEdit() }

            val layout by LiquidLayoutStore.layout.collectAsState()
            // Gives -1 when the entry is on no page, for example when it sits in the dock, and
            // then the "+" bubble is the one highlighted as active.
            val page = layout.pages.indexOfFirst { entry in it }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Move to", Modifier.padding(end = 4.dp), Color.White.copy(alpha = 0.75f), style = ui.type.rowSub)
                // At most four existing pages, then "+" for a new page.
                (layout.pages.indices.take(4) + listOf(-1)).forEach { p ->
                    val label = if (p == -1) "+" else "${p + 1}"
                    val active = p == page
                    Box(Modifier.size(30.dp).clip(CircleShape)
                        .background(if (active) LiquidColors.Accent else Color.White.copy(alpha = 0.16f))
                        .clickable { moveToPage(entry, p, onDismiss) },
                        contentAlignment = Alignment.Center) {
                        Text(label, color = Color.White, style = ui.type.rowSub)
                    }
                }
                // The Dock button appears only when the dock is enabled and the entry is not
                // already in it.
                if (cfg.dock && entry !in layout.dock)
                    Box(Modifier.height(30.dp).clip(RoundedCornerShape(LiquidRadii.field))
                        .background(Color.White.copy(alpha = 0.16f))
                        .clickable { addToDock(entry, cfgDelegate, onDismiss) }
                        .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center) {
                        Text("Dock", color = Color.White, softWrap = false, maxLines = 1, style = ui.type.rowSub)
                    }
            }
            if (app != null) {
                // Sets the rename flag without calling onDismiss, so the menu is not closed by
                // this row.
                MenuRow(LiquidIcons.edit, "Rename") { renameDelegate.value = true }
                MenuRow(LiquidIcons.mindful,
                    if (app.key in cfg.pauseApps) "Stop mindful pause" else "Mindful pause before opening"
                ) { toggleAppInPauseList(app, onDismiss) }
                MenuRow(LiquidIcons.dim,
                    if (app.key in cfg.stillApps) "Show during Still water" else "Hide during Still water"
                ) { toggleAppInStillList(app, onDismiss) }
                MenuRow(LiquidIcons.settings, "App info") { openAppInfo(app, onDismiss) }
            }
            Divider()
            // Passes onRemove straight through, so any dismissing is left to that callback.
            MenuRow(Icons.Rounded.RemoveCircleOutline, "Remove from home",
                LiquidColors.Destructive, onRemove)
            if (app != null) {
                MenuRow(LiquidIcons.power, "Hide app") { hideAppFromHome(app, entry, onDismiss) }
                MenuRow(LiquidIcons.uninstall, "Uninstall",
                    LiquidColors.Destructive) { uninstallApp(ctx, app, onDismiss) }
            }
        }
    }

    private companion object {
        /**
         * Flips membership: the app's key is removed if present and added otherwise, inside one
         * store update.
         */
        fun toggleAppInPauseList(app: AppInfo, onDismiss: () -> Unit) {
            LiquidStore.update { c ->
                c.copy(pauseApps = if (app.key in c.pauseApps) c.pauseApps - app.key
                                   else c.pauseApps + app.key)
            }
            onDismiss()
        }

        /**
         * Same toggle as the pause list, applied to stillApps.
         */
        fun toggleAppInStillList(app: AppInfo, onDismiss: () -> Unit) {
            LiquidStore.update { c ->
                c.copy(stillApps = if (app.key in c.stillApps) c.stillApps - app.key
                                   else c.stillApps + app.key)
            }
            onDismiss()
        }

        fun runShortcut(shortcut: ShortcutInfo, onDismiss: () -> Unit) {
            AppRepo.startShortcut(shortcut)
            onDismiss()
        }

        // page == -1 puts the entry on a new page of its own.
        fun moveToPage(entry: String, page: Int, onDismiss: () -> Unit) {
            // Strips the entry from every page and from the dock first, so it ends up in exactly
            // one place. With pages [[a,b],[c]], moving a to page 1 gives [[b],[c,a]], and -1
            // gives [[b],[c],[a]]. A page left empty is kept, and moving to the current page puts
            // the entry at that page's end.
            LiquidLayoutStore.update { l ->
                val cleared = l.copy(pages = l.pages.map { it - entry }, dock = l.dock - entry)
                val pages = if (page == -1) cleared.pages + listOf(listOf(entry))
                            else cleared.pages.mapIndexed { i, p -> if (i == page) p + entry else p }
                cleared.copy(pages = pages)
            }
            onDismiss()
        }

        fun addToDock(entry: String, cfgDelegate: State<LiquidConfig>, onDismiss: () -> Unit) {
            // Adds the entry only while the dock has fewer entries than dockSlots. Otherwise the
            // layout is returned unchanged, but the menu still dismisses.
            LiquidLayoutStore.update { l ->
                if (l.dock.size < cfgDelegate.value.dockSlots)
                    // Removes the entry from the pages as it joins the dock, so it is never shown
                    // twice.
                    l.copy(pages = l.pages.map { it - entry }, dock = l.dock + entry)
                else l
            }
            onDismiss()
        }

        fun openAppInfo(app: AppInfo, onDismiss: () -> Unit) {
            AppRepo.openAppInfo(app)
            onDismiss()
        }

        fun hideAppFromHome(app: AppInfo, entry: String, onDismiss: () -> Unit) {
            // Hides the app through the repository, then drops its entry from the layout before
            // closing.
            AppRepo.hideWithUndo(app)
            LiquidLayoutStoreRemove(entry)
            onDismiss()
        }

        fun uninstallApp(context: Context, app: AppInfo, onDismiss: () -> Unit) {
            // The context from the class is passed through to the repository's uninstall call.
            AppRepo.uninstall(context, app)
            onDismiss()
        }
    }
}
