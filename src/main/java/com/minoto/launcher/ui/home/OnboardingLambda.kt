/*
 * Renders the first-run setup screen as a scrollable column: three setup steps, a home-layout
 * picker, layout-specific tips and a Done button. The step flags and Context come in through the
 * constructor and stay fixed for the life of the instance. The layout picker and the Done button
 * both write through SettingsStore.update, while the current mode is read from LocalSettings.
 * Because of that, the picker highlight and the tip list change only when LocalSettings reflects
 * the new value.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.HomeMode
import com.minoto.launcher.data.SettingsStore
import com.minoto.launcher.system.SystemActions
import com.minoto.launcher.ui.theme.LocalSettings

/**
 * Holds the done state of each setup step and the Context used to open system screens; invoke()
 * lets an instance be called like a composable function.
 */
internal class OnboardingLambda(
    private val isDefault: Boolean,
    private val ctx: Context,
    private val notif: Boolean,
    private val gestures: Boolean,
) {
    @Composable
    operator fun invoke() {
        val p = Modifier.padding(24.dp)
        // Scroll is chained before the padding, so the 24dp inset belongs to the scrolling content
        // rather than surrounding a fixed viewport.
        Column(
            Modifier.verticalScroll(rememberScrollState()).then(p)
        ) {
            val t = MaterialTheme.typography
            Text("Welcome to Tide", style = t.headlineMedium)
            Text("A calm, minimalist home screen. Everything is free \u2014 no Pro tier.",
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = t.bodyMedium)
            Spacer(Modifier.height(18.dp))

            // Each Step gets its flag from the constructor plus a click action that opens the
            // matching system screen.
            Step(isDefault, "Make Tide your home screen", "Press home to come back here") {
                SystemActions.start(ctx, SystemActions.defaultLauncherIntent(ctx))
            }
            Step(notif, "Show notifications in your list", "Previews under apps + music controls") {
                SystemActions.openNotificationAccess(ctx)
            }
            Step(gestures, "Double-tap to lock (optional)", "Enables lock, notifications & recents gestures") {
                SystemActions.openAccessibilitySettings(ctx)
            }

            Spacer(Modifier.height(14.dp))
            Text("Home layout", color = MaterialTheme.colorScheme.primary, style = t.titleSmall)
            // Read during composition, this value drives both the selected tile below and which
            // tip list is shown.
            val cur = LocalSettings.current.homeMode
            Row(
                Modifier.fillMaxWidth().padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Makes one tile per HomeMode entry, in declaration order, labelled with the
                // enum's toString(). Each tile has weight 1f, so with N entries each gets an equal
                // 1/N share of the row width left after the 10dp gaps. Tapping a tile stores that
                // mode; the tile equal to cur uses primaryContainer.
                HomeMode.entries.forEach { mode ->
                    Surface(
                        onClick = { SettingsStore.update { it.copy(homeMode = mode) } },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(20),
                        color = if (cur == mode) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceContainerHighest,
                    ) { Text(mode.toString()) }
                }
            }
            Text(
                "Switch any time in Settings \u2192 Home layout: it shows only the options for the mode you are in.",
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = t.bodySmall,
                modifier = Modifier.padding(top = 4.dp),
            )

            Spacer(Modifier.height(14.dp))
            Text("Tips", color = MaterialTheme.colorScheme.primary, style = t.titleSmall)
            // Only Grid selects the grid tips; every other HomeMode value falls through to the
            // list-style tips.
            val tips = if (cur == HomeMode.Grid) {
                listOf(
                    "Swipe up for the app drawer; swipe the dock sideways for more apps",
                    "Long-press an icon to move it, make a folder or remove it",
                    "Long-press empty space for widgets, wallpaper & Home layout settings",
                    "Pinch in to edit your pages",
                )
            } else {
                listOf(
                    "Slide along the letters on the edge to find any app",
                    "Swipe right on an app for notifications & shortcuts; left to clear them",
                    "Long-press an app for rename, icon, hide & more",
                    "Long-press empty space for settings & widgets",
                    "Tap the date to open your agenda; long-press the clock to restyle it",
                )
            }
            tips.forEach {
                Text("\u2022 $it", style = t.bodyMedium, modifier = Modifier.padding(top = 4.dp))
            }
            Spacer(Modifier.height(20.dp))
            // This is the only place the screen sets onboarded. The button stays enabled whether
            // or not the three steps above are done.
            Button(
                onClick = { SettingsStore.update { it.copy(onboarded = true) } },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = true,
            ) { Text("Done") }
        }
    }
}
