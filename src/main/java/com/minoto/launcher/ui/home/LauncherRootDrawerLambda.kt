/*
 * Renders the app drawer on a full-size background, feeding it the search text, focus, highlight
 * and expanded section read from shared Compose state, plus callbacks that write back into that
 * same state. The caller owns every state holder; the drawer only reads values and reports events,
 * so a change to a holder recomposes it.
 */
package com.minoto.launcher.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.AppPrefs
import com.minoto.launcher.ui.drawer.Drawer
import com.minoto.launcher.ui.drawer.sectionIndex

internal class LauncherRootDrawerLambda(
  private val listBg: Color,
  private val visible: List<AppInfo>,
  private val frequent: List<AppInfo>,
  private val listState: LazyListState,
  private val prefs: State<AppPrefs>,
  private val apps: State<List<AppInfo>>,
  private val query: MutableState<String>,
  private val searchFocus: MutableState<Boolean>,
  private val highlight: MutableState<String?>,
  private val expandedDrawer: MutableState<String?>,
  private val menuApp: MutableState<AppInfo?>,
  private val drawerOpen: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    Box(Modifier.fillMaxSize().background(listBg)) {
      Drawer(
        visible,
        apps.value,
        frequent,
        listState,
        query.value,
        { query.value = it },
        searchFocus.value,
        highlight.value,
        expandedDrawer.value,
        { key: String? ->
          // A swipe bound to an app launches it; otherwise the drawer section expands.
          val target = if (key != null) prefs.value.swipe[key] else null
          // The swipe map gives the key of the target app; an unmapped key, or one AppRepo.byKey
          // cannot resolve, falls through to expanding the section.
          val info = if (target != null) AppRepo.byKey(target) else null
          if (info != null) {
            AppRepo.launch(info)
          } else {
            // A null key also lands here, so it collapses whatever section was expanded.
            expandedDrawer.value = key
          }
        },
        { menuApp.value = it },
        {
          // Closing also clears the query, so the drawer reopens unfiltered.
          drawerOpen.value = false
          query.value = ""
        },
      )
    }
  }
}

/**
 * The list index of each letter's section in the drawer, for the letter wave; the drawer's
 * frequent block, when shown, takes index 0.
 */
internal fun drawerSections(visible: List<AppInfo>, frequentShown: Boolean): Map<String, Int> =
    sectionIndex(visible, if (frequentShown) 1 else 0)
