/*
 * Draws the bottom dock of a home grid and the small handle shown when the dock is hidden.
 * DockView reads every visual choice from GridConfig and either hands off to BarDock for the
 * full-width bar or builds a floating or edge-hugging background. Both paths share one PagerState
 * between the HorizontalPager and the page dots. They call content once per page index, or with 0
 * when there is a single page. They also report the on-screen bounds of the icon area through
 * onRect.
 */
package com.minoto.launcher.ui.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.BgShape
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.data.PageIndicator
import com.minoto.launcher.ui.common.LocalIconOnSurface
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.theme.LocalHome

// 弧形顶边（中央上拱）
private val ArcShape = GenericShape { size, _ ->
    val dip = size.height * 0.26f
    // The sides start 26% down. The control point sits above the top edge, so the curve's middle
    // reaches 0.25·0.26h − 0.5·0.16h + 0.25·0.26h = 0.05h. At h = 100px the corners are at y = 26
    // and the crest is at y = 5.
    moveTo(0f, dip)
    quadraticTo(size.width / 2f, -size.height * 0.16f, size.width, size.height * 0.26f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    close()
}

/**
 * 底部 Dock：按背景形态渲染。
 */
@Composable
fun DockView(
    cfg: GridConfig,
    pager: PagerState,
    searchBar: (@Composable () -> Unit)?,
    onRect: (Rect) -> Unit,
    onHint: () -> Unit,
    content: @Composable (Int) -> Unit,
) {
    // The Bar form is fully laid out by BarDock, and the return keeps the general layout below
    // from drawing a second dock.
    if (cfg.dockBg == BgShape.Bar) {
        BarDock(cfg, pager, searchBar, onRect, onHint, content)
        return
    }
    val home = LocalHome.current
    val nav = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // 贴底形态：导航栏留白放在背景内
    val bottomFlush = cfg.dockBg == BgShape.Bar || cfg.dockBg == BgShape.Arc
    val hasBg = cfg.dockBg != BgShape.None && cfg.dockBg != BgShape.Line
    // Only a floating background is inset from the screen edges. For example, Rounded with
    // dockMargin 12 gives 12dp per side, while Arc, None and Line get 0.
    val outer = if (!bottomFlush && hasBg) cfg.dockMargin.dp else 0.dp
    val tint = bgColorOf(cfg.dockColor, cfg.dockCustom, cfg.dockOpacity)
    val density = LocalDensity.current
    val r = cfg.dockCorner.dp
    // The shape is rebuilt only when the form, the corner size or the density changes. Shelf needs
    // density because its radius is turned into pixels here. With dockCorner 20 at density 3 it
    // gets 20·0.6·3 = 36px. Card uses 0.45 of the corner, so 20 gives 9dp.
    val shape: Shape = remember(cfg.dockBg, cfg.dockCorner, density) {
        when (cfg.dockBg) {
            BgShape.Rounded -> RoundedCornerShape(r)
            BgShape.Pill -> CircleShape
            BgShape.Card -> RoundedCornerShape(r * 0.45f)
            BgShape.Arc -> ArcShape
            BgShape.Shelf -> shelfShape(with(density) { (r * 0.6f).toPx() })
            else -> RectangleShape
        }
    }
    Column(Modifier.fillMaxWidth()) {
        // The hint arrow has no ripple. A tap on its 28dp circle calls onHint.
        if (cfg.swipeHint) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Icon(
                    Icons.Rounded.KeyboardArrowUp,
                    "Open the app drawer",
                    Modifier.size(28.dp).clip(CircleShape)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onHint),
                    tint = home.text.copy(alpha = 0.7f),
                )
            }
        }
        Box(Modifier.fillMaxWidth().padding(horizontal = outer)) {
            // 背景（画在内容之下）
            if (hasBg) {
                // matchParentSize sizes this layer to the content column next to it without
                // affecting measurement. Because it is declared first, it is drawn beneath that
                // column.
                Box(
                    Modifier.matchParentSize()
                        .then(
                            if (cfg.dockShadow) {
                                // clip = false keeps the shadow from clipping the dock's children
                                // to the shape.
                                Modifier.shadow(
                                    16.dp,
                                    shape,
                                    clip = false,
                                    ambientColor = Color.Black.copy(alpha = 0.35f),
                                    spotColor = Color.Black.copy(alpha = 0.35f),
                                )
                            } else Modifier,
                        )
                        .glass(
                            shape,
                            tint,
                            cfg.dockBlur,
                            rim = cfg.dockBorder && cfg.dockBg != BgShape.Bar,
                        ),
                )
            }
            Column(Modifier.fillMaxWidth()) {
                // Line has no filled background. It draws a 1dp rule instead, inset by the margin
                // plus 8dp on each side.
                if (cfg.dockBg == BgShape.Line) {
                    Box(
                        Modifier.padding(horizontal = cfg.dockMargin.dp + 8.dp).fillMaxWidth().height(1.dp)
                            .background(home.text.copy(alpha = 0.28f)),
                    )
                }
                // The Arc's top edge dips down to 26% of the height at its ends. This gap keeps
                // the first row from sitting on the curve.
                if (cfg.dockBg == BgShape.Arc) Spacer(Modifier.height(14.dp)) // 为弧形顶边让出空间
                // 内容
                if (searchBar != null && !cfg.dockSearchBelow) {
                    Box(Modifier.padding(top = 8.dp)) { searchBar() }
                }
                // dockHeight is already a Dp and serves as the vertical padding. Pill gets 10dp
                // more horizontal padding so the icons clear its round ends. onGloballyPositioned
                // comes after the padding, so the rect sent to onRect is the inner icon area in
                // root coordinates, clipped to visible bounds.
                Box(
                    Modifier.fillMaxWidth()
                        .padding(
                            horizontal = cfg.dockPadH.dp + if (cfg.dockBg == BgShape.Pill) 10.dp else 0.dp,
                            vertical = cfg.dockHeight.dp,
                        )
                        .onGloballyPositioned { onRect(it.findRootCoordinates().localBoundingBoxOf(it, true)) },
                ) {
                    // The pager only exists for two or more pages. Otherwise content is composed
                    // once as page 0.
                    if (cfg.dockPages > 1) {
                        HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page -> content(page) }
                    } else content(0)
                }
                if (searchBar != null && cfg.dockSearchBelow) {
                    Box(Modifier.padding(bottom = 10.dp)) { searchBar() }
                }
                if (bottomFlush) Spacer(Modifier.height(nav))
            }
        }
        // The dots sit outside the background, under the dock. The lambda is read lazily and
        // passes a fractional position, such as 1.4 while swiping from page 1 toward page 2.
        if (cfg.dockPages > 1) {
            PageIndicatorView(
                PageIndicator.Dots,
                cfg.dockPages,
                { pager.currentPage + pager.currentPageOffsetFraction },
                Modifier.align(Alignment.CenterHorizontally).padding(top = 6.dp),
            )
        }
        // For floating forms the gap below is dockBottom plus the inset. For example, 8dp and a
        // 24dp navigation bar leave 32dp under the dock.
        if (!bottomFlush) Spacer(Modifier.height(cfg.dockBottom.dp + nav))
    }
}

/** 贴屏满宽 Dock 条；拉手 = 中央小药丸。 */
@Composable
private fun BarDock(
    cfg: GridConfig,
    pager: PagerState,
    searchBar: (@Composable () -> Unit)?,
    onRect: (Rect) -> Unit,
    onHint: () -> Unit,
    content: @Composable (Int) -> Unit,
) {
    val scheme = MaterialTheme.colorScheme
    val nav = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val base = bgColorOf(cfg.dockColor, cfg.dockCustom, cfg.dockOpacity)
    // 满宽条随背景取反：浅底深字 / 深底浅字，避免看不清
    val onBar = if (cfg.dockColor == BgColor.Theme || cfg.dockColor == BgColor.Auto) {
        // Theme and Auto colours follow the theme's onSurface. Other colours take a contrasting
        // foreground from onBgColor using the same colour, custom value and opacity as the bar.
        scheme.onSurface
    } else onBgColor(cfg.dockColor, cfg.dockCustom, cfg.dockOpacity)
    // Every icon and search bar composed inside the bar sees LocalIconOnSurface as true.
    CompositionLocalProvider(LocalIconOnSurface provides true) {
        Column(
            Modifier.fillMaxWidth()
                .glass(RectangleShape, base, cfg.dockBlur, onBar, false, if (cfg.dockBlur) base else null, false),
        ) {
            if (cfg.dockBorder) {
                Box(Modifier.fillMaxWidth().height(1.dp).background(onBar.copy(alpha = 0.1f)))
            }
            // This 16dp strip is the tap target for onHint. The pill inside it is drawn only as a
            // visual cue.
            Box(
                Modifier.fillMaxWidth().height(16.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onHint),
                contentAlignment = Alignment.Center,
            ) {
                // 中央拉手
                Box(Modifier.width(32.dp).height(4.dp).clip(CircleShape).background(onBar.copy(alpha = 0.22f)))
            }
            if (searchBar != null && !cfg.dockSearchBelow) {
                Box(Modifier.padding(bottom = 6.dp)) { searchBar() }
            }
            // The top padding is 0 because the handle strip above already spaces the icons from
            // the bar's edge.
            Box(
                Modifier.fillMaxWidth()
                    .padding(start = cfg.dockPadH.dp, top = 0.dp, end = cfg.dockPadH.dp, bottom = cfg.dockHeight.dp)
                    .onGloballyPositioned { onRect(it.findRootCoordinates().localBoundingBoxOf(it, true)) },
            ) {
                if (cfg.dockPages > 1) {
                    HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page -> content(page) }
                } else content(0)
            }
            // Unlike DockView, the bar places its page dots inside the background.
            if (cfg.dockPages > 1) {
                Box(Modifier.fillMaxWidth().padding(bottom = 6.dp), contentAlignment = Alignment.Center) {
                    PageIndicatorView(
                        PageIndicator.Dots,
                        cfg.dockPages,
                        { pager.currentPage + pager.currentPageOffsetFraction },
                        Modifier,
                    )
                }
            }
            if (searchBar != null && cfg.dockSearchBelow) {
                Box(Modifier.padding(bottom = 8.dp)) { searchBar() }
            }
            // This final spacer stretches the bar's background down under the navigation bar.
            Spacer(Modifier.height(nav))
        }
    }
}

/**
 * 收起态拉手（贴 Dock 下沿中央，与底手势避让）。点击呼出。
 */
@Composable
fun DockHandle(onShow: () -> Unit) {
    val home = LocalHome.current
    val nav = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // clickable comes before padding, so the whole padded full-width area responds to taps. The
    // bottom padding lifts the pill above the gesture area; for example, a 24dp inset gives 34dp.
    Box(
        Modifier.fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onShow)
            .padding(top = 14.dp, bottom = nav + 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // 药丸自绘（fillMaxWidth + Center 水平居中）
        Box(Modifier.width(44.dp).height(5.dp).clip(CircleShape).background(home.text.copy(alpha = 0.45f)))
    }
}

/**
 * Only the lower 48% of the bounds is filled, so the top of the dock stands clear of the shelf. At
 * a height of 100px the rect spans y = 52 to 100, with the same radius on every corner.
 */
private fun shelfShape(radius: Float): Shape = GenericShape { size, _ ->
    val top = size.height * 0.52f
    addRoundRect(RoundRect(0f, top, size.width, size.height, CornerRadius(radius, radius)))
}
