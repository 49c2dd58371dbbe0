/*
 * Picks how glass surfaces render and holds the AGSL source for the refracting version. getTier
 * returns Liquid only when the flag is on, the device runs API 33 or newer and the shader has
 * compiled. Otherwise it returns Blur from API 31, and Flat below that. The compile test runs once
 * through LiquidShader, so its answer lasts for the whole process, while the light angle sits in
 * Compose snapshot state.
 */
package com.minoto.launcher.ui.common;

import android.os.Build;
import android.util.Log;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Liquid Glass: light bent through glass surfaces by one AGSL shader.
 *
 * <p>Requires API 33 and a shader that compiles; otherwise surfaces fall back to the system blur
 * (API 31+) or to flat.
 */
public final class LiquidGlass {

    /**
     * Ordered from richest to plainest; getTier returns exactly one of them for every surface.
     */
    public enum Tier {
        Liquid,
        Blur,
        Flat;

        private static final EnumEntries<Tier> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Tier> getEntries() { return entries; }
    }

    /**
     * For each pixel, the signed distance to the rounded rectangle gives coverage and, by finite
     * differences, the outward normal. Inside the bevel, content is sampled shifted against the
     * normal, with red and blue split apart, before saturation, lift, tint and a light-facing rim
     * are applied to premultiplied color. Example: at the edge, t is 1, so bend is 1 and the shift
     * is the full refractPx; halfway through the bevel, t is 0.5 and bend is about 0.044.
     */
    public static final String AGSL = "\nuniform shader content;\nuniform float2 size;      // glass size in layer px\nuniform float2 origin;    // glass top-left inside the (padded) layer\nuniform float4 radii;     // corner radii: top-left, top-right, bottom-right, bottom-left\nuniform float bevel;      // width of the curved rim zone, px\nuniform float refractPx;    // displacement at the very edge, px (sampled inward = magnifying lens)\nuniform float disperse;   // chromatic split, fraction of the displacement\nuniform float saturation; // 1 = unchanged\nuniform float lift;       // brightness added (negative darkens)\nuniform float4 tint;      // rgb + amount\nuniform float4 rimTint;   // rgb + strength of the specular rim\nuniform float2 light;     // unit vector pointing towards the light\nuniform float rimWidth;   // px\n\nfloat sdRR(float2 p, float2 b, float4 r) {\n    float rr = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);\n    float2 q = abs(p) - b + rr;\n    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - rr;\n}\n\nhalf4 main(float2 fc) {\n    float2 hs = size * 0.5;\n    float2 p = fc - origin - hs;\n    float d = sdRR(p, hs, radii);\n    if (d > 1.0) return half4(0.0);\n    float cover = clamp(0.5 - d, 0.0, 1.0);\n    float2 n = float2(\n        sdRR(p + float2(0.75, 0.0), hs, radii) - sdRR(p - float2(0.75, 0.0), hs, radii),\n        sdRR(p + float2(0.0, 0.75), hs, radii) - sdRR(p - float2(0.0, 0.75), hs, radii));\n    float nl = length(n);\n    n = nl > 0.0001 ? n / nl : float2(0.0, 0.0);\n    float inside = max(-d, 0.0);\n    // a convex rim with a squircle (superellipse, n = 3) cross-section: flat in the middle, the slope (and so the\n    // bending) climbs steeply towards the edge, like Apple's glass\n    float t = clamp(1.0 - inside / bevel, 0.0, 1.0);\n    float bend = 1.0 - pow(max(1.0 - t * t * t, 0.0), 0.3333);\n    float2 disp = -n * refractPx * bend;\n    float4 c;\n    if (bend > 0.002) {\n        float4 cg = float4(content.eval(fc + disp));\n        float4 cr = float4(content.eval(fc + disp * (1.0 - disperse)));\n        float4 cb = float4(content.eval(fc + disp * (1.0 + disperse)));\n        c = float4(cr.r, cg.g, cb.b, cg.a);\n    } else {\n        c = float4(content.eval(fc));\n    }\n    float l = dot(c.rgb, float3(0.2126, 0.7152, 0.0722));\n    c.rgb = clamp(mix(float3(l), c.rgb, saturation), 0.0, c.a);\n    c.rgb = clamp(c.rgb + lift * c.a, 0.0, c.a);\n    c = c * (1.0 - tint.a) + float4(tint.rgb * tint.a, tint.a);\n    // specular rim: a thin bright line, strongest where the edge faces the light, a softer echo on the far side\n    float facing = dot(n, light);\n    float band = 1.0 - smoothstep(0.0, rimWidth, inside);\n    float spec = band * (0.18 + 0.82 * pow(max(facing, 0.0), 1.5) + 0.55 * pow(max(-facing, 0.0), 2.0));\n    float glow = t * t * t * 0.16 * (0.55 + 0.45 * facing);\n    float s = clamp((spec + glow) * rimTint.a, 0.0, 1.0);\n    c.rgb = c.rgb + rimTint.rgb * s;\n    c.a = max(c.a, s);\n    c.rgb = min(c.rgb, float3(c.a));\n    return half4(c * cover);\n}\n";

    public static final LiquidGlass INSTANCE = new LiquidGlass();
    private LiquidGlass() {}

    /**
     * Volatile, so a change from any thread is seen by the next getSupported call; only the
     * compile result is cached.
     */
    private static volatile boolean enabled = true;
    /**
     * Snapshot state, so composables that read the angle recompose when it is set.
     */
    private static final MutableFloatState lightAngle = PrimitiveSnapshotStateKt.mutableFloatStateOf(Float.NaN);
    public final boolean getEnabled() { return enabled; }
    public final void setEnabled(boolean value) { enabled = value; }

    /**
     * The angle of the light the glass rim faces. NaN until it has been set.
     */
    public final float getLightAngle() { return lightAngle.getFloatValue(); }
    public final void setLightAngle(float value) { lightAngle.setFloatValue(value); }

    /** Whether the shader compiles, checked once on first use. */
    private static final Lazy<Boolean> shaderCompiles = LazyKt.lazy(LiquidGlass::compilesShader);

    private boolean getShaderCompiles() { return shaderCompiles.getValue(); }

    /** Whether the shader glass can be drawn. */
    public final boolean getSupported() {
        // Evaluated left to right, so this call does not trigger compilation while the flag is off
        // or below API 33, where RuntimeShader does not exist.
        return enabled && Build.VERSION.SDK_INT >= 33 && getShaderCompiles();
    }

    /** The rendering tier used for glass surfaces. */
    public final Tier getTier() {
        // For example, API 32 gives Blur, and so does API 34 with the flag off or a shader that
        // failed.
        return getSupported() ? Tier.Liquid : Build.VERSION.SDK_INT >= 31 ? Tier.Blur : Tier.Flat;
    }

    /**
     * Any Throwable is logged and turned into false; the lazy holder keeps that answer, so
     * compilation is never retried.
     */
    private static boolean compilesShader() {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                // On success, the compiled shader stays cached in LiquidShader for later drawing.
                LiquidShader.INSTANCE.shared();
                return true;
            } catch (Throwable e) {
                Log.w("LiquidGlass", "AGSL did not compile, using blur", e);
            }
        }
        return false;
    }
}
