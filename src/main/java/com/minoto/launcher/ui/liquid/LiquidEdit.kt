/*
 * Edit mode, overlays and sheets of the liquid home: entering edit mode keeps a copy of the
 * layout, done keeps the edits, cancel puts the copy back. Overlays (library, control centre,
 * menus, sheets) close together; the library opens with or without the search field focused;
 * floating sheets slide out before they are dismissed.
 */
package com.minoto.launcher.ui.liquid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts editing: keeps the current layout for [cancelEdit] and closes the item menu. */
internal fun enterEdit(
    edit: MutableState<Boolean>,
    snapshot: MutableState<LiquidLayout?>,
    menu: MutableState<Pair<String, Rect>?>,
) {
    snapshot.value = LiquidLayoutStore.layout.value
    menu.value = null
    edit.value = true
}

/** Ends editing and keeps the edits; pages left empty are dropped. */
internal fun doneEdit(edit: MutableState<Boolean>, snapshot: MutableState<LiquidLayout?>) {
    edit.value = false
    snapshot.value = null
    removeEmptyPagesIfNotEditing(edit)
}

/** Ends editing and puts back the layout kept by [enterEdit]. */
internal fun cancelEdit(snapshot: MutableState<LiquidLayout?>, edit: MutableState<Boolean>) {
    snapshot.value?.let { LiquidLayoutStore.set(it) }
    snapshot.value = null
    edit.value = false
}

/** Closes the library, the control centre, the item menu, the open folder and the sheets. */
internal fun closeOverlays(
    scope: CoroutineScope,
    library: Animatable<Float, *>,
    control: Animatable<Float, *>,
    menu: MutableState<*>,
    folder: MutableState<*>,
    homeSheet: MutableState<Boolean>,
    iconPanel: MutableState<Boolean>,
) {
    @Suppress("UNCHECKED_CAST")
    (menu as MutableState<Any?>).value = null
    @Suppress("UNCHECKED_CAST")
    (folder as MutableState<Any?>).value = null
    homeSheet.value = false
    iconPanel.value = false
    scope.launch { library.animateTo(0f, LiquidMotion.fluid()) }
    scope.launch { control.animateTo(0f, LiquidMotion.fluid()) }
}

/** Opens (with the search field focused) or closes the library. */
internal fun openLibrary(
    scope: CoroutineScope,
    searchFocus: MutableState<Boolean>,
    library: Animatable<Float, *>,
    open: Boolean,
) {
    searchFocus.value = open
    scope.launch { library.animateTo(if (open) 1f else 0f, LiquidMotion.fluid()) }
}

/** Slides a floating sheet out, then dismisses it. */
internal fun closeLiquidFloatingSheet(
    scope: CoroutineScope,
    progress: Animatable<Float, AnimationVector1D>,
    onDismiss: () -> Unit,
) {
    scope.launch {
        progress.animateTo(0f, LiquidMotion.fluid())
        onDismiss()
    }
}

/** Vertical drags: each delta goes to [onDrag], the release to [onEnd]. */
internal fun Modifier.pointerDrag(onDrag: (Float) -> Unit, onEnd: () -> Unit): Modifier =
    pointerInput(Unit) { PointerDrag(onEnd, onDrag) }
