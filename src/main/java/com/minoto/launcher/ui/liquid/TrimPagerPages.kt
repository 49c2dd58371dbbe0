/*
 * Rewrites the stored layout's page list when the pager's j() value reaches the current page
 * count.
 */
package com.minoto.launcher.ui.liquid

import A.U_2
import Q.Z0_2
import com.minoto.launcher.data.LiquidLayout
import com.minoto.launcher.data.LiquidLayoutStore
import w3.m_2
import w3.u_2
import B2.u6

internal fun trimPagerPages(
    pager: U_2,
    layout: Z0_2<LiquidLayout>,
) {
    // With three pages, j() of 3 or more triggers the store update, while 2 leaves it alone.
    if (pager.j() >= `LiquidHome$lambda$1`(layout).pages.size) {
        LiquidLayoutStore.update { updateLayout(it) }
    }
}

internal fun updateLayout(layout: LiquidLayout): LiquidLayout =
    layout.copy(pages = m_2.B(layout.pages, u6.b(u_2.d)))
