/*
 * The grid home as LauncherRoot shows it for HomeMode.Grid: GridHome with the root's gesture
 * dispatcher, settings opener and clock/date taps.
 */
package com.minoto.launcher.ui.home

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minoto.launcher.data.GestureAction
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.grid.GridHome

@Composable
internal fun LauncherRootGrid(
    activity: Activity,
    modifier: Modifier,
    run: (GestureAction, LauncherSettings) -> Unit,
    openSettings: (String?) -> Unit,
    onClockTap: () -> Unit,
    onDateTap: () -> Unit,
    onClockEditor: () -> Unit,
) {
    GridHome(activity, modifier, run, openSettings, onClockTap, onDateTap, onClockEditor)
}
