/*
 * Wraps one AppInfo in an immutable class (a frequent-app drawer entry).
 */
package com.minoto.launcher.ui.grid

import com.minoto.launcher.data.AppInfo

internal class DFreq(val a: AppInfo)
