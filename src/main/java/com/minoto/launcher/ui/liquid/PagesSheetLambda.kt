/*
 * Shows one row per launcher page with its item count, plus an "Add a page" button, and edits the
 * pages through the stores. Each row reads the current layout and config states, and its buttons
 * call companion helpers. Those helpers pass pure copy-based transforms to
 * LiquidLayoutStore.update or LiquidStore.update. Deleting a page first merges its items into a
 * neighbour, then clamps the default page against the already-updated layout, so the two updates
 * must stay in that order.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.KeyboardArrowDown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.minoto.launcher.data.LiquidConfig
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import com.minoto.launcher.data.LiquidStore

internal class PagesSheetLambda(
    private val layoutState: androidx.compose.runtime.State<LiquidLayout>,
    private val cfgState: androidx.compose.runtime.State<LiquidConfig>,
) {
    companion object {
        /**
         * Appends an empty page at the end, so the indices of existing pages and the default page
         * stay valid.
         */
        private fun appendPage(layout: LiquidLayout): LiquidLayout =
            layout.copy(pages = layout.pages + listOf(emptyList<String>()))

        // Moves the removed page's items onto its neighbour before dropping it.
        private fun removePage(i: Int, layout: LiquidLayout): LiquidLayout {
            // The neighbour is the previous page, or the second page when the first is removed;
            // with pages [A],[B],[C], removing 1 gives dest 0 and the result [A+B],[C].
            val dest = if (i > 0) i - 1 else 1
            val pages = layout.pages.mapIndexed { pi, p ->
                if (pi == dest) p + layout.pages[i] else p
            }.filterIndexed { pi, _ -> pi != i }
            return layout.copy(pages = pages)
        }

        // Moves page [from] to index [to]; a target outside the pages leaves the layout as it is.
        private fun move(from: Int, to: Int) = LiquidLayoutStore.update { l ->
            if (to !in l.pages.indices) l else l.copy(pages = l.pages.toMutableList().apply { add(to, removeAt(from)) })
        }

        private fun movePageUp(i: Int) = move(i, i - 1)
        private fun movePageDown(i: Int) = move(i, i + 1)

        private fun withDefaultPage(i: Int, config: LiquidConfig): LiquidConfig = config.copy(defaultPage = i)
        private fun clampDefaultPage(config: LiquidConfig): LiquidConfig {
            // Reads the store after the layout update, so last reflects the reduced page count.
            val last = LiquidLayoutStore.value.pages.size - 1
            // Only pulls an out-of-range default back to the last page; for example, a default of
            // 2 with 2 pages left becomes 1.
            return config.copy(defaultPage = if (config.defaultPage > last) last else config.defaultPage)
        }

        fun addPage() = LiquidLayoutStore.update(::appendPage)
        fun deletePage(i: Int) {
            LiquidLayoutStore.update { removePage(i, it) }
            // Runs after the layout update so the clamp sees the new size.
            LiquidStore.update { clampDefaultPage(if (it.defaultPage > i) it.copy(defaultPage = it.defaultPage - 1) else it) }
        }
        fun setDefaultPage(i: Int) = LiquidStore.update { withDefaultPage(i, it) }
    }

    @Composable
    operator fun invoke() {
        val ui = LocalLiquidUi.current
        val pages = layoutState.value.pages
        pages.forEachIndexed { i, page ->
            Row(
                Modifier.fillMaxWidth()
                    .padding(vertical = 5.dp)
                    .clip(RoundedCornerShape(LiquidRadii.card))
                    .background(ui.palette.card)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Page ${i + 1}", color = ui.palette.text, style = ui.type.row)
                    Text(if (page.isEmpty()) "Empty" else "${page.size} item(s)", color = ui.palette.sub, style = ui.type.rowSub)
                }
                // The booleans passed on this and the next rows are false for the first row (up),
                // the last row (down) and a lone page (delete).
                PageBtn(Icons.Rounded.Home, cfgState.value.defaultPage == i) { setDefaultPage(i) }
                PageBtn(Icons.Rounded.KeyboardArrowUp, false, i > 0) { movePageUp(i) }
                PageBtn(Icons.Rounded.KeyboardArrowDown, false, i < layoutState.value.pages.size - 1) { movePageDown(i) }
                PageBtn(Icons.Rounded.Delete, false, layoutState.value.pages.size > 1) { deletePage(i) }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            LqButton("Add a page", true) { addPage() }
        }
    }
}
