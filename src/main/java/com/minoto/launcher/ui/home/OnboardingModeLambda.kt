/*
 * Draws the title and one-line description of one home layout choice for onboarding, inside 14 dp
 * of padding.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.HomeMode

internal class OnboardingModeLambda(private val mode: HomeMode) {
  @Composable
  operator fun invoke() {
    Column(Modifier.padding(14.dp)) {
      // Any mode other than HomeMode.List gets the Grid wording, here and in the description
      // below.
      Text(
        if (mode == HomeMode.List) "List" else "Grid",
        style = MaterialTheme.typography.titleMedium,
      )
      // The muted onSurfaceVariant colour and small body style set the description apart from the
      // title above it.
      Text(
        if (mode == HomeMode.List) "Calm favourites list + letter wave" else "Pages of icons, dock, drawer & widgets",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}
