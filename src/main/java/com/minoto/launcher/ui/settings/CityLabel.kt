/*
 * Plain "City" text with no styling of its own.
 */
package com.minoto.launcher.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun CityLabel() {
    Text("City")
}
