/*
 * Builds the launcher's liquid-glass panel pieces as private composables: a media tile, a menu row
 * with an optional trailing icon, and a two-line row led by a glass circle icon. Each one reads
 * text styles from LocalLiquidUi, so it must be composed under a provider of that local. The media
 * tile observes Notifs.media and recomposes on every emission. A null value means no media, and
 * the tile falls back to placeholder art and text. Its transport buttons call the current
 * controller through safe calls, so with no session they do nothing.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.system.Notifs

/** The media tile: glass card with album art, track title and artist, transport controls. */
@Composable
private fun MediaTile(modifier: Modifier) {
    val ui = LocalLiquidUi.current
    // Each new value from Notifs.media recomposes the tile, and every branch below follows from
    // whether info is null.
    val info by Notifs.media.collectAsState()

    Column(
        modifier = modifier
            .lqGlass(RoundedCornerShape(LiquidRadii.tile), LiquidGlassSpecs.tile)
            .padding(18.dp)
    ) {
        Row {
            Box(
                Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                // Holding art in a local val lets the null check smart-cast it for asImageBitmap;
                // without art the music note icon fills the 46dp box instead.
                val art = info?.art
                if (art != null) {
                    Image(
                        art.asImageBitmap(),
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(Icons.Filled.MusicNote, null, tint = Color.White)
                }
            }
        }
        // The weighted spacer pushes the title and controls to the bottom of the card, but only
        // when the caller's modifier gives the column a bounded height.
        Spacer(Modifier.weight(1f))
        // With no media the title reads "Not playing" at 0.6 alpha; with media but a null title it
        // still reads "Not playing", only at full alpha.
        Text(
            info?.title ?: "Not playing",
            color = Color.White.copy(alpha = if (info != null) 1f else 0.6f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ui.type.tileTitle,
        )
        // A null or blank artist skips the second line entirely rather than leaving an empty text
        // row.
        info?.artist?.takeIf { it.isNotBlank() }?.let {
            Text(
                it,
                color = Color.White.copy(alpha = 0.7f),
                maxLines = 1,
                style = ui.type.tileSub,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Transport.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Controls is null when there is no media or no controller, which makes every button
            // below a silent no-op.
            val controls = info?.controller?.transportControls
            Icon(
                Icons.Filled.SkipPrevious, "Previous",
                Modifier.size(28.dp).clickable { controls?.skipToPrevious() },
                tint = Color.White.copy(alpha = 0.8f),
            )
            Icon(
                if (info?.playing == true) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                "Play",
                Modifier.size(34.dp).clickable {
                    // Play state is checked again at click time: true pauses, while false or null
                    // plays, matching the Pause or PlayArrow icon shown.
                    if (info?.playing == true) controls?.pause() else controls?.play()
                },
                tint = Color.White,
            )
            Icon(
                Icons.Filled.SkipNext, "Next",
                Modifier.size(28.dp).clickable { controls?.skipToNext() },
                tint = Color.White.copy(alpha = 0.8f),
            )
        }
    }
}

@Composable
private fun MenuRow(
    glyph: ImageVector?,
    label: String,
    fg: Color = Color.White,
    onClick: () -> Unit,
) {
    val ui = LocalLiquidUi.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted label takes the width left after the 20dp glyph, so long labels ellipsize
        // instead of pushing the glyph off the row.
        Text(
            label,
            Modifier.weight(1f),
            color = fg,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ui.type.row.copy(fontSize = 16.sp),
        )
        // Without a glyph the label keeps the whole row width.
        if (glyph != null) Icon(glyph, null, Modifier.size(20.dp), tint = fg)
    }
}

@Composable
private fun ResultLine(
    img: ImageVector,
    title: String,
    sub: String,
    onClick: () -> Unit,
) {
    val ui = LocalLiquidUi.current
    // The 3dp padding sits outside the clip and click area to space the rows apart, and clipping
    // before clickable keeps the ripple inside the 18dp rounded shape, with the 10dp padding
    // inside the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon sits on its own circular glass surface using the button glass spec, separate
        // from whatever surface holds the row.
        Box(
            Modifier
                .size(40.dp)
                .lqGlass(CircleShape, LiquidGlassSpecs.button),
            contentAlignment = Alignment.Center,
        ) {
            Icon(img, null, tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ui.type.row,
            )
            // The subtitle is kept to one line at 0.65 alpha under the title.
            Text(
                sub,
                color = Color.White.copy(alpha = 0.65f),
                maxLines = 1,
                style = ui.type.rowSub,
            )
        }
    }
}
