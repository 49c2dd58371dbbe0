/*
 * Shared motion specs for the launcher's liquid UI. Each function builds a fresh spec on every
 * call, either a timed fade or a spring with fixed tuning. Fades default to 220 ms and use
 * EaseOut, which is declared in this same object. offset is one stored spring typed to IntOffset. The
 * constants hold scale factors, jiggle, ripple and fling values.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/** 全应用共用的移动端流体动效规格。 */
object LiquidMotion {
    /** 位移弹性：略欠阻尼，轻微过冲 + 回弹。 */
    val offset: FiniteAnimationSpec<IntOffset> = SpringSpec(0.82f, 420f, IntOffset(1, 1))

    /** 渐变（EaseOut 缓动）。 */
    fun <T> fade(ms: Int = 220): FiniteAnimationSpec<T> = tween(ms, 0, EaseOut)

    /** 较强弹性的弹簧。 */
    fun <T> bouncy(): FiniteAnimationSpec<T> = spring(0.68f, 380f)

    /** 流体连续运动。 */
    fun <T> fluid(): FiniteAnimationSpec<T> = spring(0.8f, 300f)

    /** 按压即时响应。 */
    fun <T> press(): FiniteAnimationSpec<T> = spring(1f, 10000f)

    /** 松手果冻回弹。 */
    fun <T> release(): FiniteAnimationSpec<T> = spring(0.55f, 420f)

    /** 快速弹簧回弹。 */
    fun <T> snappy(): FiniteAnimationSpec<T> = spring(0.86f, 520f)

    // ── 常量 ───────────────────────────────────────────────────────────────

    /** 编辑模式抖动的振幅（度）与节奏（毫秒）。 */
    const val EditJiggleDeg = 1.6f
    const val EditJiggleMs = 260

    /** 按下缩放倍率。 */
    const val PressScale = 0.9f

    /** 主页收缩倍率。 */
    const val HomeZoomOut = 0.92f

    /** 缓动曲线；fade 使用 EaseOut。 */
    val EaseOut = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
    val EaseInOut = CubicBezierEasing(0.45f, 0f, 0.15f, 1f)

    /** 水波纹总时长。 */
    const val RippleMs = 1400
    const val FlingVelocity = 900f
}
