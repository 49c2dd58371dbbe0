/*
 * Opens a captured contact through ContactsRepo when invoked; it does not close the drawer itself.
 */
package com.minoto.launcher.ui.drawer

import android.content.Context
import com.minoto.launcher.system.Contact
import com.minoto.launcher.system.ContactsRepo

internal class OpenContactAction(
    private val ctx: Context,
    private val contact: Contact,
) : () -> Unit {
    override fun invoke() {
        ContactsRepo.open(ctx, contact)
    }
}
