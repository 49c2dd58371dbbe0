/*
 * Data carrier pairing a contact's id, lookup key, name and optional photo.
 */
package com.minoto.launcher.system

data class Contact(val id: Long, val lookup: String, val name: String, val photo: String?, val number: String = "")
