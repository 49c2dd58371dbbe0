/*
 * Writes the refraction uniforms of LiquidGlass.AGSL (corner radii, bevel, lens depth,
 * dispersion, saturation, brightness, rim width) and wraps the shader in a RenderEffect that
 * samples the layer content. RuntimeShader needs API 33.
 */
package com.minoto.launcher.ui.common

import android.graphics.RenderEffect
import android.graphics.RuntimeShader

internal object LiquidShaderUniforms {
    /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
    fun setCornerRadii(shader: RuntimeShader, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        shader.setFloatUniform("radii", topLeft, topRight, bottomRight, bottomLeft)

    /** Width of the curved rim zone, px. */
    fun setBevel(shader: RuntimeShader, px: Float) = shader.setFloatUniform("bevel", px)

    /** Displacement at the very edge, px. */
    fun setLens(shader: RuntimeShader, px: Float) = shader.setFloatUniform("refractPx", px)

    /** Chromatic split, as a fraction of the displacement. */
    fun setDispersion(shader: RuntimeShader, amount: Float) = shader.setFloatUniform("disperse", amount)

    /** 1 leaves the saturation unchanged. */
    fun setSaturation(shader: RuntimeShader, amount: Float) = shader.setFloatUniform("saturation", amount)

    /** Brightness added; negative darkens. */
    fun setBrightness(shader: RuntimeShader, amount: Float) = shader.setFloatUniform("lift", amount)

    /** Width of the specular rim line, px. */
    fun setRimWidth(shader: RuntimeShader, px: Float) = shader.setFloatUniform("rimWidth", px)

    /** The shader as an effect whose `content` input is the layer it is set on. */
    fun createEffect(shader: RuntimeShader): RenderEffect = RenderEffect.createRuntimeShaderEffect(shader, "content")
}
