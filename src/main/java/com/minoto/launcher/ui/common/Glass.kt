/*
 * Draws the launcher's frosted-glass look and keeps the per-slot glass settings for widgets. When
 * the sea glass setting is on, `TideDialog` and `TideSheet` make their containers translucent and
 * compose `GlassWindowBlur`, which asks the window compositor to blur what is behind the hosting
 * window. `Modifier.glass` paints a pane from the live backdrop snapshot in `Backdrop.image`, then
 * a plate that is raised until the text is legible; `frostedTop` blurs a band of its own content
 * instead. Every path first checks `rememberSolidPanels`, so the system's reduced-transparency or
 * high-contrast-text setting turns any translucent surface nearly opaque.
 */
package com.minoto.launcher.ui.common

import android.graphics.BitmapShader
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import com.minoto.launcher.data.GlassStrength
import com.minoto.launcher.data.IconShape
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.ui.theme.LocalHome
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.roundToInt

/** Edge lens over the backdrop snapshot (API 33+): the pane's outer band is
 *  pulled toward its center, the middle stays unmagnified. */
private const val LENS_SHADER = """
uniform shader img;
uniform float2 size;
uniform float2 origin;
uniform float k;
uniform float lens;
half4 main(float2 p) {
    float2 c = size * 0.5;
    float2 d = (p - c) / max(c, float2(1.0));
    float e = smoothstep(0.55, 1.0, max(abs(d.x), abs(d.y)));
    float2 q = p - (p - c) * e * lens;
    return img.eval(origin + q * k);
}
"""

/** API 31+ cross-window blur: asks the window compositor to blur what is
 *  behind the dialog window hosting this composable. */
@Composable
fun GlassWindowBlur(blurRadius: Int = 48) {
    val settings = LocalSettings.current
    val view = LocalView.current
    val solidPanels = rememberSolidPanels()
    // Keyed on the glass setting and the view, so the walk and the window flags run again only
    // when one of them changes; the blur radius is not a key.
    DisposableEffect(settings.seaGlass, view) {
        if (settings.seaGlass && !solidPanels && Build.VERSION.SDK_INT >= 31) {
            // Walk up the view tree to the dialog window that hosts us.
            var window: Window? = null
            // The walk starts at this composable's own view and follows parents until a node that
            // provides a dialog window is found or the tree ends; if none is found, nothing is
            // changed.
            var node: Any? = view
            while (node != null && window == null) {
                window = (node as? DialogWindowProvider)?.window
                node = (node as? View)?.parent
            }
            if (window != null) {
                val wm = window.context.getSystemService(WindowManager::class.java)
                // Blur is requested only when the platform reports that cross-window blur is
                // currently enabled; otherwise the window keeps its plain dim.
                if (wm != null && wm.isCrossWindowBlurEnabled) {
                    // FLAG_BLUR_BEHIND
                    window.addFlags(1 shl 2)
                    // The attributes are read, changed and written back with setAttributes,
                    // because changing the returned object alone is not enough to reach the window
                    // manager.
                    val attrs = window.attributes
                    attrs.blurBehindRadius = blurRadius
                    window.setAttributes(attrs)
                }
            }
        }
        onDispose { }
    }
}

/** Opacity of dialog and sheet containers while glass is on. */
@Composable
fun glassSurfaceAlpha(): Float {
    val settings = LocalSettings.current
    // Solid panels and pre-31 devices get 0.96 because there the window blur is never requested,
    // so nothing frosted would show through a thinner container.
    if (rememberSolidPanels() || Build.VERSION.SDK_INT < 31) return 0.96f
    // The clearer the chosen strength, the lower the container opacity, from 0.86 down to 0.60.
    return when (settings.glassStrength) {
        GlassStrength.Subtle -> 0.86f
        GlassStrength.Standard -> 0.74f
        GlassStrength.Clear -> 0.60f
    }
}

/**
 * Material alert dialog that, with glass on, gets a fading white rim and a container with the
 * `glassSurfaceAlpha` opacity; with glass off it is a stock dialog with the same 28 dp corners.
 */
@Composable
fun TideDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
) {
    val glass = LocalSettings.current.seaGlass
    val shape = RoundedCornerShape(28.dp)
    val surfaceAlpha = glassSurfaceAlpha()
    // The title slot always hosts the window blur, even without a title.
    val glassTitle: @Composable () -> Unit = {
        GlassWindowBlur()
        title?.invoke()
    }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = if (glass) {
            modifier.border(
                1.dp,
                Brush.linearGradient(
                    listOf(
                        Color.White.copy(alpha = 0.5f),
                        Color.White.copy(alpha = 0.06f),
                        Color.White.copy(alpha = 0.2f),
                    )
                ),
                shape,
            )
        } else modifier,
        dismissButton = dismissButton,
        icon = icon,
        title = glassTitle,
        text = text,
        shape = shape,
        containerColor = if (glass) {
            MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = surfaceAlpha)
        } else MaterialTheme.colorScheme.surfaceContainerHigh,
    )
}

/**
 * Modal bottom sheet with rounded top corners only; with glass on it adds a fading top rim, a
 * translucent container and a lighter 0.18 black scrim, and otherwise keeps the sheet defaults.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TideSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    val glass = LocalSettings.current.seaGlass
    val base = MaterialTheme.colorScheme.surfaceContainerLow
    val surfaceAlpha = glassSurfaceAlpha()
    val shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = if (glass) modifier.border(
            1.dp,
            Brush.verticalGradient(
                listOf(
                    Color.White.copy(alpha = 0.45f),
                    Color.White.copy(alpha = 0.05f),
                )
            ),
            shape,
        ) else modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = if (glass) base.copy(alpha = surfaceAlpha) else BottomSheetDefaults.ContainerColor,
        scrimColor = if (glass) Color.Black.copy(alpha = 0.18f) else BottomSheetDefaults.ScrimColor,
    ) {
        // Composed ahead of the caller's content so the window blur is requested by the time the
        // sheet first draws.
        GlassWindowBlur()
        content()
    }
}

/** Solid panels when the system asks for reduced transparency or high-contrast text. */
@Composable
fun rememberSolidPanels(): Boolean {
    val context = LocalContext.current
    // Read once per call site with no keys, so a change to the system setting is seen only when
    // this composable leaves the composition and returns.
    return remember {
        val resolver = context.contentResolver
        // Each setting is read on its own and counts as off if it is missing or the read throws;
        // either one being 1 is enough.
        runCatching {
            Settings.Secure.getInt(resolver, "accessibility_reduce_transparency", 0) == 1
        }.getOrDefault(false) || runCatching {
            Settings.Secure.getInt(resolver, "high_text_contrast_enabled", 0) == 1
        }.getOrDefault(false)
    }
}

/** WCAG contrast ratio of two colors. */
private fun contrast(a: Color, b: Color): Float {
    // Relative luminance plus 0.05, with the larger value divided by the smaller, so the result
    // runs from 1 for equal colors to 21 for black against white (1.05 / 0.05).
    val la = a.luminance() + 0.05f
    val lb = b.luminance() + 0.05f
    return if (la > lb) la / lb else lb / la
}

/** Glass pane: a plate over the live backdrop (lensed on API 33+), raised until
 *  the content stays legible; the plain [color] when glass is off. */
@Composable
fun Modifier.glass(
    shape: Shape,
    color: Color,
    force: Boolean = false,
    contentColor: Color? = null,
    rim: Boolean = true,
    tint: Color? = null,
    ensureContrast: Boolean = true,
): Modifier {
    val settings = LocalSettings.current
    // With glass off and not forced, the pane is just the plain color clipped to the shape, and no
    // backdrop, shader or contrast work is done.
    if (!settings.seaGlass && !force) return clip(shape).background(color)
    val colors = LocalHome.current
    val solidPanels = rememberSolidPanels()
    val backdrop = Backdrop.image.collectAsState()
    val origin = remember { mutableStateOf(Offset.Zero) }
    // A forced pane while the global setting is off uses the Standard strength instead of the
    // user's choice.
    val strength = if (settings.seaGlass) settings.glassStrength else GlassStrength.Standard
    val textColor = contentColor ?: colors.text
    // Light content gets a dark plate, dark content a light one.
    val lightContent = textColor.luminance() > 0.5f
    val accent = colors.accent
    // An explicit tint wins at full opacity; otherwise the plate is a dark or light base, pulled
    // toward the theme accent (35 % on dark, 16 % on light) when tinting is on.
    val plate = when {
        tint != null -> tint.copy(alpha = 1f)
        settings.glassTint -> if (lightContent) {
            lerp(Color(0xFF0B1620), accent, 0.35f)
        } else {
            lerp(Color(0xFFF6F8FA), accent, 0.16f)
        }
        lightContent -> Color(0xFF0B1620)
        else -> Color(0xFFF6F8FA)
    }
    // The live backdrop is drawn only on API 31+, without solid panels, and while a snapshot
    // exists; in every other case only the plate is drawn.
    val live = Build.VERSION.SDK_INT >= 31 && !solidPanels && backdrop.value != null
    // Compiled once per pane; below API 33, or if the runtime shader fails to compile, it stays
    // null and the crop path below is used.
    val lensShader: RuntimeShader? = remember {
        if (Build.VERSION.SDK_INT >= 33) {
            runCatching { RuntimeShader(LENS_SHADER) }.getOrNull()
        } else null
    }
    val rimBrush = remember(lightContent) {
        Brush.linearGradient(
            if (lightContent) {
                listOf(
                    Color.White.copy(alpha = 0.42f),
                    Color.White.copy(alpha = 0.06f),
                    Color.White.copy(alpha = 0.16f),
                )
            } else {
                listOf(
                    Color.White.copy(alpha = 0.95f),
                    Color.White.copy(alpha = 0.35f),
                    Color.Black.copy(alpha = 0.08f),
                )
            }
        )
    }
    // The pane's window position is saved on every layout and read at draw time, so the backdrop
    // sample follows the pane when it moves without needing a recomposition.
    return onGloballyPositioned { origin.value = it.positionInWindow() }
        .clip(shape)
        .drawBehind {
            val img = backdrop.value
            // A tint's own alpha scales the strength, so a tint at 0.4 alpha gives exactly
            // `strength.tint` and one at 0.2 gives half of it; panes without a live backdrop add
            // opacity to make up for it.
            var paneAlpha = when {
                solidPanels -> 0.94f
                tint != null -> (strength.tint * tint.alpha / 0.4f).coerceIn(0.04f, 0.95f) +
                    (if (live) 0f else 0.15f)
                live -> strength.tint
                else -> (strength.tint + 0.25f).coerceAtMost(0.9f)
            }
            if (live && img != null) {
                val o = origin.value
                if (lensShader != null) {
                    val bitmapShader = BitmapShader(img.bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    bitmapShader.filterMode = BitmapShader.FILTER_MODE_LINEAR
                    lensShader.setInputShader("img", bitmapShader)
                    // The shader maps each pane pixel into the snapshot as origin + q·k, where q
                    // is pulled toward the center by up to `lens`. Pixels within 55 % of the
                    // half-size are unmoved; at the edge of a 200 px wide pane, p = 200 gives q =
                    // 200 − 100·0.08 = 192.
                    lensShader.setFloatUniform("size", size.width, size.height)
                    // The origin is passed already scaled into snapshot pixels, while size stays
                    // in pane pixels and is scaled inside the shader by k.
                    lensShader.setFloatUniform("origin", img.scale * o.x, img.scale * o.y)
                    lensShader.setFloatUniform("k", img.scale)
                    lensShader.setFloatUniform("lens", 0.08f)
                    drawRect(ShaderBrush(lensShader))
                } else {
                    // No lens: copy the matching crop of the snapshot.
                    val srcOffset = IntOffset(
                        (img.scale * o.x).roundToInt().coerceIn(0, img.bmp.width - 1),
                        (img.scale * o.y).roundToInt().coerceIn(0, img.bmp.height - 1),
                    )
                    val srcSize = IntSize(
                        (img.scale * size.width).roundToInt().coerceIn(1, img.bmp.width - srcOffset.x),
                        (img.scale * size.height).roundToInt().coerceIn(1, img.bmp.height - srcOffset.y),
                    )
                    drawImage(
                        img.image,
                        srcOffset = srcOffset,
                        srcSize = srcSize,
                        dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
                        filterQuality = FilterQuality.Low,
                    )
                }
                // Raise the plate until the text reaches 4.5:1 over the backdrop.
                val average = img.average(o.x, o.y, size.width, size.height)
                // Each pass estimates the composited color as the backdrop lerped toward the plate
                // and adds 0.05 alpha. It stops at 4.5:1, after 16 passes, or once alpha reaches
                // 0.92; starting from 0.60, the last pass runs at 0.90 and leaves 0.95.
                var steps = 0
                while (ensureContrast && paneAlpha < 0.92f && steps++ < 16 &&
                    contrast(lerp(average, plate, paneAlpha), textColor) < 4.5f
                ) {
                    paneAlpha += 0.05f
                }
            }
            // The plate and a top highlight are drawn on every path; the highlight is stronger
            // over a light plate, 0.28 against 0.1, and fades out by half height.
            drawRect(plate.copy(alpha = paneAlpha))
            drawRect(
                Brush.verticalGradient(
                    listOf(
                        Color.White.copy(alpha = if (lightContent) 0.1f else 0.28f),
                        Color.Transparent,
                    ),
                    endY = size.height * 0.5f,
                )
            )
        }
        .then(if (rim) Modifier.border(1.dp, rimBrush, shape) else Modifier)
}

/** Frosted band over the top [barHeight] px of the content: a blurred copy on
 *  API 31+, a near-opaque [tint] otherwise. */
@Composable
fun Modifier.frostedTop(barHeight: () -> Float, tint: Color, enabled: Boolean): Modifier {
    // Draws the content with a band across its top: above zero height on API 31+ without solid
    // panels, the band is a blurred copy of that part of the content under [tint]; otherwise it is
    // the sharp content with a more opaque tint over it.
    if (!enabled) return this
    val settings = LocalSettings.current
    val solidPanels = rememberSolidPanels()
    val contentLayer = rememberGraphicsLayer()
    val blurLayer = rememberGraphicsLayer()
    val blurPx = with(LocalDensity.current) { settings.glassStrength.blurDp.dp.toPx() }
    return drawWithContent {
        // The bar height is read at draw time and clamped to the node's height, so a scrolling bar
        // only redraws and never recomposes.
        val h = barHeight().coerceIn(0f, size.height)
        if (h > 0f && !solidPanels && Build.VERSION.SDK_INT >= 31) {
            // The content is recorded once and drawn sharp; the second layer replays it through
            // the blur, clipped to the band size, so only the top strip is frosted over the sharp
            // copy.
            contentLayer.record { this@drawWithContent.drawContent() }
            drawLayer(contentLayer)
            blurLayer.renderEffect = BlurEffect(blurPx, blurPx, TileMode.Clamp)
            blurLayer.clip = true
            blurLayer.record(IntSize(size.width.roundToInt(), h.roundToInt())) {
                drawLayer(contentLayer)
            }
            drawLayer(blurLayer)
            drawRect(tint, size = Size(size.width, h))
            // A faint one-pixel line marks the band's lower edge.
            drawRect(
                Color.White.copy(alpha = 0.1f),
                topLeft = Offset(0f, h - 1f),
                size = Size(size.width, 1f),
            )
            return@drawWithContent
        }
        drawContent()
        if (h > 0f) {
            // Without a live blur the tint is made more opaque to hide the sharp content: a
            // 0.5-alpha tint becomes 0.7, capped at 0.95, and solid panels use 0.96.
            drawRect(
                tint.copy(alpha = if (solidPanels) 0.96f else (tint.alpha + 0.2f).coerceAtMost(0.95f)),
                size = Size(size.width, h),
            )
        }
    }
}

// Widget panel glass: a per-slot cycle (auto → on → off) over the
// global `glassWidgets` default.
fun cycleWidgetGlass(slotId: Int) {
    // Each call moves the slot from auto (no entry) to 1 (on), then 2 (off), then back to auto by
    // removing the key, so the map only holds slots that override the default.
    SettingsStore.update { s ->
        val next = when (s.widgetGlass[slotId]) {
            null -> 1
            1 -> 2
            else -> null // back to auto
        }
        s.copy(
            widgetGlass = if (next == null) s.widgetGlass - slotId
            else s.widgetGlass + (slotId to next)
        )
    }
}

/**
 * The global widget default, which requires both the sea glass setting and the widget glass
 * setting.
 */
fun tideWidgetGlass(s: LauncherSettings): Boolean = s.seaGlass && s.glassWidgets

/**
 * Labels the same 1 and 2 codes that `cycleWidgetGlass` writes, and shows auto for a missing entry
 * or any other value.
 */
fun widgetGlassLabel(s: LauncherSettings, slotId: Int): String = when (s.widgetGlass[slotId]) {
    1 -> "Glass: on"
    2 -> "Glass: off"
    else -> "Glass: auto"
}

/** Whether a given widget slot paints glass panes, per its own override over
 *  the global default (a null slot never overrides). */
fun widgetGlassOn(s: LauncherSettings, slotId: Int?): Boolean {
    // The sea glass setting turns widget glass off outright, whatever the slot override says.
    if (!s.seaGlass) return false
    return when (slotId?.let { s.widgetGlass[it] }) {
        1 -> true
        2 -> false
        else -> s.glassWidgets
    }
}

/** Shape-matched rim/plate-edge clip for glass slabs behind icons. */
fun glassIconShape(shape: IconShape): Shape = when (shape) {
    // Integer radii are percentages of the size, so Teardrop rounds three corners at 50 % and the
    // bottom-start corner at 14 %; any other shape falls back to 30 %.
    IconShape.Circle -> CircleShape
    IconShape.Square -> RoundedCornerShape(12)
    IconShape.Teardrop -> RoundedCornerShape(50, 50, 50, 14)
    IconShape.Pebble -> RoundedCornerShape(40)
    else -> RoundedCornerShape(30)
}

/** Static glass plate: a [color] fill scaled by [opacity], a top highlight
 *  and a rim. */
fun Modifier.glassPlate(
    shape: Shape,
    color: Color,
    lightContent: Boolean,
    opacity: Float = 1f,
): Modifier = this
    .clip(shape)
    .drawBehind {
        // Opacity scales the fill's own alpha, so a 0.8-alpha color at opacity 0.5 fills at 0.4,
        // and it also scales the highlight; the rim below keeps full strength.
        drawRect(color.copy(alpha = (color.alpha * opacity).coerceIn(0f, 1f)))
        drawRect(
            Brush.verticalGradient(
                listOf(
                    Color.White.copy(alpha = (if (lightContent) 0.16f else 0.4f) * opacity),
                    Color.Transparent,
                ),
                endY = size.height * 0.6f,
            )
        )
    }
    .border(
        1.dp,
        Brush.linearGradient(
            if (lightContent) {
                listOf(
                    Color.White.copy(alpha = 0.5f),
                    Color.White.copy(alpha = 0.06f),
                    Color.White.copy(alpha = 0.18f),
                )
            } else {
                listOf(
                    Color.White.copy(alpha = 0.95f),
                    Color.White.copy(alpha = 0.3f),
                    Color.Black.copy(alpha = 0.08f),
                )
            }
        ),
        shape,
    )

/** Sheen only: top highlight, a soft specular spot near the top-left and a
 *  faint shade at the bottom, with a bright rim. */
fun Modifier.glassSheen(shape: Shape): Modifier = this
    .clip(shape)
    .drawBehind {
        // A highlight that fades out by 62 % of the height.
        drawRect(
            Brush.verticalGradient(
                listOf(
                    Color.White.copy(alpha = 0.36f),
                    Color.White.copy(alpha = 0.04f),
                    Color.Transparent,
                ),
                endY = size.height * 0.62f,
            )
        )
        // A radial spot centered a quarter across and a fifth down, with a radius of half the
        // shorter side.
        drawRect(
            Brush.radialGradient(
                listOf(Color.White.copy(alpha = 0.3f), Color.Transparent),
                center = Offset(size.width * 0.26f, size.height * 0.18f),
                radius = size.minDimension * 0.5f,
            )
        )
        // Shade that starts at 60 % of the height and darkens toward the bottom edge.
        drawRect(
            Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black.copy(alpha = 0.1f)),
                startY = size.height * 0.6f,
            )
        )
    }
    .border(
        1.dp,
        Brush.linearGradient(
            listOf(
                Color.White.copy(alpha = 0.85f),
                Color.White.copy(alpha = 0.12f),
                Color.White.copy(alpha = 0.35f),
            )
        ),
        shape,
    )
