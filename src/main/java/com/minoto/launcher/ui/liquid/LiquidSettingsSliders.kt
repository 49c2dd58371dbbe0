/*
 * Renders the glass-appearance controls for the liquid config. Each slider or switch reads its
 * current value from configState and, on change, passes up a function that copies the config with
 * only that one field replaced. The companion holds those copy functions and the value formatters,
 * so the config is never mutated directly. Refraction and depth appear only when
 * LiquidGlass.INSTANCE.supported is true; otherwise a note explains the frosted fallback.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.ui.common.LiquidGlass
import kotlin.math.roundToInt

/**
 * The glass sliders of the liquid settings.
 *
 * @param up applies a change to the liquid config.
 */
internal class LiquidSettingsSliders(
  val configState: State<LiquidConfig>,
  val up: ((LiquidConfig) -> LiquidConfig) -> Unit,
) {
  @Composable
  fun invoke(): Unit {
    // Shown only on the fallback path; the transparency and blur sliders below appear either way.
    if (!LiquidGlass.INSTANCE.supported) Text(
      modifier = Modifier.padding(vertical = 6.dp),
      text = "Real Liquid Glass needs Android 13. This phone shows frosted glass; the sliders still apply.",
      style = LocalLiquidUi.current.type.rowSub,
      color = LocalLiquidUi.current.palette.sub,
    )
    // The range starts at 0.3, so the lowest value the slider can set is 0.3, not 0.
    LqSlider(
      label = "Transparency",
      value = configState.value.transparency,
      range = 0.3f..1f,
      format = formatTransparency,
      onChange = { v: Float -> up { applyTransparency(v, it) } },
    )
    LqSlider(label = "Blur", value = configState.value.blur, range = 0f..40f, format = formatBlur, onChange = { v: Float -> up { applyBlur(v, it) } })
    // On the fallback path these two controls are hidden, so refraction and glassDepth keep
    // whatever value the config already holds.
    if (LiquidGlass.INSTANCE.supported) {
      LqSlider(label = "Refraction", value = configState.value.refraction, range = 0f..1f, format = formatRefraction, onChange = { v: Float -> up { applyRefraction(v, it) } })
      LqSwitch(
        label = "Depth",
        sub = "Colour fringe at the glass edge",
        checked = configState.value.glassDepth,
        onChange = { v: Boolean -> up { applyGlassDepth(v, it) } },
      )
    }
  }

  internal companion object {
    internal val applyTransparency = { v: Float, c: LiquidConfig -> c.copy(transparency = v) }

    internal val applyBlur = { v: Float, c: LiquidConfig -> c.copy(blur = v) }

    internal val applyRefraction = { v: Float, c: LiquidConfig -> c.copy(refraction = v) }

    internal val applyGlassDepth = { v: Boolean, c: LiquidConfig -> c.copy(glassDepth = v) }

    /**
     * Turns a fraction into a whole percent: 0.754 becomes "75 %".
     */
    internal val formatTransparency = { v: Float -> "${(v * 100).roundToInt()} %" }

    /**
     * Blur is shown as a rounded whole number: 12.6 shows as "13".
     */
    internal val formatBlur = { v: Float -> v.roundToInt().toString() }

    internal val formatRefraction = { v: Float -> "${(v * 100).roundToInt()} %" }
  }
}
