/*
 * Holds int constants grouped into nested classes named color, dimen, drawable, id, integer,
 * layout, string and styleable, each constant named after a resource. Nothing here computes
 * anything; other code only reads the fields. The int fields are static final with constant
 * values, so Java copies those values into any class that reads them. A changed value here reaches
 * such callers only after they are rebuilt.
 */
package unnamed;

public final class R2 {
    /**
     * Four color constants; each value stands as written and is not derived from another.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131099822;
        public static final int notification_icon_bg_color = 2131099823;
        public static final int ripple_material_light = 2131099845;
        public static final int secondary_text_default_material_light = 2131099847;
    }

    /**
     * Twenty dimen constants, each with its own value; the values ascend in the order listed, with
     * a gap after compat_control_corner_material.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165271;
        public static final int compat_button_inset_vertical_material = 2131165272;
        public static final int compat_button_padding_horizontal_material = 2131165273;
        public static final int compat_button_padding_vertical_material = 2131165274;
        public static final int compat_control_corner_material = 2131165275;
        public static final int notification_action_icon_size = 2131165351;
        public static final int notification_action_text_size = 2131165352;
        public static final int notification_big_circle_margin = 2131165353;
        public static final int notification_content_margin_start = 2131165354;
        public static final int notification_large_icon_height = 2131165355;
        public static final int notification_large_icon_width = 2131165356;
        public static final int notification_main_column_padding_top = 2131165357;
        public static final int notification_media_narrow_margin = 2131165358;
        public static final int notification_right_icon_size = 2131165359;
        public static final int notification_right_side_padding_top = 2131165360;
        public static final int notification_small_icon_background_padding = 2131165361;
        public static final int notification_small_icon_size_as_large = 2131165362;
        public static final int notification_subtext_size = 2131165363;
        public static final int notification_top_pad = 2131165364;
        public static final int notification_top_pad_large_text = 2131165365;
    }

    /**
     * Twelve drawable constants whose values are consecutive in the order listed.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131230886;
        public static final int notification_bg = 2131230887;
        public static final int notification_bg_low = 2131230888;
        public static final int notification_bg_low_normal = 2131230889;
        public static final int notification_bg_low_pressed = 2131230890;
        public static final int notification_bg_normal = 2131230891;
        public static final int notification_bg_normal_pressed = 2131230892;
        public static final int notification_icon_background = 2131230893;
        public static final int notification_template_icon_bg = 2131230894;
        public static final int notification_template_icon_low_bg = 2131230895;
        public static final int notification_tile_bg = 2131230896;
        public static final int notify_panel_notification_icon_bg = 2131230897;
    }

    /**
     * Twenty-six id constants; the values ascend in the order listed but skip numbers between many
     * entries.
     */
    public static final class id {
        public static final int action_container = 2131296303;
        public static final int action_divider = 2131296305;
        public static final int action_image = 2131296306;
        public static final int action_text = 2131296312;
        public static final int actions = 2131296313;
        public static final int async = 2131296324;
        public static final int blocking = 2131296330;
        public static final int chronometer = 2131296344;
        public static final int forever = 2131296400;
        public static final int icon = 2131296417;
        public static final int icon_group = 2131296418;
        public static final int info = 2131296426;
        public static final int italic = 2131296431;
        public static final int line1 = 2131296447;
        public static final int line3 = 2131296448;
        public static final int normal = 2131296496;
        public static final int notification_background = 2131296497;
        public static final int notification_main_column = 2131296498;
        public static final int notification_main_column_container = 2131296499;
        public static final int right_icon = 2131296526;
        public static final int right_side = 2131296527;
        public static final int tag_transition_group = 2131296585;
        public static final int text = 2131296586;
        public static final int text2 = 2131296587;
        public static final int time = 2131296595;
        public static final int title = 2131296597;
    }

    /**
     * Holds a single constant.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361803;
    }

    /**
     * Six layout constants; the values ascend but skip numbers between some entries.
     */
    public static final class layout {
        public static final int notification_action = 2131427409;
        public static final int notification_action_tombstone = 2131427410;
        public static final int notification_template_custom_big = 2131427417;
        public static final int notification_template_icon_group = 2131427418;
        public static final int notification_template_part_chronometer = 2131427422;
        public static final int notification_template_part_time = 2131427423;
    }

    /**
     * Holds a single constant.
     */
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558515;
    }

    /**
     * Two int arrays, each with index constants that name a position in the array whose name
     * prefixes them. For example, FontFamily_fontProviderQuery is 5, so it selects the sixth and
     * last element of FontFamily.
     */
    public static final class styleable {
        /**
         * Its index constants, FontFamily_fontProviderAuthority through
         * FontFamily_fontProviderQuery, take positions 0 to 5 in the order they are listed.
         * Because final fixes only the array reference, code can still write to elements, and
         * every reader sees the new value.
         */
        public static final int[] FontFamily = {2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785};
        /**
         * Its index constants do not follow the order in which they are listed: android_font is 0,
         * android_fontWeight is 1 and android_fontStyle is 2.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968778, 2130968786, 2130968787};
        /**
         * Example: FontFamilyFont_android_fontStyle is 2, so
         * FontFamilyFont[FontFamilyFont_android_fontStyle] reads the third element, not the second
         * as the listing order might suggest.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
