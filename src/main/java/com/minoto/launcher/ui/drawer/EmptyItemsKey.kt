/*
 * Key function that ignores its argument and always returns null.
 */
package com.minoto.launcher.ui.drawer

private object EmptyItemsKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
