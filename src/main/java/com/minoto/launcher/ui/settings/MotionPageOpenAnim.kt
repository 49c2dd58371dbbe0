/*
 * Shows a preview of the current open animation and speed, then one tappable row per OpenAnim
 * entry with the current one highlighted and checked, then a segmented speed picker and a note. A
 * tap on a row or a speed calls set with a lambda that copies the settings it receives and
 * replaces only openAnim or openSpeed. The page always draws from the settings instance it was
 * constructed with.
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
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.data.OpenAnim

// Open animation picker (one selectable row per mode) followed by the speed selector.

internal class MotionPageOpenAnim(private val settings: LauncherSettings) {
    @Composable
    operator fun invoke() {
        AnimPreview(settings.openAnim, settings.openSpeed)

            val c = MaterialTheme.colorScheme
            val t = MaterialTheme.typography
            // Rows follow the entries' declaration order, so a new mode adds a row automatically.
            // Only the row equal to settings.openAnim gets the primaryContainer background and the
            // check icon.
            OpenAnim.entries.forEach { o ->
                val sel = o == settings.openAnim
                // Clip comes before clickable and background, so both the ripple and the fill
                // follow the 14 dp rounded corners.
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable { openAnimChanged(o) }
                    .background(if (sel) c.primaryContainer else Color.Transparent).padding(12.dp, 10.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the label column all the remaining width, which pushes the
                    // check icon to the row's end.
                    Column(Modifier.weight(1f)) { Text(o.label, fontWeight = FontWeight.Medium, style = t.bodyLarge); Text(o.desc, style = t.bodySmall, color = c.onSurfaceVariant) }
                    if (sel) Icon(Icons.Rounded.Check, null, tint = c.primary)
                }
            }
            Text("Speed", style = t.bodyLarge)
            Segmented(AnimSpeed.entries, settings.openSpeed, { speedLabel(it) }) { speedChanged(it) }
            Text("Reveal and Zoom start from the exact app you tapped. Some phones (e.g. with gesture navigation on newer Android) may still use their own transition.", style = t.bodySmall, color = c.onSurfaceVariant)
    }

    companion object {
        private fun speedLabel(it: AnimSpeed) = it.label

        private fun speedChanged(v: AnimSpeed) {
                            // Copies from the settings passed to the lambda, not from the
                            // constructor's settings field, so only openSpeed changes.
                            set { withOpenSpeed(v, it) }
                        }

        private fun openAnimChanged(o: OpenAnim) {
                                set { withOpenAnim(o, it) }
                            }

        private fun withOpenSpeed(speed: AnimSpeed, settings: LauncherSettings): LauncherSettings = settings.copy(openSpeed = speed)

        private fun withOpenAnim(anim: OpenAnim, settings: LauncherSettings): LauncherSettings = settings.copy(openAnim = anim)
    }
}
