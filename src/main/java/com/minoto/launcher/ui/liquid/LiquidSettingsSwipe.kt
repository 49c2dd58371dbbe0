/*
 * Builds the gesture part of the liquid settings: a segmented picker for the swipe-down action, a
 * tap-ripple switch, a wrapping row of control-centre tile chips, and an optional link out. Every
 * control reads configState and writes back through up with a copy function from the private
 * LiquidSettingsSwipe object, so each change replaces only its own field. Tile chips toggle their
 * key's membership in ccTiles. The link appears only when openSettings is non-null.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.SwipeDownAction

/**
 * The swipe-down action picker, the tap ripple switch, the control-centre tile picker and the link
 * to the gesture settings.
 *
 * @param openSettings opens Tide's settings at a section; when null the link is hidden.
 * @param up applies a change to the liquid config.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun liquidSettingsSwipe(
  openSettings: ((String) -> Unit)?,
  configState: State<LiquidConfig>,
  up: ((LiquidConfig) -> LiquidConfig) -> Unit,
) {
  Label("Swipe down")
  // Offers every SwipeDownAction entry, in declaration order.
  LqSegment(
    values = SwipeDownAction.entries,
    selected = configState.value.swipeDown,
    onSelect = { a: SwipeDownAction -> up { LiquidSettingsSwipe.applySwipeDown(a, it) } },
    label = LiquidSettingsSwipe.formatSwipeDownLabel,
  )
  LqSwitch(
    label = "Ripple when you tap the wallpaper",
    checked = configState.value.tapRipple,
    onChange = { v: Boolean -> up { LiquidSettingsSwipe.applyTapRipple(v, it) } },
  )
  Label("Control centre buttons")
  FlowRow(
    modifier = Modifier.padding(vertical = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Each entry destructures into a key, which is what ccTiles stores and checks, and a name that
    // only labels the chip.
    CcTileNames.forEach { (key, name) ->
      Chip(label = name, selected = configState.value.ccTiles.contains(key), onClick = { up { LiquidSettingsSwipe.applyCcTile(key, it) } })
    }
  }
  if (openSettings != null) {
    LqLink(
      label = "Double tap and more",
      sub = "Tide's gesture settings (Home layout -> Gestures)",
      onClick = { LiquidSettingsSwipe.openLayoutSettings(openSettings) },
    )
  }
}

private object LiquidSettingsSwipe {
  val applySwipeDown = { v: SwipeDownAction, c: LiquidConfig ->
    c.copy(swipeDown = v)
  }

  val applyTapRipple = { v: Boolean, c: LiquidConfig ->
    c.copy(tapRipple = v)
  }

  // Toggles the tile: removes it when present, adds it otherwise.
  val applyCcTile = { v: String, c: LiquidConfig ->
    c.copy(ccTiles = if (c.ccTiles.contains(v)) c.ccTiles - v else c.ccTiles + v)
  }

  /**
   * Keeps only the first word of the label: "Open notifications" shows as "Open", and a label with
   * no space is shown whole.
   */
  val formatSwipeDownLabel = { a: SwipeDownAction -> a.label.substringBefore(' ') }

  /**
   * Always opens the "layout" section, matching the path given in the link's subtitle.
   */
  val openLayoutSettings = { openSettings: (String) -> Unit -> openSettings("layout") }
}
