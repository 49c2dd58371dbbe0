/*
 * Holds one string in an immutable class (a letter-head drawer entry).
 */
package com.minoto.launcher.ui.grid

internal class DLetter(val l: String)
