/*
 * Wraps one AppInfo in an immutable class private to this file.
 */
package com.minoto.launcher.ui.grid

import com.minoto.launcher.data.AppInfo

private class DFreq(val a: AppInfo)
