/*
 * Composable building blocks for the launcher's home grid: icons with labels and notification
 * badges, page indicators, a search bar, shortcut and folder icons, and the pointer handlers for
 * grid items. Colors and shapes come from GridConfig plus the LocalHome and LocalSettings
 * composition locals, so these pieces must run under providers that supply them. GridIcon hosts
 * any icon slot and adds a press animation, a NotifDot overlay and a label styled by
 * gridLabelStyle. itemGestures reports press state, which callers feed back into GridIcon's
 * pressed flag.
 */
package com.minoto.launcher.ui.grid

import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.core.graphics.drawable.toBitmap
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.DotColor
import com.minoto.launcher.data.DotStyle
import com.minoto.launcher.data.FolderShape
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.PageIndicator
import com.minoto.launcher.data.ScrollEffect
import com.minoto.launcher.data.SearchStyle
import com.minoto.launcher.data.TouchFeedback
import com.minoto.launcher.system.Notifs
import com.minoto.launcher.ui.common.LocalIconOnSurface
import com.minoto.launcher.ui.common.LocalShowIcons
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.home.colorFor
import com.minoto.launcher.ui.theme.HomeColors
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Icon-plus-label cell. The press scale and dim are applied in one graphics layer on the whole
 * Column, so the label shrinks and fades with the icon. When LocalShowIcons is false, only the
 * label is drawn, with no top spacer; a null label leaves the icon alone.
 */
@Composable
fun GridIcon(
    iconSize: Float,
    label: String?,
    cfg: GridConfig,
    pressed: Boolean = false,
    labelSize: Float = cfg.labelSize,
    labelColor: Color? = null,
    notifPkgs: List<String> = emptyList(),
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit
) {
    // Only the configured feedback mode animates. Shrink eases to 88% scale while pressed, and any
    // other mode stays at 1f.
    val press by animateFloatAsState(
        if (pressed && cfg.feedback == TouchFeedback.Shrink) 0.88f else 1f,
        label = "press"
    )
    // Dim eases alpha to 0.55 while pressed. The two animations never run together, because
    // feedback holds a single value.
    val dim by animateFloatAsState(
        if (pressed && cfg.feedback == TouchFeedback.Dim) 0.55f else 1f,
        label = "dim"
    )
    Column(
        modifier = modifier
            .graphicsLayer {
                scaleX = press
                scaleY = press
                alpha = dim
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val showIcons = LocalShowIcons.current
        if (showIcons) {
            Box(Modifier.size(iconSize.dp)) {
                icon()
                // Drawn after icon() inside the same Box, so the badge sits on top of the icon.
                NotifDot(notifPkgs, cfg, iconSize)
            }
        }
        if (label != null) {
            if (showIcons) Spacer(Modifier.height(4.dp))
            Text(
                label,
                Modifier.fillMaxWidth().padding(horizontal = 2.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = cfg.labelLines,
                style = gridLabelStyle(cfg, labelSize, labelColor)
            )
        }
    }
}

/**
 * Sums notifications across every package in pkgs, so a folder or shortcut cell can show one
 * combined count. It draws nothing when dots are off or the count is zero.
 */
@Composable
fun BoxScope.NotifDot(pkgs: List<String>, cfg: GridConfig, iconSize: Float) {
    if (cfg.dots == DotStyle.None) return
    val byPkg by Notifs.byPkg.collectAsState()
    // Packages missing from the map count as zero. Example: pkgs [a, b] with two entries under a
    // and none under b gives 2.
    val count = pkgs.sumOf { byPkg[it]?.size ?: 0 }
    if (count == 0) return
    // A whole color choice is read from DotColor, not from the dot style.
    val c = dotColorOf(cfg, LocalHome.current)
    // DotSpot entries in declaration order
    val align = when (cfg.dotSpot.ordinal) {
        0 -> Alignment.TopEnd
        1 -> Alignment.TopStart
        2 -> Alignment.BottomEnd
        else -> throw NoWhenBranchMatchedException()
    }
    // dotSize scales every badge dimension below: dot diameter, pill height, padding, font size
    // and line height.
    val s = cfg.dotSize
    // Plain dot, sized from the icon. At iconSize 56 and dotSize 1 it is 0.22 × 56 = 12.32 dp,
    // with a faint dark ring so it stays visible on light icons.
    if (cfg.dots == DotStyle.Dot) {
        Box(
            Modifier.align(align).size((0.22f * iconSize * s).dp).clip(CircleShape).background(c)
                .border(1.dp, Color.Black.copy(alpha = .15f), CircleShape)
        )
    } else {
        // Count pill, nudged 4 dp outward horizontally (left at TopStart, right otherwise) and
        // always 4 dp upward, including at BottomEnd.
        Box(
            Modifier
                .align(align)
                .offset(x = if (align == Alignment.TopStart) (-4).dp else 4.dp, y = (-4).dp)
                .height((16 * s).dp)
                .wrapContentWidth()
                .clip(CircleShape)
                .background(c)
                .padding(horizontal = (5 * s).dp),
            contentAlignment = Alignment.Center
        ) {
            // Counts above 99 collapse to "99+". Text turns black on badges whose luminance
            // exceeds 0.55 and white otherwise.
            Text(
                if (count > 99) "99+" else "$count",
                color = if (c.luminance() > 0.55f) Color.Black else Color.White,
                fontSize = (10 * s).sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (11 * s).sp
            )
        }
    }
}

/**
 * position is read as a fractional page index, for example 1.3 while scrolling from the second
 * page toward the third. It is a lambda so the translation inside the graphics layer can read it
 * during drawing.
 */
@Composable
fun PageIndicatorView(style: PageIndicator, pageCount: Int, position: () -> Float, modifier: Modifier = Modifier) {
    // A single page or the None style draws nothing.
    if (style == PageIndicator.None || pageCount <= 1) return
    val home = LocalHome.current
    // PageIndicator entries in declaration order
    when (style.ordinal) {
        // Numeric style rounds to the nearest page and shows it 1-based. With position 1.3 and 4
        // pages it reads "2 / 4".
        4 -> Text(
            "${position().roundToInt().coerceIn(0, pageCount - 1) + 1} / $pageCount",
            modifier,
            color = home.text.copy(alpha = .85f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Track style: a 96 dp bar with a thumb one page wide.
        3 -> Box(
            modifier.width(96.dp).height(3.dp).clip(CircleShape)
                .background(home.text.copy(alpha = .25f))
        ) {
            Box(
                Modifier.fillMaxWidth(1f / pageCount).height(3.dp)
                    .graphicsLayer {
                        // The thumb moves by its own width per page. With 4 pages the thumb is 24
                        // dp wide, and position 1.3 shifts it 31.2 dp.
                        translationX = size.width * position().coerceIn(0f, pageCount - 1f)
                    }
                    .clip(CircleShape)
                    .background(home.text)
            )
        }
        else -> Row(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each dot's selection weight falls off linearly with distance from position and is
            // clamped to 0..1. For position 1.3, dot 1 gets 0.7, dot 2 gets 0.3 and the others get
            // 0.
            repeat(pageCount) { i ->
                val frac = 1f - abs(position() - i)
                val sel = frac.coerceIn(0f, 1f)
                // Only the Pill style widens the dot, from 5 dp up to 15 dp. Weight 0.7 gives 12
                // dp, and its alpha is 0.7 × 0.6 + 0.3 = 0.72.
                val w = if (style == PageIndicator.Pill) 5f + 10f * sel else 5f
                Box(
                    Modifier
                        .height(5.dp)
                        .width(w.dp)
                        .clip(CircleShape)
                        .background(home.text.copy(alpha = sel * .6f + .3f))
                )
            }
        }
    }
}

/**
 * Non-interactive search field look: icon, hint text and an optional mic. The search icon has no
 * content description, while the mic carries one.
 */
@Composable
fun SearchBarView(
    style: SearchStyle,
    container: Color,
    tint: Color,
    modifier: Modifier = Modifier,
    hint: String = "Search",
    onVoice: (() -> Unit)? = null
) {
    // SearchStyle entries in declaration order
    val shape = when (style.ordinal) {
        0, 4 -> CircleShape
        1 -> RoundedCornerShape(16.dp)
        2 -> RoundedCornerShape(4.dp)
        3 -> RectangleShape
        else -> throw NoWhenBranchMatchedException()
    }
    // Clipping comes before any background, so the fill and the glass effect follow the chosen
    // shape.
    var bar = modifier.fillMaxWidth().height(48.dp).clip(shape)
    val s = LocalSettings.current
    // Glass is used when both sea-glass settings are on, or when the style itself is Glass.
    val glass = s.seaGlass && s.glassSearch
    // The Line style gets no fill at all; its underline is drawn at the bottom of the Box further
    // down.
    if (style != SearchStyle.Line) {
        bar = if (!glass && style != SearchStyle.Glass) {
            bar.background(container)
        } else {
            // The final argument is null when glass comes from settings, and container when only
            // the Glass style forced this branch.
            bar.glass(shape, container, true, tint, false, if (glass) null else container)
        }
    }
    Box(bar.padding(horizontal = 16.dp), contentAlignment = Alignment.CenterStart) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.Search, null, tint = tint)
            Spacer(Modifier.width(12.dp))
            Text(hint, Modifier.weight(1f), color = tint.copy(alpha = .75f), fontSize = 16.sp)
            if (onVoice != null)
                Icon(
                    Icons.Rounded.Mic,
                    "Voice search",
                    Modifier
                        .clip(CircleShape)
                        .pointerInput(Unit) {
                            // Voice fires only when the pointer lifts on the mic. If the gesture
                            // was consumed elsewhere first, such as by a scroll, nothing is
                            // called.
                            awaitEachGesture {
                                awaitFirstDown()
                                if (waitForUpOrCancellationCompat()) onVoice()
                            }
                        }
                        .padding(4.dp),
                    tint = tint
                )
        }
        // The underline overlays the padded Box, so it spans the bar's full inner width.
        if (style == SearchStyle.Line)
            Box(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(1.5.dp)
                    .background(tint.copy(alpha = .6f))
            )
    }
}

/**
 * Loads a launcher shortcut's icon off the main thread. The Box always reserves sizeDp, so the
 * layout does not jump while the bitmap is still null.
 */
@Composable
fun ShortcutIconImage(sc: ShortcutInfo?, sizeDp: Float) {
    val ctx = LocalContext.current
    val key = sc?.id
    // Keyed on the shortcut id, so a new id restarts the load. The initial value and a null
    // shortcut both give an empty box.
    val img by produceState<ImageBitmap?>(null, key) {
        value = if (sc != null) {
            withContext(Dispatchers.IO) {
                // Any exception during loading, or a null at any step of the chain, leaves the
                // image null instead of crashing.
                runCatching {
                    val metrics = ctx.resources.displayMetrics
                    // The bitmap is rasterized at the exact pixel size. For example, 48 dp at
                    // density 2.75 becomes 132 × 132 px.
                    val px = (sizeDp * metrics.density).roundToInt()
                    ctx.getSystemService(LauncherApps::class.java)
                        ?.getShortcutIconDrawable(sc, metrics.densityDpi)
                        ?.toBitmap(px, px)
                        ?.asImageBitmap()
                }.getOrNull()
            }
        } else null
    }
    Box(Modifier.size(sizeDp.dp)) {
        img?.let { Image(it, null, Modifier.fillMaxSize()) }
    }
}

/**
 * Folder preview: a shaped, tinted container with a 3×3 grid of placeholder tiles. Only the number
 * of apps matters, up to nine; the app contents are never drawn.
 */
@Composable
fun FolderIconView(apps: List<AppInfo>, size: Float, cfg: GridConfig) {
    val container = bgColorOf(cfg.folderBg, cfg.folderCustom, cfg.folderOpacity)
    val shape = folderShapeOf(cfg.folderShape)
    val home = LocalHome.current
    CompositionLocalProvider(
        LocalIconOnSurface provides (cfg.folderBg != BgColor.Auto && cfg.folderOpacity > 0.5f)
    ) {
        Box(
            Modifier
                .size(size.dp)
                .clip(shape)
                .background(container)
                .then(
                    if (cfg.folderOpacity < .06f)
                        Modifier.border(1.5.dp, Color.White.copy(.85f), shape)
                    else Modifier
                )
        ) {
            Canvas(Modifier.fillMaxSize()) {
                // The tile side is one third of the smaller canvas side, in pixels.
                val tile = this.size.minDimension / 3f
                apps.take(9).forEachIndexed { i, _ ->
                    val row = i / 3; val col = i % 3
                    // Each tile is inset by 2 px to leave gaps. Tiles fill row by row, so index 4
                    // lands at row 1, column 1. If no path is returned, that tile is skipped.
                    val path = IconLoader.shapePath(IconShape.Squircle, tile - 2f) ?: return@forEachIndexed
                    translate(col * tile, row * tile) {
                        drawPath(path.asComposePath(), home.text.copy(.25f))
                    }
                }
            }
        }
    }
}

/**
 * An explicit color overrides the configured label color, and it also turns off the shadow.
 */
@Composable
fun gridLabelStyle(cfg: GridConfig, labelSize: Float = cfg.labelSize, color: Color? = null): TextStyle {
    val home = LocalHome.current
    val s = LocalSettings.current
    // colorFor yields a color and an optional brush. When a brush exists, it wins at the return.
    val (c, brush) = if (color != null) Pair(color, null)
    else colorFor(cfg.labelColor, s.labelCustomColor, home)
    val t = MaterialTheme.typography.labelMedium
    val style = t.copy(
        fontSize = labelSize.sp,
        fontWeight = FontWeight(s.labelWeight.coerceIn(300, 700)),
        fontStyle = if (s.italicLabels) FontStyle.Italic else FontStyle.Normal,
        letterSpacing = (s.letterSpacing * .5f).sp,
        shadow = if (cfg.labelShadow && color == null && home.lightText) Shadow(Color.Black.copy(.55f), Offset(0f, 1.5f), 6f) else null,
        textAlign = TextAlign.Center,
        lineHeight = (labelSize * 1.2f).sp
    )
    // The line height is 1.2 times the label size, so 12 sp labels get 14.4 sp lines, which keeps
    // multi-line labels compact.
    return if (brush != null) style.copy(brush = brush) else style.copy(color = c)
}

/**
 * The alpha argument replaces the base color's alpha entirely, including any alpha packed in a
 * Custom ARGB int.
 */
@Composable
fun bgColorOf(c: BgColor, custom: Int, alpha: Float): Color {
    val home = LocalHome.current
    val base = when (c) {
        BgColor.Auto -> if (home.lightText) Color.White else Color.Black
        BgColor.Theme -> MaterialTheme.colorScheme.surfaceContainer
        BgColor.Dark -> Color(0xFF0A0D12)
        BgColor.Light -> Color(0xFFF5F7FA)
        BgColor.Accent -> home.accent
        BgColor.Custom -> Color(custom)
    }
    // Example: Auto with light home text and alpha 0.4 gives white at 40%.
    return base.copy(alpha = alpha)
}

/**
 * Maps the configured badge color choice; the when covers every DotColor entry.
 */
@Composable
fun dotColorOf(cfg: GridConfig, h: HomeColors): Color = when (cfg.dotColor) {
    DotColor.Accent -> h.accent
    DotColor.Red -> Color(0xFFFF4D4F)
    DotColor.Custom -> Color(cfg.dotCustom)
}

@Composable
fun onBgColor(c: BgColor, custom: Int, alpha: Float): Color {
    val home = LocalHome.current
    // Below 0.35 alpha the container shows mostly what lies behind it, so the home text color is
    // used instead of a per-background contrast color.
    return if (!(alpha < .35f)) when (c) {
        BgColor.Auto -> home.text
        BgColor.Theme -> MaterialTheme.colorScheme.onSurface
        BgColor.Dark -> Color.White
        BgColor.Light -> Color(0xFF111318)
        BgColor.Accent -> if (home.accent.luminance() > .5f) Color(0xFF111318) else Color.White
        BgColor.Custom -> if (Color(custom).luminance() > .5f) Color(0xFF111318) else Color.White
    } else home.text
}

/**
 * Weighted sum of the raw sRGB channels, used only as a light-or-dark threshold test.
 */
private fun Color.luminance(): Float = 0.2126f * red + 0.7152f * green + 0.0722f * blue

/**
 * The Squircle shape is built per layout size from IconLoader's path. A null path yields an empty
 * outline.
 */
fun folderShapeOf(s: FolderShape): Shape = when (s) {
    FolderShape.Circle -> CircleShape
    FolderShape.Squircle -> GenericShape { sz, _ ->
        IconLoader.shapePath(IconShape.Squircle, sz.width)?.let { addPath(it.asComposePath()) }
    }
    // These are percentage corners: 26% for Rounded and 8% for Square.
    FolderShape.Rounded -> RoundedCornerShape(26)
    FolderShape.Square -> RoundedCornerShape(8)
    FolderShape.None -> RectangleShape
}

/**
 * Page transition transform. offset returns the page's signed distance from the settled position
 * in pages. It is read inside the graphics layer so scrolling only redraws.
 */
fun Modifier.pageEffect(effect: ScrollEffect, offset: () -> Float): Modifier = graphicsLayer {
    val raw = offset()
    // The value is clamped to one page on either side, so pages further away get the same
    // transform as an adjacent one.
    val o = raw.coerceIn(-1f, 1f)
    val a = abs(o)
    when (effect) {
        // Fade shifts the page back by o widths while fading it out. At o = 0.5 it is shifted half
        // a width and drawn at alpha 0.5.
        ScrollEffect.Fade -> { translationX = -o * size.width; alpha = 1f - a }
        ScrollEffect.Slide -> Unit
        // Depth at o = 0.5 scales to lerp(1, 0.78, 0.5) = 0.89 and sets alpha to 0.75.
        ScrollEffect.Depth -> { val s = lerp(1f, .78f, a); scaleX = s; scaleY = s; alpha = 1f - a * .5f }
        // Past the halfway turn the page is hidden, so its mirrored back face never shows.
        ScrollEffect.Flip -> { cameraDistance = 16f * density; translationX = -o * size.width; rotationY = 180f * o; alpha = if (a <= .5f) 1f else 0f }
        // Only pages with negative offset are pinned, shrunk and faded; the incoming side scrolls
        // normally.
        ScrollEffect.Stack -> { if (o < 0) { translationX = -o * size.width; val s = lerp(1f, .82f, a); scaleX = s; scaleY = s; alpha = 1f - a * .7f } }
        // The pivot is the edge shared with the neighbor: the right edge for negative offset, the
        // left edge otherwise. CubeIn uses the same pivot with the opposite rotation.
        ScrollEffect.Cube -> { transformOrigin = TransformOrigin(if (o < 0) 1f else 0f, .5f); rotationY = 70f * o; cameraDistance = 14f * density }
        ScrollEffect.CubeIn -> { transformOrigin = TransformOrigin(if (o < 0) 1f else 0f, .5f); rotationY = -70f * o; cameraDistance = 14f * density }
        ScrollEffect.Wheel -> { transformOrigin = TransformOrigin(.5f, -0.6f); rotationZ = 22f * o; alpha = 1f - a * .4f }
        ScrollEffect.Tumble -> { transformOrigin = TransformOrigin(.5f, 1.4f); rotationZ = -28f * o }
        ScrollEffect.Squeeze -> { transformOrigin = TransformOrigin(if (o < 0) 1f else 0f, .5f); scaleX = 1f - a }
    }
}

/**
 * Fires onLongPress when the first finger stays down for the system long-press timeout.
 * requireUnconsumed = false lets it trigger even when children already consumed the down event.
 */
fun Modifier.longPressAnywhere(key: Any, onLongPress: () -> Unit): Modifier =
    pointerInput(key) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                waitForUpOrCancellationCompat()
            }
            // A null result means the timeout expired before the lift, which is a long press. A
            // lift or a consumed gesture produces no callback.
            if (released == null) onLongPress()
        }
    }

/**
 * Tap, long-press and optional swipe-up handling for one grid item. onPress reports true on touch
 * and false once the gesture is resolved, and the false arrives before any action callback.
 */
fun Modifier.itemGestures(
    key: Any,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
    onSwipeUp: (() -> Unit)? = null,
    onPress: ((Boolean) -> Unit)? = null
): Modifier = pointerInput(key, onSwipeUp != null) {
    awaitEachGesture {
        // The first down is accepted even if consumed, and its position anchors the swipe-up
        // distance test.
        val down = awaitFirstDown(requireUnconsumed = false)
        onPress?.invoke(true)
        var swiped = false
        val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
            var result: Boolean? = null
            // The loop tracks the first pointer until it lifts (tap), is consumed by another
            // handler such as a pager drag (no action), or moves upward past the touch slop
            // (swipe). Any other movement keeps waiting.
            while (result == null) {
                val change = awaitPointerEvent().changes.first()
                when {
                    !change.pressed -> { change.consume(); result = true }
                    change.isConsumed -> result = false
                    // The swipe is checked only when a handler exists. y decreases upward, so
                    // down.y − current.y > touchSlop means an upward drag.
                    onSwipeUp != null && down.position.y - change.position.y > viewConfiguration.touchSlop -> {
                        change.consume()
                        swiped = true
                        result = false
                    }
                }
            }
            result
        }
        // Cleared on every outcome, including the timeout, so press visuals never stay stuck.
        onPress?.invoke(false)
        // Order matters: a swipe wins, a timeout means long press, and a lift means tap. A
        // consumed gesture falls through without calling anything.
        when {
            swiped -> onSwipeUp?.invoke()
            released == null -> onLongPress()
            released == true -> onTap()
        }
    }
}

// True when the pointer was lifted, false when the gesture was consumed elsewhere.
private suspend fun AwaitPointerEventScope.waitForUpOrCancellationCompat(): Boolean {
    // Only the first pointer change is inspected, and it is consumed on lift so parent handlers do
    // not treat it as their own tap.
    while (true) {
        val change = awaitPointerEvent().changes.first()
        if (!change.pressed) {
            change.consume()
            return true
        }
        // A consumed pointer means another handler took the gesture, so it is reported as
        // cancelled.
        if (change.isConsumed) return false
    }
}
