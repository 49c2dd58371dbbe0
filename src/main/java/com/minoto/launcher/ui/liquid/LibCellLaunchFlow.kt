/*
 * Installs tap handling on a library cell and sends each gesture to its own handler. A press
 * toggles the shared pressed flag through LibCellPressFeedback, a long-press adds the app to the
 * home layout in LiquidLayoutStore, and a tap launches it through AppRepo. bDelegate is read only
 * at the moment of the tap, so it should already hold the cell's latest bounds.
 */
package com.minoto.launcher.ui.liquid

import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.LiquidLayoutStore

/**
 * Tap gestures of a library cell: a tap launches the app from the cell's
 * bounds, a long-press adds it to the home screen, a press shows feedback.
 */
private class LibCellLaunchFlow(
  private val app: AppInfo,
  private val view: View,
  private val pressedDelegate: MutableState<Boolean>,
  private val onLaunched: () -> Unit,
  private val bDelegate: MutableState<androidx.compose.ui.geometry.Rect>,
) {
  suspend operator fun invoke(pointerScope: PointerInputScope) {
    pointerScope.detectTapGestures(
      onLongPress = { addToHomeScreen(app, view, it) },
      onPress = { LibCellPressFeedback(pressedDelegate)(this, it) },
      onTap = { launchApp(app, view, onLaunched, bDelegate, it) },
    )
  }

  companion object {
    // Long-press adds the app to the home screen unless it is already in the
    // dock or on a page, then confirms with a haptic tick and a toast.
    private fun addToHomeScreen(
      app: AppInfo,
      view: View,
      offset: Offset,
    ) {
      // Home items are stored as strings made of an "a:" prefix and the app key, so an app with
      // key k is matched as "a:k" in the dock and on every page.
      val item = "a:${app.key}"
      val store = LiquidLayoutStore.value
      // A duplicate is never added, but the haptic tick and toast still run, and onHome selects
      // which message appears.
      val onHome = item in store.dock || store.pages.any { item in it }
      if (!onHome) {
        LiquidLayoutStore.addToHome(item)
      }
      view.performHapticFeedback(
        HapticFeedbackConstants.LONG_PRESS,
      )
      Toast
        .makeText(
          view.context,
          if (onHome) {
            "${app.label} is already on your home screen"
          } else {
            "Added ${app.label} to your home screen"
          },
          Toast.LENGTH_SHORT,
        ).show()
    }

    private fun launchApp(
      it: AppInfo,
      view: View,
      onLaunched: () -> Unit,
      bDelegate: MutableState<androidx.compose.ui.geometry.Rect>,
      offset: Offset,
    ) {
      val r = bDelegate.value
      AppRepo.launch(
        it,
        view,
        Rect(
          r.left.toInt(),
          r.top.toInt(),
          r.right.toInt(),
          r.bottom.toInt(),
        ),
      )
      onLaunched()
    }
  }
}
