/*
 * Lays out the sheet card as a height-capped glass column that slides in with the shared progress
 * value. It holds a drag handle that moves the card through the shared drag offset, a header row
 * and a scrolling body. The handle release and the close button both call closeLiquidFloatingSheet
 * with the same scope, progress and onDismiss that the backdrop uses. Within this code, dragOffset
 * is written only by the handle gestures and read inside the graphics layer, so drag updates move
 * the card without a new layout pass.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/** Sheet card inside the scrim: drag handle, header with close button, title and actions, then the scrolling content. */
internal class LiquidFloatingSheetBox(
    private val maxFraction: Float,
    private val statusTop: Float,
    private val navBottom: Float,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val ui: LiquidUi,
    private val dragOffset: MutableState<Float>,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val title: String,
    private val actions: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
) {
    /**
     * Takes the enclosing BoxWithConstraints scope so that the height cap can use its maxHeight.
     */
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        // The cap is a fraction of the available height minus the status inset. For example, a
        // maxHeight of 800.dp, a maxFraction of 0.9 and a statusTop of 24 give 720 − 24 = 696.dp.
        val maxH = boxScope.maxHeight * maxFraction - statusTop.dp
        val sheetShape = RoundedCornerShape(LiquidRadii.sheet)
        // The bottom padding adds navBottom so the card sits above the navigation inset. heightIn
        // only limits the height, so short content gives a shorter card. The empty clickable at
        // the end consumes taps on the card so they never reach the backdrop's close handler.
        Column(
            modifier = Modifier
                .padding(
                    start = LiquidSpace.sheetInset,
                    end = LiquidSpace.sheetInset,
                    bottom = LiquidSpace.sheetInset + navBottom.dp,
                )
                .fillMaxWidth()
                .heightIn(max = maxH)
                // Slides down while the sheet is hidden and follows the drag offset.
                .graphicsLayer {
                    val hidden = 1f - progress.value
                    // At progress 1 only the drag offset applies. At progress 0, a card 500 px
                    // tall is pushed 300 px down; at 0.5 it is pushed 150 px.
                    translationY = dragOffset.value + size.height * hidden * 0.6f
                }
                .lqGlass(sheetShape, LiquidGlassSpecs.sheet, false, ui.palette.page)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {},
                ),
        ) {
            // Drag handle: dragging down moves the sheet; releasing past 160 px closes it, otherwise it snaps back.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerDrag(
                        { delta -> dragOffset.value = max(0f, dragOffset.value + delta) },
                        {
                            // The threshold uses the same units as translationY, so the card must
                            // be pulled more than 160 px down. The drag lambda above clamps the
                            // offset at 0: with an offset of 10 and a delta of −30 the result is
                            // 0, so dragging up never lifts the card above its resting position.
                            if (dragOffset.value > 160f) {
                                closeLiquidFloatingSheet(scope, progress, onDismiss)
                            } else {
                                // Below the threshold the offset returns to 0 at once, with no
                                // animation.
                                dragOffset.value = 0f
                            }
                        },
                    )
                    .padding(top = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // This is only the visual pill; the gesture belongs to the full-width parent box
                // above it.
                Box(
                    modifier = Modifier
                        .size(width = 36.dp, height = 5.dp)
                        .clip(CircleShape)
                        .background(ui.palette.sub.copy(alpha = 0.4f)),
                )
            }
            // Header: close button at the start, centered title, actions at the end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 6.dp, bottom = 4.dp)
                    .heightIn(min = 44.dp),
            ) {
                // The close button uses the same close call as the handle and the backdrop.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(ui.palette.track)
                        .clickable { closeLiquidFloatingSheet(scope, progress, onDismiss) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Close",
                        modifier = Modifier.size(18.dp),
                        tint = ui.palette.text,
                    )
                }
                // The title is centered on the full header width, independent of how wide the
                // close button and actions are.
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = ui.palette.text,
                    style = ui.type.sheetTitle,
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Actions are laid out in a row aligned to the end of the header.
                    actions()
                }
            }
            // Content region scrolls vertically within the clamped sheet height.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 18.dp),
            ) {
                // Content scrolls within the capped height. Because verticalScroll comes before
                // padding, the padding sits inside the scrolled area and scrolls with the content.
                content()
            }
        }
    }
}
