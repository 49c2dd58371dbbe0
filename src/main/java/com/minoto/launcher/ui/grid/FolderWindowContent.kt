/*
 * Draws the body of an open folder window as a card: a header showing the folder's name, then a
 * grid of the folder's apps ending in an add-apps tile. It also wires up renaming, adding,
 * launching and long-pressing. The body builds nested layouts (column, header box, grid
 * column, rows, cells). The small private functions hold the bodies of the remembered
 * lambdas, so a lambda is rebuilt only when its inputs change. Each app cell records its icon
 * bounds when it is positioned, and the tap and long-press handlers read those bounds later.
 */
package com.minoto.launcher.ui.grid

import android.graphics.Rect
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.BgColor
import com.minoto.launcher.data.Folder
import com.minoto.launcher.data.GridConfig
import com.minoto.launcher.ui.common.LocalIconOnSurface
import com.minoto.launcher.ui.common.glass
import com.minoto.launcher.ui.theme.LocalSettings
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The folder window's body (FolderWindowContent below is the window around it). All parameter
 * values are fixed for one pass. t is the open progress read by the
 * fade, bodyH is the grid height, and cols is the number of cells per row. editingDelegate and
 * addingDelegate are shared flags that this code writes.
 */
@Composable
fun FolderWindowBody(
    cardW: Float,
    cardH: Float,
    t: Float,
    bodyH: Float,
    sc: ColorScheme,
    fid: String,
    folder: Folder,
    editingDelegate: MutableState<Boolean>,
    apps: List<AppInfo>,
    cols: Int,
    cellH: Float,
    iconSz: Float,
    cfg: GridConfig,
    view: View,
    onClose: () -> Unit,
    onLongPress: (AppInfo, androidx.compose.ui.geometry.Rect) -> Unit,
    addingDelegate: MutableState<Boolean>,
) {
    // The card is centred and sized to cardW by cardH; the fade and the 18 padding are
    // layered onto this card modifier below.
    Column(
        Modifier.wrapContentSize(Alignment.Center, true).size(cardW.dp, cardH.dp)
            .graphicsLayer { fadeIn(t, this) }
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 22-high spacer sits above the header inside the column.
        Spacer(Modifier.height(22.dp))

        // Header: the folder name, editable in place
        // The header box centres its single child (the edit field or the title) inside a
        // full-width strip 46 high.
        Box(Modifier.height(46.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Chooses between the inline editor and the tappable title.
            if (editingDelegate.value) {
                // The name state is created only once, from folder.name plus a
                // range from 0 to its length (the name "Games" gives 0 to 5). Later changes to
                // folder.name therefore do not replace text that is already being edited.
                val nameState = remember { mutableStateOf(TextFieldValue(folder.name, TextRange(0, folder.name.length))) }
                // The focus requester is created once and reused, so the effect below and the field's
                // modifier share the same instance.
                val focusRequester = remember { FocusRequester() }
                LaunchedEffect(Unit) { folderWindowSuspendBlock(focusRequester) }
                // The colour (onSurface), size 26 and weight SemiBold match the plain title in the other
                // branch, so switching modes keeps the same text look.
                val textStyle = TextStyle(color = sc.onSurface, fontSize = 26.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                // sc.primary colours both the cursor and the underline drawn below the field.
                val cursorColor = sc.primary
                // Rebuilt only when fid changes, so a new folder id gets a lambda that
                // renames that folder.
                val onDone = remember(fid) { { onRenameDone(fid, nameState, editingDelegate) } }
                // The field fills the header width and is tied to the same focusRequester that the
                // effect uses.
                BasicTextField(
                    getNameValue(nameState), { onNameChange(nameState, it) },
                    Modifier.fillMaxWidth().focusRequester(focusRequester),
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    singleLine = true,
                    cursorBrush = SolidColor(cursorColor),
                )
                // Underline below the name field
                Box(
                    Modifier.align(Alignment.BottomCenter).width(120.dp).height(2.dp).clip(CircleShape)
                        .background(cursorColor, RectangleShape)
                )
            } else {
                // The 12 percent corners shape the title's clickable area before the 14 by 4
                // padding is added around it.
                Text(
                    folder.name,
                    Modifier.clip(RoundedCornerShape(12)).clickable { startEditing(editingDelegate) }
                        .padding(horizontal = 14.dp, vertical = 4.dp),
                    color = sc.onSurface, fontSize = 26.sp, fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                )
            }
        }
        // A 10 gap separates the header from the grid.
        Spacer(Modifier.height(10.dp))
        // Scrollable grid of the folder's apps
        // The grid column stacks rows from the top and start, and its height is fixed at
        // bodyH.
        Column(Modifier.height(bodyH.dp).verticalScroll(rememberScrollState())) {
            // A trailing null cell becomes the add-apps tile
            for (row in (apps + null).chunked(cols)) {
                // Every row is cellH high and spans the full width, however many cells it holds.
                Row(Modifier.fillMaxWidth().height(cellH.dp), verticalAlignment = Alignment.Top) {
                    for (info in row) {
                        // Each cell takes weight(1f), the same as the trailing spacers, so cells
                        // and spacers get equal shares of the row.
                        Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                            // A null entry becomes the add tile; every non-null entry becomes an app icon.
                            if (info == null) {
                                // The add tile is sized from 0.82 × iconSz (a 48 icon gives 39.36) and
                                // coloured with onSurface at 8%.
                                Box(
                                    Modifier.size((0.82f * iconSz).dp).clip(CircleShape)
                                        .background(sc.onSurface.copy(alpha = 0.08f), RectangleShape)
                                        .clickable { startAdding(addingDelegate) },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The icon carries the description "Add apps" and is tinted with
                                    // onSurface at 70%.
                                    Icon(Icons.Rounded.Add, "Add apps", tint = sc.onSurface.copy(alpha = 0.7f))
                                }
                            } else {
                                // Each app cell keeps its own bounds state, starting at Rect.Zero; it is
                                // created once per cell and overwritten by onIconPositioned.
                                val iconBounds = remember { mutableStateOf(androidx.compose.ui.geometry.Rect.Zero) }
                                // Any change of info, view or onClose rebuilds the launch lambda.
                                val onTap = remember(info, view, onClose) { { onItemLaunch(info, view, onClose, iconBounds) } }
                                // Same pattern as the launch lambda, but it depends only on onLongPress and
                                // info, because the bounds are read when the long press fires.
                                val onHold = remember(onLongPress, info) { { onItemLongPress(onLongPress, info, iconBounds) } }
                                // Tap and hold handlers are attached to the full-width positioned modifier and
                                // keyed by info.key, which ties the gestures to this app. GridIcon draws the
                                // icon together with the label, labelColor and packages.
                                GridIcon(
                                    iconSz, info.label, cfg, false, labelColor = sc.onSurface, notifPkgs = listOf(info.pkg),
                                    modifier = Modifier.fillMaxWidth().onGloballyPositioned { onIconPositioned(iconBounds, it) }
                                        .itemGestures(info.key, onTap, onHold),
                                ) { FolderWindowIconContent(info, iconSz, cfg) }
                            }
                        }
                    }
                    // Fill the rest of a short row with empty weighted spacers
                    val missing = cols - row.size
                    repeat(missing) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

// Fades the content in over the last part of the open animation
private fun fadeIn(progress: Float, graphicsLayer: GraphicsLayerScope) {
    // (progress - 0.35) / 0.65 is 0 at progress 0.35, 0.5 at 0.675 and 1 at 1.0. It is clamped
    // to 0..1, and the result is applied to the layer's alpha.
    val alpha: Float = ((progress - 0.35f) / 0.65f).coerceIn(0.0f, 1.0f)
    graphicsLayer.alpha = alpha
}

/**
 * Stores each edited value so that the next getNameValue read returns it to the field.
 */
private fun onNameChange(nameState: MutableState<TextFieldValue>, it: TextFieldValue) {
    setNameValue(nameState, it)
}

/**
 * Sets the editing flag to true; the header checks editingDelegate to decide which branch to draw.
 */
private fun startEditing(editingDelegate: MutableState<Boolean>) {
    editingDelegate.value = true
}

private fun getNameValue(nameState: MutableState<TextFieldValue>): TextFieldValue {
    return nameState.value
}

private fun setNameValue(nameState: MutableState<TextFieldValue>, value: TextFieldValue) {
    nameState.value = value
}

/**
 * Renames the folder using the text currently held in nameState after trimming it, then clears
 * the editing flag, the counterpart of startEditing.
 */
private fun onRenameDone(
    fid: String,
    nameState: MutableState<TextFieldValue>,
    editingDelegate: MutableState<Boolean>,
) {
    AppRepo.renameFolder(
        fid,
        getNameValue(nameState).text.trim(),
    )
    editingDelegate.value = false
}

private fun startAdding(addingDelegate: MutableState<Boolean>) {
    addingDelegate.value = true
}

/**
 * Reads the bounds at call time, so handlers see the latest value from onIconPositioned, or
 * Rect.Zero if the cell has not been positioned yet.
 */
private fun getIconBounds(rect: MutableState<androidx.compose.ui.geometry.Rect>): androidx.compose.ui.geometry.Rect {
    return rect.value
}

private fun setIconBounds(rect: MutableState<androidx.compose.ui.geometry.Rect>, bounds: androidx.compose.ui.geometry.Rect) {
    rect.value = bounds
}

/**
 * Receives the cell's layout coordinates, computes the bounds in the root, and stores the result in
 * rect.
 */
private fun onIconPositioned(rect: MutableState<androidx.compose.ui.geometry.Rect>, it: LayoutCoordinates) {
    setIconBounds(rect, it.findRootCoordinates().localBoundingBoxOf(it, true))
}

private fun onItemLaunch(
    info: AppInfo,
    view: View,
    onLaunch: () -> Unit,
    iconBounds: MutableState<androidx.compose.ui.geometry.Rect>,
) {
    // toInt truncates each float edge before they go into the Rect as left, top, right and
    // bottom, so 10.7, 20.2, 90.9, 100.5 becomes 10, 20, 90, 100.
    val r = getIconBounds(iconBounds)
    AppRepo.launch(info, view, Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt()))
    // onLaunch is the onClose passed in; it runs only after AppRepo.launch returns, so it is
    // skipped if launch throws.
    onLaunch.invoke()
}

private fun onItemLongPress(e: (AppInfo, androidx.compose.ui.geometry.Rect) -> Unit, info: AppInfo, iconBounds: MutableState<androidx.compose.ui.geometry.Rect>) {
    // Passes the app and its bounds, as read at press time, to the onLongPress callback.
    e.invoke(info, getIconBounds(iconBounds))
}

/*
 * Draws an open folder as a window that grows from the folder icon's bounds into a centered panel
 * over a dimmed scrim. Each pass sizes the window from the grid config and app count, reads
 * an animation progress from p, and blends position, size, corner radius, scrim alpha and shadow
 * by that progress. Edit mode is shared through editingDelegate: a tap on the scrim or on the
 * window clears it first, and only a scrim tap outside edit mode closes the folder through scope,
 * closingDelegate, p and onClose. Laying out the icons is left to FolderWindowBody.
 */
/**
 * The folder window inside a BoxWithConstraints; the three MutableState values are passed in by
 * reference, so writes made here are seen by the code that owns them.
 *
 * Placement works in pixels, because constraints and the origin rect are in pixels, while
 * sizing works in dp, and density converts between the two where they meet.
 */
@Composable
internal fun BoxWithConstraintsScope.FolderWindowContent(
    cfg: GridConfig,
    apps: List<AppInfo>,
    density: Density,
    origin: androidx.compose.ui.geometry.Rect?,
    p: Animatable<Float, AnimationVector1D>,
    sc: ColorScheme,
    scope: CoroutineScope,
    onClose: () -> Unit,
    editingDelegate: MutableState<Boolean>,
    closingDelegate: MutableState<Boolean>,
    fid: String,
    folder: Folder,
    view: View,
    onLongPress: (AppInfo, androidx.compose.ui.geometry.Rect) -> Unit,
    addingDelegate: MutableState<Boolean>,
) {
    val boxScope = this
    val tsX = boxScope.constraints.maxWidth.toFloat()
    val tsY = boxScope.constraints.maxHeight.toFloat()
    val ncols = cfg.folderCols.coerceIn(2, 5)
    // Window width: available width less 32dp, capped at 380dp.
    val winTargetW = (boxScope.maxWidth - 32.dp).coerceAtMost(380.dp)
    // Icons shrink to fit the columns: a 379dp window with 4 columns gives (379 - 36) / 4 - 14
    // = 71.75, which is used only when it is smaller than cfg.iconSize.
    val cellIcon = min(cfg.iconSize, (winTargetW.value - 36) / ncols - 14f)
    // One extra cell for the add tile.
    val rows = ((apps.size + 1 + ncols - 1) / ncols).coerceAtLeast(1)
    val cellH = cellIcon + 54f
    // The grid height is capped at 52% of the available height, so a large folder cannot push
    // the window off screen; for example, 3 rows of 125.75dp (377.25dp) become 364dp in a
    // 700dp-tall area.
    val gridContentH = (rows * cellH).dp.coerceAtMost(boxScope.maxHeight * 0.52f)
    // Title bar + separator + padded body.
    val contentH = 22f + 46f + 10f + gridContentH.value + 18f
    // contentH is already a dp amount, so both window dimensions become pixels here to match
    // the pixel-based target and origin.
    val winTargetWPx = with(density) { winTargetW.toPx() }
    val winHeightPx = with(density) { contentH.dp.toPx() }

    // Centered horizontally; vertically 28dp above center, but at least 40dp from the top.
    val targetX = (tsX - winTargetWPx) / 2f
    // The 40dp floor wins on short screens: when the centered top minus 28dp would sit above
    // 40dp from the top, the window is pinned at 40dp.
    val targetY = ((tsY - winHeightPx) / 2f - with(density) { 28.dp.toPx() })
        .coerceAtLeast(with(density) { 40.dp.toPx() })

    // Without the folder icon's bounds, grow from a 60px square in the middle.
    val originRect = origin ?: androidx.compose.ui.geometry.Rect(
        Offset(tsX / 2f - 30f, tsY / 2f - 30f),
        Size(60f, 60f)
    )

    // At progress 0 the window sits exactly on originRect, and at 1 it sits on the target;
    // values in between blend linearly in the lines below.
    val progress = p.value

    // Animate from the folder icon's bounds to the centered window.
    val aniX = (targetX - originRect.left) * progress + originRect.left
    val aniY = (targetY - originRect.top) * progress + originRect.top
    // Example for width: growing from a 60px origin to a 900px window, progress 0.5 gives (900
    // - 60) * 0.5 + 60 = 480px.
    val aniW = (winTargetWPx - originRect.width) * progress + originRect.width
    val aniH = (winHeightPx - originRect.height) * progress + originRect.height

    // Corner radius animates from 14dp to 32dp.
    val shape = RoundedCornerShape((18f * progress + 14f).dp)

    val snap = sc
    val baseSurface = lerp(snap.surfaceContainerHigh, snap.primary, 0.04f)

    // Dimmed scrim: a tap leaves edit mode, or closes the folder.
    val scrimInteraction = remember { MutableInteractionSource() }
    // The scrim fades with progress, from transparent at 0 to 0.42 black at 1; indication =
    // null suppresses the press ripple.
    Box(
        Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.42f * progress))
            .clickable(interactionSource = scrimInteraction, indication = null) {
                dismissOrExitEditing(editingDelegate, scope, closingDelegate, p, onClose)
            }
    )

    // The offset is applied at layout time as whole pixels, and size converts the animated
    // pixel width and height back to dp.
    val sized = Modifier
        .offset { offsetOf(aniX, aniY, this) }
        .size(with(density) { aniW.toDp() }, with(density) { aniH.toDp() })
    // A shadow is drawn only when the folder has an explicit background and sea glass is off;
    // its elevation grows from 0 to 18dp with progress and does not clip the content.
    val shadowed = if (cfg.folderBg != BgColor.Auto && !LocalSettings.current.seaGlass) {
        Modifier.shadow((18f * progress).dp, shape, clip = false)
    } else {
        Modifier
    }
    // Offset and size come first in the chain, so the shadow and glass are drawn at the
    // animated bounds.
    val glassed = sized.then(shadowed).glass(shape, baseSurface)
    val panelInteraction = remember { MutableInteractionSource() }

    // Taps on the window itself only leave edit mode.
    Box(
        glassed.clickable(interactionSource = panelInteraction, indication = null) {
            exitEditing(editingDelegate)
        },
        contentAlignment = Alignment.Center
    ) {
        // Everything inside the window reads LocalIconOnSurface as true.
        CompositionLocalProvider(LocalIconOnSurface provides true) {
            // The body gets the final window width rather than the animated one, so its layout
            // stays fixed while the panel around it grows.
            FolderWindowBody(
                winTargetW.value,
                contentH,
                progress,
                gridContentH.value,
                sc,
                fid,
                folder,
                editingDelegate,
                apps,
                ncols,
                cellH,
                cellIcon,
                cfg,
                view,
                onClose,
                onLongPress,
                addingDelegate,
            )
        }
    }
}

/**
 * In edit mode, a tap only leaves edit mode, and a second tap is needed to close; outside
 * edit mode, folderWindowClose is called with the given scope, closing state, p and
 * onClose.
 */
private fun dismissOrExitEditing(
    editingDelegate: MutableState<Boolean>,
    scope: CoroutineScope,
    closingDelegate: MutableState<Boolean>,
    p: Animatable<Float, AnimationVector1D>,
    onClose: () -> Unit,
) {
    if (editingDelegate.value) editingDelegate.value = false
    else folderWindowClose(scope, closingDelegate, p, onClose)
}

/** Shrinks the window back into its icon once, then hands over to onClose. */
internal fun folderWindowClose(
    scope: CoroutineScope,
    closingDelegate: MutableState<Boolean>,
    p: Animatable<Float, AnimationVector1D>,
    onClose: () -> Unit,
) {
    // The closing flag stops a second tap or a back press from starting another shrink and
    // calling onClose twice.
    if (closingDelegate.value) return
    closingDelegate.value = true
    scope.launch {
        p.animateTo(0f, tween(170))
        onClose()
    }
}

private fun offsetOf(
    x: Float,
    y: Float,
    density: Density
): IntOffset {
    // Rounds to the nearest pixel; density is not read.
    return IntOffset(x.roundToInt(), y.roundToInt())
}

private fun exitEditing(editingDelegate: MutableState<Boolean>) {
    // Leaves the state untouched when edit mode is already off.
    if (editingDelegate.value) editingDelegate.value = false
}
