/*
 * Shows the settings screen, opened at the section held in settingsStart, and turns its four
 * callbacks into flag writes. One sets settingsOpen to false; the others set the flags that open
 * the favourites editor, widget manager and clock editor. They leave settingsOpen as it is.
 */
package com.minoto.launcher.ui.home

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.minoto.launcher.ui.settings.SettingsScreen

internal class SettingsSheetLambda(
  private val activity: Activity,
  private val settingsStart: MutableState<String?>,
  private val settingsOpen: MutableState<Boolean>,
  private val editFavorites: MutableState<Boolean>,
  private val widgetManager: MutableState<Boolean>,
  private val clockEditor: MutableState<Boolean>,
) {
  @Composable
  fun invoke(scope: AnimatedVisibilityScope) {
    SettingsScreen(
      activity,
      settingsStart.value,
      { settingsOpen.value = false },
      { editFavorites.value = true },
      { widgetManager.value = true },
      { clockEditor.value = true },
    )
  }
}
