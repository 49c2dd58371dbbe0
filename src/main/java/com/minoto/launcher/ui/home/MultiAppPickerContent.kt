/*
 * Shows a searchable checklist of apps and reports the chosen app keys when Done is pressed. The
 * text in q filters the rows by label. picked is the shared selection that rows add keys to and
 * remove keys from. The button shows its size, and confirmSelection hands a copy of it to onDone.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.ui.common.AppIcon

@Composable
internal fun MultiAppPickerContent(
    title: String,
    apps: State<List<AppInfo>>,
    q: MutableState<String>,
    picked: SnapshotStateList<String>,
    onDone: (List<String>) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp).navigationBarsPadding(),
    ) {
        Text(
            title,
            style = MaterialTheme.typography.titleLarge,
        )
        OutlinedTextField(
            value = q.value,
            onValueChange = { v -> updateQuery(q, v) },
            placeholder = { Text("Search apps") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            shape = CircleShape,
        )
        // The list is capped at 420 dp tall and scrolls inside that height, so a long app list
        // does not push the Done button further down.
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
            buildAppList(apps, q, picked)
        }
        Button(
            { confirmSelection(onDone, picked) },
            Modifier.fillMaxWidth().padding(vertical = 12.dp),
        ) {
            // Reading picked.size here makes the count recompose whenever a row is checked or
            // unchecked.
            Text("Done (${picked.size})")
        }
    }
}

private fun LazyListScope.buildAppList(
    apps: State<List<AppInfo>>,
    q: MutableState<String>,
    picked: SnapshotStateList<String>,
) {
    // Filtering is redone each time the list content is built. A blank or whitespace-only query
    // shows every app. Otherwise a label matches on a case-insensitive substring, so "cal" matches
    // "Calendar". Keys must be unique among the shown apps, because LazyColumn rejects duplicate
    // keys.
    items(
        items = apps.value.filter { app ->
            q.value.isBlank() || app.label.contains(q.value, ignoreCase = true)
        },
        key = ::appKey,
    ) { info ->
        val on = picked.contains(info.key)
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    // The row toggles from the on value read at composition. Because picked is
                    // snapshot state, the row recomposes with the new value after each change.
                    if (on) {
                        picked.remove(info.key)
                    } else {
                        picked.add(info.key)
                    }
                }
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The new checked value passed in is ignored. The box toggles picked the same way a
            // row click does.
            Checkbox(
                checked = on,
                onCheckedChange = { _ ->
                    if (on) picked.remove(info.key) else picked.add(info.key)
                },
            )
            AppIcon(info, 32f)
            Spacer(Modifier.width(12.dp))
            Text(info.label)
        }
    }
}

/**
 * LazyColumn keys are typed Any, so the String key is returned as Any.
 */
private fun appKey(info: AppInfo): Any = info.key

private fun confirmSelection(
    onDone: (List<String>) -> Unit,
    picked: SnapshotStateList<String>,
) {
    // toList copies the selection, so later edits to picked do not change the list already given
    // to onDone.
    onDone(picked.toList())
}

private fun updateQuery(
    q: MutableState<String>,
    s: String,
) {
    // Writing q recomposes the picker, which filters the list again with the new text.
    q.value = s
}
