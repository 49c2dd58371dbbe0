/*
 * A key function that ignores its argument and always returns null.
 */
package com.minoto.launcher.ui.home

object IconPickerItemKeyDefault : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
