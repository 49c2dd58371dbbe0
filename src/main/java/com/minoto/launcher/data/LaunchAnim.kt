/*
 * Turns the open-animation and speed settings into an ActivityOptions bundle for launching an app,
 * or null to keep the system transition. [options] chooses the case. Zoom and Reveal scale or clip
 * from the tapped view's bounds. None plays the empty animation both ways. Every other choice
 * pairs an enter animation from [enter] with a home exit from [exit]. Any exception while building
 * also yields null.
 */
package com.minoto.launcher.data

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import com.minoto.launcher.R

/** Builds the ActivityOptions bundle for an app launch from settings. null = system transition.
 *  Enter anims are picked per animation and speed; the exit anim per speed. Reveal/Zoom
 *  anchor to the tapped view and fall back to null without one. */
object LaunchAnim {
    /**
     * Picks the enter resource from animation and speed. Animations without their own resources,
     * such as System, Zoom, Reveal or None, fall to the empty animation.
     */
    private fun enter(openAnim: OpenAnim, openSpeed: AnimSpeed): Int = when (openAnim) {
        OpenAnim.Fade -> when (openSpeed) {
            AnimSpeed.Fast -> R.anim.open_fade_fast; AnimSpeed.Normal -> R.anim.open_fade_normal; AnimSpeed.Slow -> R.anim.open_fade_slow
        }
        OpenAnim.SlideUp -> when (openSpeed) {
            AnimSpeed.Fast -> R.anim.open_rise_fast; AnimSpeed.Normal -> R.anim.open_rise_normal; AnimSpeed.Slow -> R.anim.open_rise_slow
        }
        OpenAnim.SlideSide -> when (openSpeed) {
            AnimSpeed.Fast -> R.anim.open_glide_fast; AnimSpeed.Normal -> R.anim.open_glide_normal; AnimSpeed.Slow -> R.anim.open_glide_slow
        }
        OpenAnim.Pop -> when (openSpeed) {
            AnimSpeed.Fast -> R.anim.open_pop_fast; AnimSpeed.Normal -> R.anim.open_pop_normal; AnimSpeed.Slow -> R.anim.open_pop_slow
        }
        OpenAnim.Drop -> when (openSpeed) {
            AnimSpeed.Fast -> R.anim.open_drop_fast; AnimSpeed.Normal -> R.anim.open_drop_normal; AnimSpeed.Slow -> R.anim.open_drop_slow
        }
        else -> R.anim.none
    }
    /**
     * The home exit depends only on speed, so Fast always pairs with the fast home-out resource
     * whatever the enter style.
     */
    private fun exit(openSpeed: AnimSpeed): Int = when (openSpeed) {
        AnimSpeed.Fast -> R.anim.home_out_fast; AnimSpeed.Normal -> R.anim.home_out_normal; AnimSpeed.Slow -> R.anim.home_out_slow
    }
    fun options(ctx: Context, view: View?, rect: Rect?, s: LauncherSettings): android.os.Bundle? = runCatching {
        when (s.openAnim) {
            OpenAnim.System -> null
            // Both the view and its rect are required. If either is missing the result is null, so
            // the system transition runs.
            OpenAnim.Zoom -> if (view != null && rect != null)
                ActivityOptions.makeScaleUpAnimation(view, rect.left, rect.top, rect.width(), rect.height()).toBundle() else null
            OpenAnim.Reveal -> if (view != null && rect != null)
                ActivityOptions.makeClipRevealAnimation(view, rect.left, rect.top, rect.width(), rect.height()).toBundle() else null
            OpenAnim.None -> ActivityOptions.makeCustomAnimation(ctx, R.anim.none, R.anim.none).toBundle()
            else -> ActivityOptions.makeCustomAnimation(ctx, enter(s.openAnim, s.openSpeed), exit(s.openSpeed)).toBundle()
        }
    }.getOrNull()
}
