/*
 * Maps each FontChoice to a font-family value and keeps it for later calls, so each bundled font
 * is built once and then reused. family is the way in: on a cache miss it sends variable fonts to
 * variable, returns o_2.d for System, and builds one entry for Bebas.
 */
package com.minoto.launcher.ui.theme

import P0.F_2
import P0.o_2
import P0.r_2
import P0.x_2
import P0.y_2
import P0.z_2
import com.minoto.launcher.R
import com.minoto.launcher.data.FontChoice
import java.util.HashMap

/** Font families for the app's UI text, cached per [FontChoice]. Each bundled
 * family is one variable font filed at the weights 100..900. */
object Fonts {
    /**
     * It is keyed by the enum, so it holds at most one entry per FontChoice, and nothing removes
     * entries.
     */
    private val cache = HashMap<FontChoice, o_2>()

    /** A family from a variable font resource: one entry per weight 100..900
     *  (step 100), each pinned to that weight on its 'wght' axis. */
    private fun variable(res: Int): o_2 =
        r_2(
            (100..900 step 100).map {
                // The loop steps through 100, 200 … 900, which gives nine entries.
                val weight = z_2(it)
                // Every weight in that range passes this check, so it only matters if the range
                // changes.
                require(it in 1..1000) { "'wght' value must be in [1, 1000]. Actual: $it" }
                F_2(res, weight, 0, y_2(x_2(it)), 0)
            },
        )

    /**
     * getOrPut runs the when branch only on a miss, so repeated calls return the stored instance.
     */
    fun family(f: FontChoice): o_2 = cache.getOrPut(f) {
        when (f) {
            FontChoice.System -> o_2.d
            FontChoice.Inter -> variable(R.font.inter)
            FontChoice.Manrope -> variable(R.font.manrope)
            FontChoice.Outfit -> variable(R.font.outfit)
            FontChoice.Sora -> variable(R.font.sora)
            FontChoice.Lexend -> variable(R.font.lexend)
            FontChoice.DMSans -> variable(R.font.dmsans)
            FontChoice.SpaceGrotesk -> variable(R.font.spacegrotesk)
            FontChoice.Nunito -> variable(R.font.nunito)
            FontChoice.Quicksand -> variable(R.font.quicksand)
            FontChoice.Comfortaa -> variable(R.font.comfortaa)
            FontChoice.Playfair -> variable(R.font.playfair)
            FontChoice.Lora -> variable(R.font.lora)
            FontChoice.JetBrainsMono -> variable(R.font.jetbrainsmono)
            // Bebas Neue is filed as a single entry with empty variation settings.
            FontChoice.Bebas -> r_2(
                listOf(
                    F_2(
                        R.font.bebasneue,
                        z_2.i,
                        0,
                        y_2(),
                        0,
                    ),
                ),
            )
        }
    }
}
