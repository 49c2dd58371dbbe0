/*
 * Wraps a single string in an immutable class private to this file.
 */
package com.minoto.launcher.ui.grid

private class DHead(val t: String)
