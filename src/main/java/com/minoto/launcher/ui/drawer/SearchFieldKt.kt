/*
 * Draws the app drawer's search bar and ranks app entries against the typed query.
 * DrawerSearchField lays out a row with a search icon, a hint that shows only while the query is
 * empty, a single-line text field and a clear button that fades in and out. Its background depends
 * on the plain flag, the glass settings and the active flag. Edits, clearing and the keyboard's
 * search action all go back to the caller through onQuery and onGo. matchScore normalizes the
 * label and the query the same way and returns a tiered score, where zero means no match.
 */
@file:JvmName("SearchFieldKt")

package com.minoto.launcher.ui.drawer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.LauncherSettings
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.common.glassPlate
import com.minoto.launcher.ui.theme.LocalSettings
import java.text.Normalizer
import java.util.regex.Pattern
import kotlinx.coroutines.delay

/**
 * Splits on runs of whitespace and the characters - _ . & / ( ) +, so "my-notes app" yields the
 * words "my", "notes" and "app".
 */
private val WORD_SPLIT = Regex("[\\s\\-_.&/()+]+")

@Composable
fun DrawerSearchField(
    query: String,
    onQuery: (String) -> Unit,
    hint: String,
    focus: FocusRequester,
    autoFocus: Boolean,
    shape: Shape,
    active: Boolean,
    modifier: Modifier = Modifier,
    plain: Boolean = false,
    onGo: () -> Unit
) {
    val settings: LauncherSettings = LocalSettings.current
    val scheme = MaterialTheme.colorScheme
    val kb = LocalSoftwareKeyboardController.current
    // Keyed on autoFocus, so the effect restarts whenever the flag changes. The 150 ms delay comes
    // before the focus request and showing the keyboard. runCatching keeps a requester that is not
    // yet attached to a node from throwing out of the effect.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            delay(150)
            runCatching { focus.requestFocus() }
            kb?.show()
        }
    }
    // Hides the keyboard when the field leaves composition, so it does not stay open after the
    // drawer closes.
    DisposableEffect(Unit) { onDispose { kb?.hide() } }
    val glassOn = settings.seaGlass && settings.glassSearch
    // There are four cases. Plain keeps the caller's modifier as is. Glass while active uses
    // glassPlate at 0.55 alpha, and its last argument is true when the surface is dark (luminance
    // below 0.5). Glass while inactive uses glass at 0.85 alpha. Otherwise the shape is clipped
    // and filled with a solid colour, fully opaque when active and 0.85 alpha when not.
    val plate = if (plain) modifier else if (glassOn && active) modifier.glassPlate(shape, scheme.surfaceContainerLow.copy(alpha = 0.55f), scheme.surface.luminance() < 0.5f)
                else if (glassOn) modifier.glass(shape, scheme.surfaceContainerLow.copy(alpha = 0.85f), true, scheme.onSurface)
                else modifier.clip(shape).background(scheme.surfaceContainerLow.copy(alpha = if (active) 1f else 0.85f), RectangleShape)
    Row(modifier = plate.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Search, contentDescription = null, tint = scheme.onSurfaceVariant)
        Spacer(Modifier.width(12.dp))
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The hint is drawn in the same Box beneath the text field, so it disappears as soon
            // as the first character is typed.
            if (query.isEmpty()) Text(hint, color = scheme.onSurfaceVariant, fontSize = 16.sp, maxLines = 1)
            BasicTextField(
                value = query,
                onValueChange = onQuery,
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = scheme.onSurface),
                cursorBrush = SolidColor(scheme.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onGo() }),
                modifier = Modifier.fillMaxWidth().focusRequester(focus)
            )
        }
        AnimatedVisibility(query.isNotEmpty(), enter = fadeIn(), exit = fadeOut()) {
            // Clearing sends an empty query and asks for focus again, so typing can continue right
            // away.
            Icon(Icons.Default.Close, contentDescription = "Clear search",
                modifier = Modifier.clip(CircleShape).clickable { onQuery(""); runCatching { focus.requestFocus() } }.padding(4.dp),
                tint = scheme.onSurfaceVariant)
        }
    }
}

/* Lowercases and strips combining marks, so accented letters match their plain forms. */
private fun String.norm(): String =
    Pattern.compile("\\p{Mn}+").matcher(Normalizer.normalize(lowercase(), Normalizer.Form.NFD)).replaceAll("")

/** Higher = better. 0 = no match. Weights: exact > starts-with (whole label, then any word,
   then word-initials) > substring > package segments. */
fun matchScore(label: String, pkg: String, query: String): Int {
    // The query is trimmed after normalizing, but the label is not trimmed. A blank query scores
    // 0, so it never matches any entry.
    val q = query.norm().trim()
    if (q.isEmpty()) return 0
    val l = label.norm()
    val words = WORD_SPLIT.split(l).filter { it.isNotEmpty() }
    // Takes the first letter of each word, so "visual code studio" gives "vcs".
    val initials = words.joinToString("") { it[0].toString() }
    // The first tier that matches decides the score. For "Visual Code Studio", the query "code"
    // scores 80 because a word starts with it, "vc" scores 70 from the initials, and "ode" scores
    // 50 as a substring.
    return when {
        l == q -> 120
        l.startsWith(q) -> 100
        words.any { it.startsWith(q) } -> 80
        q.length >= 2 && initials.startsWith(q) -> 70
        l.contains(q) -> 50
        // The package name is only lowercased, not stripped of accents. Its first dot segment is
        // dropped, so with "com.example.notes" the query "not" scores 20, while "com" does not
        // match.
        q.length >= 3 && pkg.lowercase().split(".").drop(1).any { it.startsWith(q) } -> 20
        else -> 0
    }
}
