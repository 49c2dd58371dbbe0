/*
 * Runs a search extra's action with the context, then closes the drawer, in that order.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context

internal class SearchExtraAction(
    private val extra: SearchExtra,
    private val ctx: Context,
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        extra.action(ctx)
        onClose()
    }
}
