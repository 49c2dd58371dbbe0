/*
 * Holds one string in an immutable class visible only within this file.
 */
package com.minoto.launcher.ui.grid

private class DLetter(val l: String)
