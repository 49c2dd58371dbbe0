package com.minoto.launcher.system

/** One calendar of the phone's calendar provider. */
data class PhoneCalendar(
    val id: Long,
    val name: String,
    val account: String,
    val color: Int,
)
