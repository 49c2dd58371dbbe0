/*
 * Draws what the home grid shows during a drag: a ghost of the dragged item and a bar of three
 * drop targets across the top. DragGhost picks how to draw the item from its kind. It reads app
 * metadata from a map keyed by the item's ref, and gets folder contents through a callback.
 * DropBar reads the finger position and drag source from DragState to work out which target is
 * hovered and which targets are enabled. It only paints and does not act on a drop.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.GridItem
import com.minoto.launcher.data.ItemKind
import com.minoto.launcher.ui.common.AppIcon
import com.minoto.launcher.ui.theme.LocalHome

private const val VIRT = 1000

// ── Drag ghost ──────────────────────────────────────────────────────────────

/** The item's icon as drawn under the finger while it is being dragged. */
@Composable
private fun DragGhost(
    item: GridItem,
    iconDp: Dp,
    apps: Map<String, AppInfo>,
    folderApps: (String) -> List<AppInfo>,
    cfg: GridConfig,
) {
    val colors = LocalHome.current
    when (item.kind) {
        ItemKind.App -> {
            // When the ref has no entry in apps, the ghost draws nothing at all.
            val a = apps[item.ref]
            if (a != null) {
                // The app's label is passed only while cfg.labels is on; null leaves the label
                // out.
                GridIcon(iconDp, if (cfg.labels) a.label else null, cfg) {
                    AppIcon(a, iconDp, normalize = cfg.normalize)
                }
            }
        }
        // Folders pass an empty string instead of a name when labels are on, and null otherwise.
        ItemKind.Folder -> GridIcon(iconDp, if (cfg.labels) "" else null, cfg) {
            FolderIconView(folderApps(item.ref), iconDp, cfg)
        }
        // Shortcuts are drawn without the GridIcon wrapper, so no label or cfg styling applies to
        // them here.
        ItemKind.Shortcut -> ShortcutIconImage(AppRepo.pinnedShortcut(item.ref), iconDp)
        else -> Box(
            Modifier
                .fillMaxSize()
                .padding(4.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.text.copy(alpha = 0.18f))
                .border(1.5.dp, colors.accent, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Any other kind falls back to a tinted rounded box with an accent border and a
            // centred icon.
            Icon(M.a_2.y(), null, tint = colors.text)
        }
    }
}

// ── Drop targets ────────────────────────────────────────────────────────────

/** The row of drop targets shown at the top of the screen during a drag. */
@Composable
private fun DropBar(state: DragState, widthPx: Float) {
    val colors = LocalHome.current
    // This drives which targets are enabled: non-app items can only use the first one.
    val isApp = state.item.kind == ItemKind.App
    // Index of the target under the finger, or -1 while the finger is below the bar.
    val hovered = if (state.pos.y < with(LocalDensity.current) { 96.dp.toPx() })
        (state.pos.x / (widthPx / 3.0f)).toInt() else -1
    // The bar is split into equal thirds of widthPx. For example, with widthPx 1080 each third is
    // 360, so a finger at x 700 gives 700 / 360 = 1.94, which truncates to index 1, "App info".
    Row(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The order of this list matters, because the hover index and the red colour at index 2
        // both rely on it. The first label reads Cancel when the drag came from the drawer, and
        // Remove otherwise.
        listOf(
            (if (state.src == Src.Drawer) "Cancel" else "Remove") to H2.a_2.B(),
            "App info" to a.a_2.p(),
            "Uninstall" to H2.a_2.B(),
        ).forEachIndexed { i, (label, icon) ->
            // Only the first target accepts items that are not apps.
            val enabled = i == 0 || isApp
            // A target is highlighted only when it is both hovered and enabled. Uninstall turns
            // red and the others take the accent colour, each at 85% alpha.
            val bg = if (hovered == i && enabled) {
                (if (i == 2) Color(0xFFE53935) else colors.accent).copy(alpha = 0.85f)
            } else {
                // Idle enabled targets get a 35% black background, and disabled ones a fainter
                // 12%.
                Color.Black.copy(alpha = if (enabled) 0.35f else 0.12f)
            }
            Row(
                Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(CircleShape)
                    .background(bg),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and text of a disabled target are dimmed to 40% white.
                Icon(
                    icon,
                    null,
                    Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    label,
                    color = Color.White.copy(alpha = if (enabled) 1.0f else 0.4f),
                    fontSize = 13.sp,
                    fontWeight = P0.z_2.j,
                )
            }
        }
    }
}
