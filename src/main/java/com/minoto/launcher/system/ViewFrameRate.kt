package com.minoto.launcher.system

import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi

/** API 35 per-view frame-rate requests: the views that draw the home ask for the high category. */
@RequiresApi(35)
object ViewFrameRate {
    fun applyToView(v: View) {
        v.requestedFrameRate = View.REQUESTED_FRAME_RATE_CATEGORY_HIGH
    }

    fun applyToGroup(g: ViewGroup) = applyToView(g)
}
