/*
 * Wraps a single folder id string in an immutable class (a drawer entry).
 */
package com.minoto.launcher.ui.grid

internal class DFolder(val id: String)
