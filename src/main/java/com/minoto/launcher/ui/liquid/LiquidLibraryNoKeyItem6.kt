/*
 * Always returns null, whatever its argument, as one shared stateless instance.
 */
package com.minoto.launcher.ui.liquid

import kotlin.jvm.internal.Lambda

object LiquidLibraryNoKeyItem6 : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
