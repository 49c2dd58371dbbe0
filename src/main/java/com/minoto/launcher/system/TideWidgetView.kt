package com.minoto.launcher.system

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * A hosted widget that reports a long press anywhere on it, even over the widget's own clickable
 * views; once the long press fired, the rest of that gesture is kept from the widget.
 */
class TideWidgetView(context: Context) : AppWidgetHostView(context) {
    private var onLongPress: (() -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var fired = false
    private val longPress = Runnable {
        fired = true
        onLongPress?.invoke()
    }

    fun setOnLongPress(cb: () -> Unit) {
        onLongPress = cb
    }

    /** Follows one gesture, whether it reaches this view through interception or directly. */
    private fun track(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // DOWN can arrive twice (intercept, then here when no child takes it).
                removeCallbacks(longPress)
                fired = false
                downX = ev.x; downY = ev.y
                if (onLongPress != null) postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE ->
                if (abs(ev.x - downX) > touchSlop || abs(ev.y - downY) > touchSlop) removeCallbacks(longPress)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> removeCallbacks(longPress)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return fired
    }

    /** Reached when no child took the gesture, or after the long press took it over. */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!fired) track(ev)
        val handled = fired || super.onTouchEvent(ev) || onLongPress != null
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) fired = false
        return handled
    }

    override fun cancelLongPress() {
        super.cancelLongPress()
        removeCallbacks(longPress)
    }
}
