/*
 * Returns null for any item, so every item gets the same value.
 */
package com.minoto.launcher.ui.liquid

private object LibraryItemNullKey21 : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
