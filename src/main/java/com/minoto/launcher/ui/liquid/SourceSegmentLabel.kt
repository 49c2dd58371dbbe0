package com.minoto.launcher.ui.liquid

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.WallSource

internal class SourceSegmentLabel(private val source: WallSource) {
    @Composable
    operator fun invoke() {
        Text(text = this.source.label, fontSize = 13.sp, maxLines = 1)
    }
}
