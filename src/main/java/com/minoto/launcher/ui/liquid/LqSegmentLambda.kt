/*
 * Draws a segmented picker inside a BoxWithConstraints. The pill is drawn first, and a row of
 * equal cells that each hold a label is drawn over it. The pill's position comes from posDelegate,
 * a fractional segment index, so a changing value slides the pill between cells. Tapping a cell
 * only calls onPick, so the pill moves only when posDelegate is updated.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content of the segmented picker: a pill that slides between equal segments,
 * with one clickable cell per option on top of it.
 */
internal class LqSegmentLambda<T>(
    private val options: List<T>,
    private val ui: LiquidUi,
    private val posDelegate: State<Float>,
    private val onPick: (T) -> Unit,
    private val label: (T) -> String,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Each segment is the available width split evenly among the options. For example, 300 dp
        // and three options give seg = 100 dp.
        val seg = scope.maxWidth / options.size
        // The pill is offset by seg times the position, so a position of 1.5 puts its left edge at
        // 150 dp, halfway between the second and third cells.
        Box(
            Modifier
                .offset(x = seg * posDelegate.value)
                .width(seg)
                .height(30.dp)
                .clip(RoundedCornerShape(LiquidRadii.field))
                .background(if (ui.palette.dark) Color(0xFF55595F) else Color.White)
        )
        // The row comes after the pill so the cells sit on top of it, and weight(1f) gives each
        // cell the same width as seg to keep the pill and cells aligned.
        Row(Modifier.fillMaxSize()) {
            options.forEach { o ->
                Box(
                    Modifier
                        .weight(1f)
                        .height(30.dp)
                        .clip(RoundedCornerShape(LiquidRadii.field))
                        .clickable { onPick(o) },
                    contentAlignment = Alignment.Center
                ) {
                    // maxLines = 1 keeps each label on a single line inside its cell.
                    Text(
                        label(o),
                        color = ui.palette.text,
                        maxLines = 1,
                        style = ui.type.rowSub.copy(fontSize = 13.sp),
                    )
                }
            }
        }
    }
}
