/*
 * roundTileGesture passes roundTilePressHold and onClick to m1_2.d as its fourth and fifth
 * arguments. roundTilePressHold sets pressed to true, suspends in b(), then sets it back to false.
 */
package com.minoto.launcher.ui.liquid

import Q.d0_2
import t.k0_2
import t.m1_2
import t.n0_2
import u0.v_2

internal suspend fun k0_2.roundTilePressHold(
    pressed: d0_2
) {
    setRoundTilePressed(pressed, true)
    // Keeps the tile pressed until the press gesture ends.
    (this as n0_2).b()
    setRoundTilePressed(pressed, false)
}

internal suspend fun v_2.roundTileGesture(
    pressed: d0_2,
    onClick: () -> Unit
) {
    m1_2.d(
        this,
        null,
        null,
        { roundTilePressHold(pressed) },
        { onClick() }
    )
}
