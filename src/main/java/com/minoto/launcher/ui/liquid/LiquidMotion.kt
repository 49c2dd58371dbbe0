/*
 * Shared motion specs for the launcher's liquid UI. Each function builds a fresh spec on every
 * call, either a timed fade or a spring with fixed tuning. Fades default to 220 ms and use
 * EaseOut, which is declared in this same object. offset is one stored spring typed to h. The
 * constants hold scale factors, jiggle, ripple and fling values.
 */
package com.minoto.launcher.ui.liquid

import B2.r4
import V0.h
import q.C_2
import q.U_2
import q.e_2
import q.w_2

/** 全应用共用的移动端流体动效规格。 */
object LiquidMotion {
    /** 位移弹性：略欠阻尼，轻微过冲 + 回弹。 */
    val offset: C_2<h> = U_2(0.82f, 420f, r4.a(1, 1))

    /** 渐变（EaseOut 缓动）。 */
    fun <T> fade(ms: Int = 220): C_2<T> = e_2.q(ms, 0, EaseOut, 2)

    /** 较强弹性的弹簧。 */
    fun <T> bouncy(): C_2<T> = e_2.p(0.68f, 380f, null, 4)

    /** 流体连续运动。 */
    fun <T> fluid(): C_2<T> = e_2.p(0.8f, 300f, null, 4)

    /** 按压即时响应。 */
    fun <T> press(): C_2<T> = e_2.p(1f, 10000f, null, 4)

    /** 松手果冻回弹。 */
    fun <T> release(): C_2<T> = e_2.p(0.55f, 420f, null, 4)

    /** 快速弹簧回弹。 */
    fun <T> snappy(): C_2<T> = e_2.p(0.86f, 520f, null, 4)

    // ── 常量 ───────────────────────────────────────────────────────────────

    /** 编辑模式抖动的振幅（度）与节奏（毫秒）。 */
    const val EditJiggleDeg = 1.6f
    const val EditJiggleMs = 260

    /** 按下缩放倍率。 */
    const val PressScale = 0.9f

    /** 主页收缩倍率。 */
    const val HomeZoomOut = 0.92f

    /** 缓动曲线；fade 使用 EaseOut。 */
    val EaseOut = w_2(0.22f, 1f, 0.36f)
    val EaseInOut = w_2(0.45f, 0f, 0.15f)

    /** 水波纹总时长。 */
    const val RippleMs = 1400
    const val FlingVelocity = 900f
}
