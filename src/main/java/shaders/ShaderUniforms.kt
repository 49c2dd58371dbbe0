/*
 * Writes the uniforms that every glass shader shares (size, origin, tint, rim and light) into a
 * RuntimeShader, under the names declared in LiquidGlass.AGSL. RuntimeShader needs API 33.
 */
package shaders

import android.graphics.RuntimeShader

object ShaderUniforms {
    /** Glass size in layer pixels. */
    fun setSize(shader: RuntimeShader, width: Float, height: Float) =
        shader.setFloatUniform("size", width, height)

    /** Glass top-left inside the (padded) layer. */
    fun setOffset(shader: RuntimeShader, x: Float, y: Float) =
        shader.setFloatUniform("origin", x, y)

    /** Tint colour and the amount it covers the refracted content with. */
    fun setTint(shader: RuntimeShader, red: Float, green: Float, blue: Float, amount: Float) =
        shader.setFloatUniform("tint", red, green, blue, amount)

    /** Strength of the white specular rim. */
    fun setRim(shader: RuntimeShader, strength: Float) =
        shader.setFloatUniform("rimTint", 1f, 1f, 1f, strength)

    /** Unit vector pointing towards the light. */
    fun setLightDirection(shader: RuntimeShader, x: Float, y: Float) =
        shader.setFloatUniform("light", x, y)
}
