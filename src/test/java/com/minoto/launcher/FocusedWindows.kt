package com.minoto.launcher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.view.children
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Runs the semantics [action] of the first node that has it (and shows [text]; a switch when [text]
 * is "switch") in the newest window: a popup, sheet or dialog whose focused text field keeps
 * Robolectric from idling, so compose's finders, which wait for every window's layout, would wait
 * forever; the window is laid out here instead.
 */
fun <T : Function<Boolean>> ComposeTestRule.inFocusedDialog(
    action: SemanticsPropertyKey<AccessibilityAction<T>>, text: String? = null, run: (T) -> Unit,
) {
    fun find(n: SemanticsNode): SemanticsNode? =
        n.takeIf {
            action in it.config && when (text) {
                null -> true
                "switch" -> SemanticsProperties.ToggleableState in it.config
                else -> it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { t -> t.text == text } == true
            }
        } ?: n.children.firstNotNullOfOrNull { find(it) }
    // The window (and what it loads off the main thread) may take a while to appear on a busy machine.
    val until = System.currentTimeMillis() + 5000
    var found: SemanticsNode? = null
    while (found == null && System.currentTimeMillis() < until) { Thread.sleep(20); found = find(newestWindow()) }
    val node = found ?: error("no $text in ${newestWindowTexts()} of ${ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")}")
    run(node.config[action].action!!)
}

/** The newest window's semantics root, laid out without waiting for Compose to be idle. */
fun ComposeTestRule.newestWindow(): SemanticsNode {
    mainClock.advanceTimeBy(100)
    shadowOf(Looper.getMainLooper()).idle()
    fun roots(v: View): List<RootForTest> =
        if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.children?.flatMap { roots(it) }?.toList().orEmpty()
    val root = roots(ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").last()).single()
    root.measureAndLayoutForTest()
    return root.semanticsOwner.rootSemanticsNode
}

/** Texts shown in the newest window (a popup menu), read without waiting for idle. */
fun ComposeTestRule.newestWindowTexts(): List<String> {
    fun texts(n: SemanticsNode): List<String> =
        n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } + n.children.flatMap { texts(it) }
    return texts(newestWindow())
}
