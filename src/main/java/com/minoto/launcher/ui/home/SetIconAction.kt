/*
 * A no-argument callback that assigns an icon-pack glyph to one app, clears the icon cache and
 * dismisses the sheet, in that order.
 */
package com.minoto.launcher.ui.home

import androidx.compose.runtime.State
import com.minoto.launcher.data.AppInfo
import com.minoto.launcher.data.AppRepo
import com.minoto.launcher.data.IconLoader
import com.minoto.launcher.data.IconPacks

/** Apply this pack's icon for the target app, clear the icon cache and close the sheet. */
internal class SetIconAction(private val app: AppInfo, private val n: String, private val onDismiss: () -> Unit, private val packDelegate: State<IconPacks.Pack?>) : () -> Unit {
    override fun invoke() {
        // The stored value joins the pack's package and the glyph name n with '|', for example
        // "pkg|n". The pack state must be non-null here, or the !! throws.
        AppRepo.setIcon(app.key, packDelegate.value!!.pkg + '|' + n);
        // This runs after the write, so icons drawn afterwards are loaded again instead of coming
        // from the cache.
        IconLoader.clear();
        onDismiss.invoke();
    }
}
