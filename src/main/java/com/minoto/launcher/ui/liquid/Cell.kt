package com.minoto.launcher.ui.liquid

/** A grid placement: an entry at a column and row, spanning [rows] rows. */
internal data class Cell(val entry: String, val col: Int, val row: Int, val rows: Int = 1)
