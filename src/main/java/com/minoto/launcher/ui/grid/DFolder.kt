/*
 * Wraps a single folder id string in a private, immutable class.
 */
package com.minoto.launcher.ui.grid

private class DFolder(val id: String)
