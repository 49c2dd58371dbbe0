/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener interface, passing each result
 * straight through.
 */
package com.minoto.launcher.ui.liquid

import com.google.android.gms.tasks.OnSuccessListener

/** Listener that forwards [onSuccess] callbacks to a lambda. */
private class SuccessListener(private val onSuccess: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = onSuccess.invoke(result)
}
