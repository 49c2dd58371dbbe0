/*
 * One launchable app for one user profile. Its package and drawer section are worked out on each
 * read from the component and the label.
 */
package com.minoto.launcher.data

import android.content.ComponentName
import android.os.UserHandle

data class AppInfo(
    val key: String,
    val label: String,
    val originalLabel: String,
    val component: ComponentName,
    val user: UserHandle,
    val isWork: Boolean,
    val hidden: Boolean,
) {
    val pkg: String get() = component.packageName
    val section: String get() = sectionOf(label)
}
