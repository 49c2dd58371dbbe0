/*
 * Holds integer resource IDs grouped by resource type into nested holder classes, so other code
 * can name animations, drawables, fonts, mipmaps, strings, a theme style and an XML resource by
 * field instead of by number. Every constructor, outer and nested, is private, so nothing is ever
 * instantiated and all access goes through the static fields. The fields are static but not final,
 * so they are not compile-time constants: each use reads the field's current value.
 */
package com.minoto.launcher;

public final class AppResources {
    private AppResources() {}

    /**
     * Animation IDs. Apart from none, each family comes in fast, normal and slow variants whose
     * IDs are consecutive in that order, for example open_fade at 2130772019, 2130772020 and
     * 2130772021.
     */
    public static final class anim {
        private anim() {}
        public static int home_out_fast   = 2130771997;
        public static int home_out_normal = 2130771998;
        public static int home_out_slow   = 2130771999;
        public static int none            = 2130772015;
        public static int open_drop_fast   = 2130772016;
        public static int open_drop_normal = 2130772017;
        public static int open_drop_slow   = 2130772018;
        public static int open_fade_fast   = 2130772019;
        public static int open_fade_normal = 2130772020;
        public static int open_fade_slow   = 2130772021;
        public static int open_glide_fast   = 2130772022;
        public static int open_glide_normal = 2130772023;
        public static int open_glide_slow   = 2130772024;
        public static int open_pop_fast   = 2130772025;
        public static int open_pop_normal = 2130772026;
        public static int open_pop_slow   = 2130772027;
        public static int open_rise_fast   = 2130772028;
        public static int open_rise_normal = 2130772029;
        public static int open_rise_slow   = 2130772030;
    }

    /**
     * Drawable IDs for the launcher icon layers and for the separate ic_xmas set with its hat,
     * snow and monochrome layers.
     */
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131165332;
        public static int ic_launcher_foreground = 2131165333;
        public static int ic_launcher_monochrome = 2131165334;
        public static int ic_xmas_foreground = 2131165343;
        public static int ic_xmas_hat       = 2131165344;
        public static int ic_xmas_hat_mono  = 2131165345;
        public static int ic_xmas_monochrome = 2131165346;
        public static int ic_xmas_snow      = 2131165347;
    }

    /**
     * Font IDs, one per typeface, numbered consecutively in alphabetical order of field name, from
     * bebasneue to spacegrotesk.
     */
    public static final class font {
        private font() {}
        public static int bebasneue   = 2131230720;
        public static int comfortaa   = 2131230721;
        public static int dmsans      = 2131230722;
        public static int inter       = 2131230723;
        public static int jetbrainsmono = 2131230724;
        public static int lexend      = 2131230725;
        public static int lora        = 2131230726;
        public static int manrope     = 2131230727;
        public static int nunito      = 2131230728;
        public static int outfit      = 2131230729;
        public static int playfair    = 2131230730;
        public static int quicksand   = 2131230731;
        public static int sora        = 2131230732;
        public static int spacegrotesk = 2131230733;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher    = 2131623936;
        public static int ic_launcher_xmas = 2131623937;
    }

    /**
     * String IDs for the app name and for the gesture service's name and description.
     */
    public static final class string {
        private string() {}
        public static int app_name         = 2131755036;
        public static int gesture_service  = 2131755065;
        public static int gesture_service_desc = 2131755066;
    }

    public static final class style {
        private style() {}
        public static int Theme_Tide = 2131821177;
    }

    /**
     * This shares the gesture_service name with a string entry, but it is a separate ID of a
     * different resource type.
     */
    public static final class xml {
        private xml() {}
        public static int gesture_service = 2131951616;
    }
}
