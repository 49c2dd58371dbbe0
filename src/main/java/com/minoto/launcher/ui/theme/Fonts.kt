/*
 * Maps each FontChoice to a font-family value and keeps it for later calls, so each bundled font
 * is built once and then reused. family is the way in: on a cache miss it sends variable fonts to
 * variable, returns FontFamily.Default for System, and builds one entry for Bebas.
 */
package com.minoto.launcher.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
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
    private val cache = HashMap<FontChoice, FontFamily>()

    /** A family from a variable font resource: one entry per weight 100..900
     *  (step 100), each pinned to that weight on its 'wght' axis. */
    private fun variable(res: Int): FontFamily =
        FontFamily(
            (100..900 step 100).map {
                // The loop steps through 100, 200 … 900, which gives nine entries.
                val weight = FontWeight(it)
                Font(res, weight, FontStyle.Normal, variationSettings = FontVariation.Settings(FontVariation.weight(it)))
            },
        )

    /**
     * getOrPut runs the when branch only on a miss, so repeated calls return the stored instance.
     */
    fun family(f: FontChoice): FontFamily = cache.getOrPut(f) {
        when (f) {
            FontChoice.System -> FontFamily.Default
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
            FontChoice.Bebas -> FontFamily(
                listOf(
                    Font(
                        R.font.bebasneue,
                        FontWeight.Normal,
                        FontStyle.Normal,
                        variationSettings = FontVariation.Settings(),
                    ),
                ),
            )
        }
    }
}
