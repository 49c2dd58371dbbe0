/*
 * Draws the settings page for the animation played when returning home from an app. It shows an
 * intro line, a preview, one tappable row per CloseAnim entry, and a "Speed" segmented control
 * over every AnimSpeed. It follows the same row construction and callback caching as the
 * open-animation page, but reads closeAnim and closeSpeed and passes its own callback numbers.
 * There is no trailing note. The companion's helpers pass a chosen CloseAnim or speed to set, or
 * return a settings copy with that single field changed.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AnimSpeed
import com.minoto.launcher.data.CloseAnim
import com.minoto.launcher.data.LauncherSettings

internal class MotionPageClose(
    private val settings: LauncherSettings,
) {
    @Composable
    operator fun invoke() {
        val typography = MaterialTheme.typography
        val colors = MaterialTheme.colorScheme
        // The intro text uses the bodySmall style in onSurfaceVariant and comes before the preview.
        Text("How your home screen comes back when you leave an app", color = colors.onSurfaceVariant, style = typography.bodySmall)
        // The preview reflects the stored closeAnim and closeSpeed, the same values that decide
        // the highlighted row and the selected segment.
        ClosePreview(settings.closeAnim, settings.closeSpeed)
        val current = settings
        // One selectable row per close animation
        for (anim in CloseAnim.entries) {
            // Only the row equal to closeAnim gets primaryContainer. All other rows are transparent.
            val background = if (anim == current.closeAnim) colors.primaryContainer else Color.Transparent
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable { onAnimClick(anim) }
                    .background(background).padding(12.dp, 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    // The row title uses bodyLarge with Medium weight. The description that follows
                    // uses bodySmall in onSurfaceVariant.
                    Text(anim.label, fontWeight = FontWeight.Medium, style = typography.bodyLarge)
                    Text(anim.desc, color = colors.onSurfaceVariant, style = typography.bodySmall)
                }
                // Check mark on the selected animation
                if (anim == current.closeAnim) {
                    // The check mark goes only on the row matching closeAnim, drawn in primary.
                    Icon(Icons.Rounded.Check, null, tint = colors.primary)
                }
            }
        }
        Text("Speed", style = typography.bodyLarge)
        // Segmented receives every AnimSpeed and closeSpeed. It is the last element on this page.
        Segmented(AnimSpeed.entries, settings.closeSpeed, { speedLabel(it) }) { onSpeedSelect(it) }
    }
    /**
     * Public static members forward directly to the private helpers below.
     */
    companion object {
        @JvmStatic
        fun selectSpeed(speed: AnimSpeed) {
            return onSpeedSelect(speed)
        }

        @JvmStatic
        fun labelOf(speed: AnimSpeed): String {
            return speedLabel(speed)
        }

        @JvmStatic
        fun withSpeed(speed: AnimSpeed, settings: LauncherSettings): LauncherSettings {
            return copyWithSpeed(speed, settings)
        }

        @JvmStatic
        fun selectAnim(anim: CloseAnim) {
            return onAnimClick(anim)
        }

        @JvmStatic
        fun withAnim(anim: CloseAnim, settings: LauncherSettings): LauncherSettings {
            return copyWithAnim(anim, settings)
        }

        /**
         * Hands set a copy with the new close speed.
         */
        private fun onSpeedSelect(v: AnimSpeed) {
            set { copyWithSpeed(v, it) }
        }

        private fun copyWithSpeed(speed: AnimSpeed, it: LauncherSettings): LauncherSettings {
            return it.copy(closeSpeed = speed)
        }

        /**
         * Hands set a copy with the new close animation.
         */
        private fun onAnimClick(anim: CloseAnim) {
            set { copyWithAnim(anim, it) }
        }

        /**
         * Copies the settings with closeAnim changed and every other field kept.
         */
        private fun copyWithAnim(anim: CloseAnim, it: LauncherSettings): LauncherSettings {
            return it.copy(closeAnim = anim)
        }

        private fun speedLabel(it: AnimSpeed): String {
            return it.label
        }
    }
}
