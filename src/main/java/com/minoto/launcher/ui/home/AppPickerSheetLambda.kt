/*
 * Builds the app picker sheet: a title, a one-line search field bound to the shared query state,
 * and a height-capped lazy list. Each recomposition filters the current apps by the query and
 * draws every match through AppPickerItemsRenderer, after an optional leading entry built from
 * noneLabel, and every choice goes to the same onPick callback.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minoto.launcher.data.AppInfo

internal class AppPickerSheetLambda(
    private val apps: State<List<com.minoto.launcher.data.AppInfo>>,
    private val onPick: (com.minoto.launcher.data.AppInfo?) -> Unit,
    private val title: String,
    private val noneLabel: String?,
    private val query: MutableState<String>,
) {
    @Composable
    operator fun invoke(f: ColumnScope) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(8.dp))
            // Typing writes straight into query, which the list reads below, so the list is
            // filtered again on each keystroke.
            TextField(
                query.value,
                { query.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Search") },
                singleLine = true,
                shape = CircleShape,
            )
            LazyColumn(
                Modifier.fillMaxWidth().heightIn(max = 480.dp).padding(top = 8.dp),
                contentPadding = PaddingValues(bottom = 32.dp),
            ) {
                if (noneLabel != null) item { PickNoneLambda(noneLabel, onPick).invoke() }
                val filtered = fillAppList(apps.value, query.value)
                // Rows are keyed by appKey so they keep their identity as the filter changes, and
                // LazyColumn needs these keys to be unique.
                items(filtered.size, key = { appKey(filtered[it]) }) { i ->
                    AppPickerItemsRenderer(filtered, onPick).invoke(this, i)
                }
            }
        }
    }

    fun appKey(app: AppInfo): Any {
        return app.key
    }

    /**
     * Keeps the input order. A blank query, spaces only included, keeps every app; otherwise the
     * label test is a case-insensitive substring match, so "ma" keeps both "Maps" and "Camera".
     */
    fun fillAppList(apps: List<AppInfo>, query: String): MutableList<AppInfo> {
        val filtered = mutableListOf<AppInfo>()
        apps.forEach { app->
            if(query.isBlank() || app.label.contains(query, ignoreCase = true))
                filtered.add(app)
        }
        return filtered
    }
}
