/*
 * Ignores its argument and always returns null, typed as Void?.
 */
package com.minoto.launcher.ui.liquid

private object LibraryItemNullKey16 : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
