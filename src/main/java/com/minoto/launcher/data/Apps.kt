/*
 * Holds the shared folder key prefix and the bucketing of labels into alphabetical sections.
 */
package com.minoto.launcher.data

const val FOLDER_PREFIX = "folder:"

// First letter of the label without accents, upper-cased; "#" for anything else.
fun sectionOf(label: String): String {
    val s = java.text.Normalizer.normalize(label.trim(), java.text.Normalizer.Form.NFD)
        .replace(Regex("\\p{M}"), "")
    val c = s.firstOrNull() ?: return "#"
    return if (c.isLetter()) c.uppercaseChar().toString() else "#"
}
