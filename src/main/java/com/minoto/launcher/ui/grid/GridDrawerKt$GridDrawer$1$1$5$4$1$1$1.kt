package com.minoto.launcher.ui.grid

import s2.m_2

/**
 * Passes gs and index it to z.C_2.i and returns once that call completes.
 */
internal suspend fun scrollToItem(
    gs: z.C_2,
    it: Int,
): m_2 {
    z.C_2.i(gs, it)
    return m_2.a
}
