/*
 * Wraps a single string in an immutable class (a section-head drawer entry).
 */
package com.minoto.launcher.ui.grid

internal class DHead(val t: String)
