/*
 * Draws the launcher's home list rows. Each AppRow lays out an AppIcon, a label styled by
 * homeLabelStyle, notification badges and a preview taken from Notifs.byPkg, and, while selected,
 * an AppPopup listing the app's shortcuts as ShortcutRow items. Icons and shortcuts load
 * asynchronously through produceState, so each shows nothing until its load returns. Everything
 * reads LocalSettings and LocalHome, so these composables must run under those providers.
 * homeEntrance adds a staggered appear animation to list items that replays whenever its trigger
 * value changes.
 */
package com.minoto.launcher.ui.common

import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.HomeEntrance
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.IconSpec
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.Side
import com.minoto.launcher.data.UniIcon
import com.minoto.launcher.system.Notif
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.ui.home.colorFor
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * AppRow shows icons only when both this local and the showIcons setting are true, so a parent can
 * hide icons for one subtree without touching settings.
 */
val LocalShowIcons = compositionLocalOf { true }
/**
 * When true, the Mono tint uses scheme.onSurface; otherwise it picks white or a dark colour from
 * the home's lightText.
 */
val LocalIconOnSurface = compositionLocalOf { false }

/**
 * Builds an IconSpec from settings and theme colours, loads the bitmap with IconLoader and fades
 * it in; the box keeps its size while the image is still null.
 */
@Composable
fun AppIcon(app: AppInfo, size: Float, modifier: Modifier = Modifier, normalize: Boolean = false) {
    val ctx = LocalContext.current
    val s = LocalSettings.current
    val prefs by AppRepo.appPrefs.collectAsState()
    // The spec carries pixels rather than dp, for example 48 dp at density 2.75 gives 132 px.
    val px = with(LocalDensity.current) { size.dp.roundToPx() }
    val scheme = MaterialTheme.colorScheme
    val c = LocalHome.current
    val onSurface = LocalIconOnSurface.current
    // A tint of 0 means no uniform tint; the spec enables themed icons only when tint is 0, so any
    // uniform tint takes precedence over themed icons.
    val tint = when (s.uniIcon) {
        UniIcon.Off -> 0
        UniIcon.Theme -> scheme.primary.toArgb()
        UniIcon.Custom -> s.uniColor
        UniIcon.Mono -> (if (onSurface) scheme.onSurface else if (c.lightText) Color.White else Color(0xFF14181C)).toArgb()
    }
    // With glass icons on, the System shape is replaced by Squircle; every other shape passes
    // through unchanged.
    val spec = IconSpec(
        px,
        if (s.glassIcons && s.iconShape == IconShape.System) IconShape.Squircle else s.iconShape,
        s.themedIcons && tint == 0,
        s.iconPack,
        prefs.icons[app.key],
        scheme.onPrimaryContainer.toArgb(),
        scheme.primaryContainer.toArgb(),
        normalize,
        s.packFallback,
        tint,
        s.uniStrength,
        s.uniPlate
    )
    // Keyed on app.key and spec, so a spec that compares unequal to the previous one restarts the
    // load; the old bitmap remains in use until the new one arrives.
    val img by produceState<ImageBitmap?>(null, app.key, spec) {
        value = IconLoader.load(ctx, app, spec)
    }
    // fades the icon in once it has loaded
    val appear by animateFloatAsState(if (img != null) 1f else 0f, label = "ia")
    // The shadow layer uses a circle shape with clip false, so elevation casts a shadow without
    // cropping the icon.
    Box(
        modifier.size(size.dp).then(
            if (s.iconShadow) Modifier.graphicsLayer {
                shadowElevation = 10f
                shape = CircleShape
                clip = false
            } else Modifier
        )
    ) {
        img?.let {
            Image(
                it,
                app.label,
                Modifier.fillMaxSize().graphicsLayer {
                    // Glass icons are capped at 94% opacity on top of the fade, for example
                    // halfway through the fade the alpha is 0.5 × 0.94 = 0.47.
                    alpha = appear * (if (s.glassIcons) 0.94f else 1f)
                }
            )
        }
        // The sheen overlay is added only once an image exists, so an empty box never shows it.
        if (s.glassIcons && img != null) {
            Box(Modifier.fillMaxSize().glassSheen(glassIconShape(s.iconShape)))
        }
    }
}

/** App actions: the app's shortcuts, loaded off the main thread. */
@Composable
fun AppPopup(app: AppInfo, notifs: List<Notif>) {
    val ctx = LocalContext.current
    // The list stays empty until the IO load returns and is reloaded only when app.key changes.
    val shortcuts = produceState(emptyList<ShortcutInfo>(), app.key) {
        value = withContext(Dispatchers.IO) { AppRepo.shortcutsFor(app) }
    }
    val scheme = MaterialTheme.colorScheme
    Surface(
        Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
        shape = RoundedCornerShape(24.dp),
        color = scheme.surfaceContainerHighest.copy(alpha = 0.94f),
        contentColor = scheme.onSurface
    ) {
        // Notifications, then the shortcuts, then the App info row.
        AppPopupContent(notifs, app, shortcuts)
    }
}

/**
 * One home row. A tap launches the app through AppRepo.launch with the row's window bounds and
 * then calls onClick. A long press gives optional haptics and then calls onLongClick. A horizontal
 * drag past 72 dp calls onSwipe. Selecting the row expands the popup below it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppRow(
    app: AppInfo,
    modifier: Modifier = Modifier,
    size: Float = 1f,
    selected: Boolean = false,
    onSwipe: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    val s = LocalSettings.current
    val c = LocalHome.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val byPkg by Notifs.byPkg.collectAsState()
    // Holds this package's notifications, or an empty list when it has none, which hides both the
    // badge and the preview.
    val notifs = byPkg[app.pkg].orEmpty()
    // Remains null until the row has been laid out once.
    var anchor by remember { mutableStateOf<Rect?>(null) }
    val offsetX = remember { Animatable(0f) }
    // The swipe threshold in pixels, for example 72 dp at density 2.75 is 198 px.
    val swipeDistance = with(LocalDensity.current) { 72.dp.toPx() }
    val right = s.align == Side.Right
    val labelStyle = homeLabelStyle(size)
    val text = if (s.uppercaseLabels) app.label.uppercase() else app.label
    Column(modifier.fillMaxWidth()) {
        // Modifier order matters here. Bounds are read before the offset, so they ignore the swipe
        // shift. The drag and click handlers come after the offset, so they move with the row.
        // Padding comes last, so the ripple covers it. Vertical padding is rowSpacing / 2 + 2 dp,
        // for example a rowSpacing of 12 gives 8 dp above and below.
        Row(
            Modifier
                .fillMaxWidth()
                // row bounds in the window, handed to the launch call
                .onGloballyPositioned { coords ->
                    val b = coords.boundsInWindow()
                    // The bounds become an android.graphics.Rect in window coordinates, with each
                    // edge truncated to an integer.
                    anchor = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
                }
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .pointerInput(app.key) {
                    // Right past the threshold runs onSwipe; left dismisses the app's
                    // notifications; otherwise the row springs back.
                    swipeSettle(offsetX, scope, swipeDistance, s, view, onSwipe, notifs, app)
                }
                .clip(RoundedCornerShape(16.dp))
                .combinedClickable(
                    onLongClick = {
                        runAppRowAction(s, view, onLongClick)
                    },
                    onClick = {
                        AppRepo.launch(app, view, anchor)
                        onClick()
                    }
                )
                .padding(horizontal = 4.dp, vertical = (s.rowSpacing / 2 + 2).dp),
            horizontalArrangement = if (right) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Right alignment puts the icon after the label column; left alignment puts it before.
            val showIcons = s.showIcons && LocalShowIcons.current
            if (showIcons && !right) {
                AppIcon(app, s.iconSize * size)
                Spacer(Modifier.width(14.dp))
            }
            // The weighted column takes the remaining width, so long labels are ellipsized instead
            // of pushing the icon out.
            Column(Modifier.weight(1f), horizontalAlignment = if (right) Alignment.End else Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The badge sits on the inner side of the label: before the text when
                    // right-aligned, after it when left-aligned.
                    if (right && s.notifBadges && notifs.isNotEmpty()) {
                        Badge(notifs.size)
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1, style = labelStyle)
                    if (!right && s.notifBadges && notifs.isNotEmpty()) {
                        Spacer(Modifier.width(8.dp))
                        Badge(notifs.size)
                    }
                }
                if (s.notifPreviews && notifs.isNotEmpty()) {
                    val n = notifs.first()
                    // Joins the first notification's non-blank title and text with ": ", for
                    // example "Build" and "passed" give "Build: passed"; a lone title stays as it
                    // is, and two blanks give an empty string.
                    val preview = listOfNotNull(n.title, n.text).filter { it.isNotBlank() }.joinToString(": ")
                    // The font is 60% of the label size but at least 11 sp, for example textSize
                    // 16 at size 1 gives 9.6, which is raised to 11 sp. Line height is 80%, which
                    // gives 12.8 sp.
                    Text(
                        preview,
                        textAlign = if (right) TextAlign.End else TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = s.previewLines,
                        style = labelStyle.copy(
                            color = c.subtext,
                            fontSize = (s.textSize * size * 0.6f).coerceAtLeast(11f).sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = (s.textSize * size * 0.8f).sp
                        )
                    )
                }
            }
            if (showIcons && right) {
                Spacer(Modifier.width(14.dp))
                AppIcon(app, s.iconSize * size)
            }
        }
        // The popup expands and fades in under the row while selected and shrinks away when
        // deselected.
        AnimatedVisibility(
            visible = selected,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            AppPopup(app, notifs)
        }
    }
}

/** Runs a row's [action] after the long-press haptic, when haptics are on. */
fun runAppRowAction(settings: LauncherSettings, view: View, action: () -> Any?): Any? {
    if (settings.haptics) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    return action()
}

/**
 * A pill at least 18 dp wide in the home accent colour that holds the notification count.
 */
@Composable
private fun Badge(count: Int) {
    val c = LocalHome.current
    Box(
        Modifier
            .height(18.dp)
            .widthIn(min = 18.dp)
            .clip(CircleShape)
            .background(c.accent)
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Black text on homes with light text and white otherwise, so the count contrasts with the
        // accent.
        Text(
            count.toString(),
            color = if (c.lightText) Color.Black else Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Shows the shortcut's icon and label; a tap calls AppRepo.startShortcut and then onClick.
 */
@Composable
fun ShortcutRow(sc: ShortcutInfo, onClick: () -> Unit = {}) {
    // The screen's densityDpi is passed to the icon load, which runs on the Default dispatcher and
    // is keyed on the shortcut id.
    val density = LocalContext.current.resources.displayMetrics.densityDpi
    val icon by produceState<ImageBitmap?>(null, sc.id) {
        value = withContext(Dispatchers.Default) { shortcutIcon(sc, density) }
    }
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable {
                AppRepo.startShortcut(sc)
                onClick()
            }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(24.dp)) {
            icon?.let { Image(it, null, Modifier.fillMaxSize()) }
        }
        Spacer(Modifier.width(12.dp))
        // Prefers the short label, falls back to the long one, and uses an empty string when both
        // are null.
        val label = (sc.shortLabel ?: sc.longLabel ?: "").toString()
        Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Label style for home rows: label colour or brush, size, weight, italics, spacing and shadow from the settings. */
@Composable
fun homeLabelStyle(size: Float = 1f): TextStyle {
    val s = LocalSettings.current
    val c = LocalHome.current
    // colorFor returns a colour and an optional brush.
    val (color, brush) = colorFor(s.labelColor, s.labelCustomColor, c)
    // The shadow applies only when textShadow is on and the home uses light text; line height is
    // 1.2 × the font size, for example 16 gives 19.2 sp.
    val style = MaterialTheme.typography.bodyLarge.copy(
        fontSize = (s.textSize * size).sp,
        fontWeight = FontWeight(s.labelWeight),
        fontStyle = if (s.italicLabels) FontStyle.Italic else FontStyle.Normal,
        letterSpacing = s.letterSpacing.sp,
        shadow = if (s.textShadow && c.lightText) Shadow(Color.Black.copy(alpha = 0.45f), Offset(0f, 2f), 8f) else null,
        lineHeight = (s.textSize * size * 1.2f).sp
    )
    // A non-null brush replaces the plain colour.
    return if (brush != null) style.copy(brush = brush) else style.copy(color = color)
}

/**
 * Fades and moves an item in, staggered by homeEntranceAnimation, each time trigger changes;
 * fromRight picks the horizontal direction.
 */
fun Modifier.homeEntrance(
    index: Int,
    count: Int,
    trigger: Int,
    style: HomeEntrance,
    fromRight: Boolean
): Modifier = composed {
    // None returns the receiver unchanged and creates no animation state.
    if (style == HomeEntrance.None) return@composed this
    // Starting at 1 keeps the item fully shown until the effect first runs and snaps it to 0.
    val progress = remember { Animatable(1f) }
    LaunchedEffect(trigger) {
        // Staggers the items by position (outward from the middle for Wave), then springs to 1.
        homeEntranceAnimation(trigger, progress, style, index, count)
    }
    graphicsLayer {
        val p = progress.value
        val dir = if (fromRight) 1f else -1f
        // Alpha follows progress, clamped to the range 0..1.
        alpha = p.coerceIn(0f, 1f)
        when (style) {
            // Starts 90 px off to the side, for example progress 0.5 gives 45 px; dir −1 means it
            // comes from the left.
            HomeEntrance.Cascade -> translationX = (1f - p) * 90f * dir
            // Rises from 70 px below its resting place.
            HomeEntrance.Rise -> translationY = (1f - p) * 70f
            // Slides in 60 px while scaling up from 0.9 to 1, for example progress 0.5 gives 0.95.
            HomeEntrance.Wave -> {
                translationX = (1f - p) * 60f * dir
                scaleX = p * 0.1f + 0.9f
                scaleY = scaleX
            }
            else -> {}
        }
    }
}
