/*
 * Maps color resource names to the integer IDs that Android's resource system uses to look up
 * colors packaged with the app. The class has no logic. Each member is a public static int that is
 * read where a color ID is needed and then passed to a resource lookup, which returns the actual
 * color. Every ID here shares the high 16 bits 0x7f06, and the low 16 bits rise in the same order
 * as the field names sort by character code, so a field's position in the file and its numeric
 * value agree. The fields are not final, so each read gets whatever the field holds at runtime
 * rather than a constant copied into the calling code.
 */
package com.miribex.libfacesnap;

/**
 * Declared final so it cannot be subclassed. All members are static, so nothing depends on an
 * instance, and every use reads a field directly as R$color.name.
 */
public final class R$color {
    /**
     * Android resource IDs follow the layout 0xPPTTEEEE. The top byte 0x7f is the application
     * package, the next byte 0x06 is the resource type that every field here shares, and the low
     * 16 bits are the entry index, so this first field is entry 0. The int names a resource and is
     * not an ARGB value; drawing with it directly would paint an arbitrary color.
     */
    public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
    public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
    public static int abc_btn_colored_borderless_text_material = 0x7f060002;
    public static int abc_btn_colored_text_material = 0x7f060003;
    public static int abc_color_highlight_material = 0x7f060004;
    public static int abc_decor_view_status_guard = 0x7f060005;
    public static int abc_decor_view_status_guard_light = 0x7f060006;
    public static int abc_hint_foreground_material_dark = 0x7f060007;
    public static int abc_hint_foreground_material_light = 0x7f060008;
    public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static int abc_primary_text_material_dark = 0x7f06000b;
    public static int abc_primary_text_material_light = 0x7f06000c;
    /**
     * The four abc_search_url_text names hold consecutive IDs, 0x7f06000d through 0x7f060010. This
     * happens only because these names sort next to one another, so adding 1 to an ID is not a
     * valid way to reach a related color.
     */
    public static int abc_search_url_text = 0x7f06000d;
    public static int abc_search_url_text_normal = 0x7f06000e;
    public static int abc_search_url_text_pressed = 0x7f06000f;
    public static int abc_search_url_text_selected = 0x7f060010;
    public static int abc_secondary_text_material_dark = 0x7f060011;
    public static int abc_secondary_text_material_light = 0x7f060012;
    /**
     * These fields are static but not final, so they are not compile-time constants. Java cannot
     * use them as case labels in a switch, and code that branches on a color ID has to compare
     * with if/else or use a map keyed by the field values.
     */
    public static int abc_tint_btn_checkable = 0x7f060013;
    public static int abc_tint_default = 0x7f060014;
    public static int abc_tint_edittext = 0x7f060015;
    public static int abc_tint_seek_thumb = 0x7f060016;
    public static int abc_tint_spinner = 0x7f060017;
    public static int abc_tint_switch_track = 0x7f060018;
    /**
     * In each pair ending in _dark and _light in this class, the dark ID is one lower, because
     * "dark" sorts before "light". For example, accent_material_dark is 0x7f060019 and
     * accent_material_light is 0x7f06001a.
     */
    public static int accent_material_dark = 0x7f060019;
    public static int accent_material_light = 0x7f06001a;
    /**
     * The jump from 0x7f06001a to 0x7f060026 shows that the IDs rise but are not dense. No field
     * in this class carries the entries between them, so a loop over a numeric range of IDs would
     * reach values that match no field.
     */
    public static int album_bar_color = 0x7f060026;
    public static int album_bar_text_color = 0x7f060027;
    public static int album_bottmo_bg = 0x7f060028;
    public static int album_confirm_button_color = 0x7f060029;
    public static int album_confirm_button_dn_color = 0x7f06002a;
    public static int album_list_bg_color = 0x7f06002b;
    /**
     * album_list_bg_color at 0x7f06002b and album_list_item_bg at 0x7f06002d differ by 2, another
     * case where neighbouring fields do not hold neighbouring IDs.
     */
    public static int album_list_item_bg = 0x7f06002d;
    public static int album_list_text_color = 0x7f06002e;
    public static int androidx_core_ripple_material_light = 0x7f06002f;
    public static int androidx_core_secondary_text_default_material_light = 0x7f060030;
    /**
     * The step from androidx_core_secondary_text_default_material_light at 0x7f060030 to
     * 0x7f060049 is a wider gap. Name order is still kept across it: "androidx" sorts before
     * "background".
     */
    public static int background_floating_material_dark = 0x7f060049;
    public static int background_floating_material_light = 0x7f06004a;
    public static int background_material_dark = 0x7f06004b;
    public static int background_material_light = 0x7f06004c;
    /**
     * Short names such as bar, bg and main are only labels. The color each one resolves to is
     * defined in the resource table, so changing what is displayed means editing that resource,
     * not this int.
     */
    public static int bar = 0x7f06004d;
    public static int bar_text = 0x7f06004e;
    public static int bg = 0x7f060050;
    public static int bg_bg_color = 0x7f060051;
    public static int bg_bg_sel_color = 0x7f060052;
    public static int bg_bottom_new = 0x7f060053;
    public static int bg_botton_press_down_new = 0x7f060054;
    public static int bg_brown1 = 0x7f060055;
    public static int bg_brown2 = 0x7f060056;
    public static int bg_brown3 = 0x7f060057;
    public static int bg_brown4 = 0x7f060058;
    public static int bg_brown5 = 0x7f060059;
    public static int bg_brown6 = 0x7f06005a;
    /**
     * The numbered bg_fresh series is ordered by string comparison, not by its number. bg_fresh1
     * is 0x7f06005b and bg_fresh10 is 0x7f06005c, while bg_fresh2 comes only after bg_fresh19, at
     * 0x7f060066. Code that picks one of these by number must map the number to a field by name,
     * for example through an explicit array, rather than add the number to bg_fresh1.
     */
    public static int bg_fresh1 = 0x7f06005b;
    public static int bg_fresh10 = 0x7f06005c;
    public static int bg_fresh11 = 0x7f06005d;
    public static int bg_fresh12 = 0x7f06005e;
    public static int bg_fresh13 = 0x7f06005f;
    public static int bg_fresh14 = 0x7f060060;
    public static int bg_fresh15 = 0x7f060061;
    public static int bg_fresh16 = 0x7f060062;
    public static int bg_fresh17 = 0x7f060063;
    public static int bg_fresh18 = 0x7f060064;
    public static int bg_fresh19 = 0x7f060065;
    public static int bg_fresh2 = 0x7f060066;
    public static int bg_fresh20 = 0x7f060067;
    public static int bg_fresh21 = 0x7f060068;
    public static int bg_fresh22 = 0x7f060069;
    public static int bg_fresh23 = 0x7f06006a;
    public static int bg_fresh24 = 0x7f06006b;
    public static int bg_fresh25 = 0x7f06006c;
    public static int bg_fresh26 = 0x7f06006d;
    public static int bg_fresh27 = 0x7f06006e;
    public static int bg_fresh28 = 0x7f06006f;
    public static int bg_fresh29 = 0x7f060070;
    public static int bg_fresh3 = 0x7f060071;
    public static int bg_fresh4 = 0x7f060072;
    public static int bg_fresh5 = 0x7f060073;
    public static int bg_fresh6 = 0x7f060074;
    public static int bg_fresh7 = 0x7f060075;
    public static int bg_fresh8 = 0x7f060076;
    public static int bg_fresh9 = 0x7f060077;
    /**
     * Gradient colors come in pairs named _1 and _2, and in every pair here the second ID is the
     * first plus one, for example bg_gradient_10_1 at 0x7f060078 and bg_gradient_10_2 at
     * 0x7f060079. That adjacency comes from the name sort, so it holds only while the two names
     * stay next to each other in sort order.
     */
    public static int bg_gradient_10_1 = 0x7f060078;
    public static int bg_gradient_10_2 = 0x7f060079;
    public static int bg_gradient_11_1 = 0x7f06007a;
    public static int bg_gradient_11_2 = 0x7f06007b;
    public static int bg_gradient_12_1 = 0x7f06007c;
    public static int bg_gradient_12_2 = 0x7f06007d;
    public static int bg_gradient_13_1 = 0x7f06007e;
    public static int bg_gradient_13_2 = 0x7f06007f;
    public static int bg_gradient_14_1 = 0x7f060080;
    public static int bg_gradient_14_2 = 0x7f060081;
    public static int bg_gradient_15_1 = 0x7f060082;
    public static int bg_gradient_15_2 = 0x7f060083;
    public static int bg_gradient_16_1 = 0x7f060084;
    public static int bg_gradient_16_2 = 0x7f060085;
    public static int bg_gradient_17_1 = 0x7f060086;
    public static int bg_gradient_17_2 = 0x7f060087;
    public static int bg_gradient_18_1 = 0x7f060088;
    public static int bg_gradient_18_2 = 0x7f060089;
    public static int bg_gradient_19_1 = 0x7f06008a;
    public static int bg_gradient_19_2 = 0x7f06008b;
    /**
     * String order puts bg_gradient_1_1 at 0x7f06008c, after bg_gradient_19_2 at 0x7f06008b and
     * before bg_gradient_20_1. The gradient number therefore does not give an ID offset:
     * bg_gradient_1_2 is 0x7f06008d, but bg_gradient_2_1 is 0x7f060094.
     */
    public static int bg_gradient_1_1 = 0x7f06008c;
    public static int bg_gradient_1_2 = 0x7f06008d;
    public static int bg_gradient_20_1 = 0x7f06008e;
    public static int bg_gradient_20_2 = 0x7f06008f;
    public static int bg_gradient_21_1 = 0x7f060090;
    public static int bg_gradient_21_2 = 0x7f060091;
    public static int bg_gradient_22_1 = 0x7f060092;
    public static int bg_gradient_22_2 = 0x7f060093;
    public static int bg_gradient_2_1 = 0x7f060094;
    public static int bg_gradient_2_2 = 0x7f060095;
    public static int bg_gradient_3_1 = 0x7f060096;
    public static int bg_gradient_3_2 = 0x7f060097;
    public static int bg_gradient_4_1 = 0x7f060098;
    public static int bg_gradient_4_2 = 0x7f060099;
    public static int bg_gradient_5_1 = 0x7f06009a;
    public static int bg_gradient_5_2 = 0x7f06009b;
    public static int bg_gradient_6_1 = 0x7f06009c;
    public static int bg_gradient_6_2 = 0x7f06009d;
    public static int bg_gradient_7_1 = 0x7f06009e;
    public static int bg_gradient_7_2 = 0x7f06009f;
    public static int bg_gradient_8_1 = 0x7f0600a0;
    public static int bg_gradient_8_2 = 0x7f0600a1;
    public static int bg_gradient_9_1 = 0x7f0600a2;
    public static int bg_gradient_9_2 = 0x7f0600a3;
    /**
     * A name that is a prefix of another sorts first. That is why bg_main_new at 0x7f0600a4 is
     * followed directly by bg_main_new_press at 0x7f0600a5.
     */
    public static int bg_main_new = 0x7f0600a4;
    public static int bg_main_new_press = 0x7f0600a5;
    public static int bg_purple1 = 0x7f0600a6;
    public static int bg_purple2 = 0x7f0600a7;
    public static int bg_purple3 = 0x7f0600a8;
    public static int bg_purple4 = 0x7f0600a9;
    public static int bg_purple5 = 0x7f0600aa;
    public static int bg_purple6 = 0x7f0600ab;
    public static int bg_timer_new = 0x7f0600ac;
    /**
     * bg_timer_new at 0x7f0600ac is followed by 0x7f0600ae, and black at 0x7f0600af is followed by
     * border_1 at 0x7f0600b1. Single-step gaps also occur inside alphabetical runs.
     */
    public static int bkground = 0x7f0600ae;
    public static int black = 0x7f0600af;
    /**
     * The border series has the same string ordering as bg_fresh: border_1 is followed by
     * border_10 through border_19, and only then by border_2 at 0x7f0600bc.
     */
    public static int border_1 = 0x7f0600b1;
    public static int border_10 = 0x7f0600b2;
    public static int border_11 = 0x7f0600b3;
    public static int border_12 = 0x7f0600b4;
    public static int border_13 = 0x7f0600b5;
    public static int border_14 = 0x7f0600b6;
    public static int border_15 = 0x7f0600b7;
    public static int border_16 = 0x7f0600b8;
    public static int border_17 = 0x7f0600b9;
    public static int border_18 = 0x7f0600ba;
    public static int border_19 = 0x7f0600bb;
    public static int border_2 = 0x7f0600bc;
    public static int border_20 = 0x7f0600bd;
    public static int border_21 = 0x7f0600be;
    public static int border_22 = 0x7f0600bf;
    public static int border_23 = 0x7f0600c0;
    /**
     * border_24_end comes before border_24_start because 'e' sorts before 's'. The numbers also go
     * from 24 to 26 to 28, so a loop over border numbers cannot assume that each number has a
     * field.
     */
    public static int border_24_end = 0x7f0600c1;
    public static int border_24_start = 0x7f0600c2;
    public static int border_26 = 0x7f0600c3;
    public static int border_28 = 0x7f0600c4;
    public static int border_3 = 0x7f0600c5;
    public static int border_4 = 0x7f0600c6;
    public static int border_5 = 0x7f0600c7;
    public static int border_6 = 0x7f0600c8;
    public static int border_7 = 0x7f0600c9;
    public static int border_8 = 0x7f0600ca;
    public static int border_9 = 0x7f0600cb;
    /**
     * border_bg_1 at 0x7f0600cc sorts after border_9 because the letter 'b' has a higher character
     * code than the digit '9'.
     */
    public static int border_bg_1 = 0x7f0600cc;
    public static int bottom_bar = 0x7f0600cd;
    public static int bottom_bar_bg = 0x7f0600ce;
    public static int bottom_bar_selected = 0x7f0600cf;
    public static int bottom_bar_top_line = 0x7f0600d0;
    public static int bottom_gradient_end = 0x7f0600d1;
    public static int bottom_gradient_start = 0x7f0600d2;
    public static int bottom_green = 0x7f0600d3;
    public static int bottom_toolsbar_color = 0x7f0600d4;
    public static int bright_foreground_disabled_material_dark = 0x7f0600d5;
    public static int bright_foreground_disabled_material_light = 0x7f0600d6;
    public static int bright_foreground_inverse_material_dark = 0x7f0600d7;
    public static int bright_foreground_inverse_material_light = 0x7f0600d8;
    public static int bright_foreground_material_dark = 0x7f0600d9;
    public static int bright_foreground_material_light = 0x7f0600da;
    /**
     * The step from bright_foreground_material_light at 0x7f0600da to button_material_dark at
     * 0x7f0600e0 is another gap that no field here names.
     */
    public static int button_material_dark = 0x7f0600e0;
    public static int button_material_light = 0x7f0600e1;
    public static int cardview_dark_background = 0x7f0600e4;
    public static int cardview_light_background = 0x7f0600e5;
    public static int cardview_shadow_end_color = 0x7f0600e6;
    public static int cardview_shadow_start_color = 0x7f0600e7;
    /**
     * The IDs jump from cardview_shadow_start_color at 0x7f0600e7 to collage_pop_color at
     * 0x7f060169. Name order still matches ID order across the jump, since "cardview" sorts before
     * "collage".
     */
    public static int collage_pop_color = 0x7f060169;
    public static int collage_prompt_gradient1 = 0x7f06016a;
    public static int collage_prompt_gradient2 = 0x7f06016b;
    /**
     * colorAccent at 0x7f06016f sorts after collage_prompt_gradient2 because 'l' comes before 'o'.
     * color_text at 0x7f060174 sorts after colorPrimaryDark because uppercase letters have lower
     * character codes than '_'.
     */
    public static int colorAccent = 0x7f06016f;
    public static int colorPrimary = 0x7f060172;
    public static int colorPrimaryDark = 0x7f060173;
    public static int color_text = 0x7f060174;
    public static int confirm_btn = 0x7f060180;
    public static int confirm_btn_press = 0x7f060181;
    public static int contact_nopressed = 0x7f060182;
    public static int contact_pressed = 0x7f060183;
    public static int crop_title_text = 0x7f060184;
    public static int daily_back_ground = 0x7f060185;
    public static int daily_text_mag_fashion = 0x7f060186;
    public static int daily_text_mag_orange = 0x7f060187;
    public static int dark_color = 0x7f060188;
    public static int dark_color_alpha = 0x7f060189;
    /**
     * The indicator IDs run without gaps from 0x7f06018a to 0x7f060192 and continue straight into
     * design_bottom_navigation_shadow_color at 0x7f060193. A contiguous stretch of IDs can
     * therefore span unrelated groups of names.
     */
    public static int default_circle_indicator_fill_color = 0x7f06018a;
    public static int default_circle_indicator_page_color = 0x7f06018b;
    public static int default_circle_indicator_stroke_color = 0x7f06018c;
    public static int default_line_indicator_selected_color = 0x7f06018d;
    public static int default_line_indicator_unselected_color = 0x7f06018e;
    public static int default_title_indicator_footer_color = 0x7f06018f;
    public static int default_title_indicator_selected_color = 0x7f060190;
    public static int default_title_indicator_text_color = 0x7f060191;
    public static int default_underline_indicator_selected_color = 0x7f060192;
    public static int design_bottom_navigation_shadow_color = 0x7f060193;
    public static int design_box_stroke_color = 0x7f060194;
    /**
     * The design_dark_default_color_ group sorts before the design_default_color_ group because
     * 'a' comes before 'e'. The two groups list the same suffixes in the same order, so each pair
     * is 13 apart: for example, 0x7f0601a2 minus 0x7f060195 is 0xd. That spacing holds only while
     * both groups keep identical suffixes.
     */
    public static int design_dark_default_color_background = 0x7f060195;
    public static int design_dark_default_color_error = 0x7f060196;
    public static int design_dark_default_color_on_background = 0x7f060197;
    public static int design_dark_default_color_on_error = 0x7f060198;
    public static int design_dark_default_color_on_primary = 0x7f060199;
    public static int design_dark_default_color_on_secondary = 0x7f06019a;
    public static int design_dark_default_color_on_surface = 0x7f06019b;
    public static int design_dark_default_color_primary = 0x7f06019c;
    public static int design_dark_default_color_primary_dark = 0x7f06019d;
    public static int design_dark_default_color_primary_variant = 0x7f06019e;
    public static int design_dark_default_color_secondary = 0x7f06019f;
    public static int design_dark_default_color_secondary_variant = 0x7f0601a0;
    public static int design_dark_default_color_surface = 0x7f0601a1;
    public static int design_default_color_background = 0x7f0601a2;
    public static int design_default_color_error = 0x7f0601a3;
    public static int design_default_color_on_background = 0x7f0601a4;
    public static int design_default_color_on_error = 0x7f0601a5;
    public static int design_default_color_on_primary = 0x7f0601a6;
    public static int design_default_color_on_secondary = 0x7f0601a7;
    public static int design_default_color_on_surface = 0x7f0601a8;
    public static int design_default_color_primary = 0x7f0601a9;
    public static int design_default_color_primary_dark = 0x7f0601aa;
    public static int design_default_color_primary_variant = 0x7f0601ab;
    public static int design_default_color_secondary = 0x7f0601ac;
    public static int design_default_color_secondary_variant = 0x7f0601ad;
    public static int design_default_color_surface = 0x7f0601ae;
    /**
     * design_error at 0x7f0601af follows design_default_color_surface. Plain names and prefixed
     * names interleave purely by character order, not by any grouping the code relies on.
     */
    public static int design_error = 0x7f0601af;
    public static int design_fab_shadow_end_color = 0x7f0601b0;
    public static int design_fab_shadow_mid_color = 0x7f0601b1;
    public static int design_fab_shadow_start_color = 0x7f0601b2;
    public static int design_fab_stroke_end_inner_color = 0x7f0601b3;
    public static int design_fab_stroke_end_outer_color = 0x7f0601b4;
    public static int design_fab_stroke_top_inner_color = 0x7f0601b5;
    public static int design_fab_stroke_top_outer_color = 0x7f0601b6;
    public static int design_icon_tint = 0x7f0601b7;
    public static int design_snackbar_background_color = 0x7f0601b8;
    public static int dim_foreground_disabled_material_dark = 0x7f0601b9;
    public static int dim_foreground_disabled_material_light = 0x7f0601ba;
    public static int dim_foreground_material_dark = 0x7f0601bb;
    public static int dim_foreground_material_light = 0x7f0601bc;
    public static int edit_top_block_color = 0x7f0601bd;
    public static int error_color_material_dark = 0x7f0601c0;
    public static int error_color_material_light = 0x7f0601c1;
    public static int facebook_Sponsored_color = 0x7f0601c2;
    public static int fill_main_bg = 0x7f0601c3;
    public static int followme_nopressed = 0x7f0601c4;
    public static int followme_pressed = 0x7f0601c5;
    public static int font_color = 0x7f0601c6;
    public static int font_text_color = 0x7f0601c7;
    public static int fontselect_color = 0x7f0601c8;
    /**
     * food_indicate_1 to food_indicate_5 run from 0x7f0601c9 to 0x7f0601cd. Single-digit suffixes
     * sort in numeric order, so this series, unlike bg_fresh, does line up with its numbers.
     */
    public static int food_indicate_1 = 0x7f0601c9;
    public static int food_indicate_2 = 0x7f0601ca;
    public static int food_indicate_3 = 0x7f0601cb;
    public static int food_indicate_4 = 0x7f0601cc;
    public static int food_indicate_5 = 0x7f0601cd;
    public static int foreground_material_dark = 0x7f0601ce;
    public static int foreground_material_light = 0x7f0601cf;
    public static int ftresizebar_text = 0x7f0601d0;
    public static int gradient_end_color = 0x7f0601d4;
    public static int gradient_start_color = 0x7f0601d5;
    public static int grey = 0x7f0601d6;
    public static int highlighted_text_material_dark = 0x7f0601d7;
    public static int highlighted_text_material_light = 0x7f0601d8;
    public static int home_bg_gradient_color1 = 0x7f0601d9;
    public static int home_bg_gradient_color2 = 0x7f0601da;
    public static int home_bt = 0x7f0601db;
    public static int home_bt_bg = 0x7f0601dc;
    public static int home_bt_text = 0x7f0601dd;
    public static int home_collage_color = 0x7f0601de;
    public static int home_collage_press_color = 0x7f0601df;
    public static int home_frame_color = 0x7f0601e0;
    public static int home_frame_press_color = 0x7f0601e1;
    public static int home_speartor_line = 0x7f0601e2;
    public static int home_text_color = 0x7f0601e3;
    public static int home_toolbar = 0x7f0601e4;
    public static int home_visica_color = 0x7f0601e5;
    public static int home_visica_press_color = 0x7f0601e6;
    /**
     * A gap runs from home_visica_press_color at 0x7f0601e6 to indicate_blue at 0x7f0601f7.
     */
    public static int indicate_blue = 0x7f0601f7;
    public static int label_bottom_button_color = 0x7f0601f8;
    public static int label_label_color = 0x7f0601f9;
    public static int label_love_color = 0x7f0601fa;
    public static int label_main_color = 0x7f0601fb;
    public static int label_new_year_color = 0x7f0601fc;
    public static int label_top_bar_color = 0x7f0601fd;
    public static int light_color = 0x7f060212;
    public static int light_color_alpha = 0x7f060213;
    /**
     * main at 0x7f0603c8 follows light_color_alpha at 0x7f060213, a large jump in ID space. The
     * next field, main_bg at 0x7f0603ca, is not main + 1 either.
     */
    public static int main = 0x7f0603c8;
    public static int main_bg = 0x7f0603ca;
    public static int main_bg1 = 0x7f0603cb;
    public static int main_bottom = 0x7f0603cc;
    public static int main_color = 0x7f0603cd;
    public static int main_text = 0x7f0603d0;
    public static int main_toolbar = 0x7f0603d4;
    public static int main_top = 0x7f0603d5;
    public static int main_top_bg = 0x7f0603d6;
    /**
     * The material grey shades are ordered as strings, not by the number in the name.
     * material_grey_50 at 0x7f06042a therefore sits between material_grey_300 and
     * material_grey_600 rather than first.
     */
    public static int material_blue_grey_800 = 0x7f0603d8;
    public static int material_blue_grey_900 = 0x7f0603d9;
    public static int material_blue_grey_950 = 0x7f0603da;
    public static int material_cursor_color = 0x7f0603db;
    public static int material_deep_teal_200 = 0x7f0603dc;
    public static int material_deep_teal_500 = 0x7f0603dd;
    public static int material_grey_100 = 0x7f060428;
    public static int material_grey_300 = 0x7f060429;
    public static int material_grey_50 = 0x7f06042a;
    public static int material_grey_600 = 0x7f06042b;
    public static int material_grey_800 = 0x7f06042c;
    public static int material_grey_850 = 0x7f06042d;
    public static int material_grey_900 = 0x7f06042e;
    /**
     * The material_on_ colors form triplets for background, primary and surface. Within each
     * triplet, "disabled" sorts before "emphasis_high_type", which sorts before "emphasis_medium",
     * giving three consecutive IDs.
     */
    public static int material_on_background_disabled = 0x7f060433;
    public static int material_on_background_emphasis_high_type = 0x7f060434;
    public static int material_on_background_emphasis_medium = 0x7f060435;
    public static int material_on_primary_disabled = 0x7f060436;
    public static int material_on_primary_emphasis_high_type = 0x7f060437;
    public static int material_on_primary_emphasis_medium = 0x7f060438;
    public static int material_on_surface_disabled = 0x7f060439;
    public static int material_on_surface_emphasis_high_type = 0x7f06043a;
    public static int material_on_surface_emphasis_medium = 0x7f06043b;
    public static int material_on_surface_stroke = 0x7f06043c;
    /**
     * The slider IDs, 0x7f060471 to 0x7f060476, run straight into the timepicker IDs, 0x7f060477
     * to 0x7f06047b, with no gap between the two groups.
     */
    public static int material_slider_active_tick_marks_color = 0x7f060471;
    public static int material_slider_active_track_color = 0x7f060472;
    public static int material_slider_halo_color = 0x7f060473;
    public static int material_slider_inactive_tick_marks_color = 0x7f060474;
    public static int material_slider_inactive_track_color = 0x7f060475;
    public static int material_slider_thumb_color = 0x7f060476;
    public static int material_timepicker_button_background = 0x7f060477;
    public static int material_timepicker_button_stroke = 0x7f060478;
    public static int material_timepicker_clock_text_color = 0x7f060479;
    public static int material_timepicker_clockface = 0x7f06047a;
    public static int material_timepicker_modebutton_tint = 0x7f06047b;
    /**
     * menu at 0x7f0604b8 comes directly before menu_color at 0x7f0604b9, another case of a name
     * sorting before its extended form.
     */
    public static int menu = 0x7f0604b8;
    public static int menu_color = 0x7f0604b9;
    public static int message_text = 0x7f0604ba;
    public static int mood_font_gray_color = 0x7f0604bb;
    /**
     * The mtrl_ IDs are contiguous from 0x7f0604bc to 0x7f0604e3. They resume at 0x7f0604e8 with
     * mtrl_tabs_colored_ripple_color after a short gap.
     */
    public static int mtrl_btn_bg_color_selector = 0x7f0604bc;
    public static int mtrl_btn_ripple_color = 0x7f0604bd;
    public static int mtrl_btn_stroke_color_selector = 0x7f0604be;
    public static int mtrl_btn_text_btn_bg_color_selector = 0x7f0604bf;
    public static int mtrl_btn_text_btn_ripple_color = 0x7f0604c0;
    public static int mtrl_btn_text_color_disabled = 0x7f0604c1;
    public static int mtrl_btn_text_color_selector = 0x7f0604c2;
    public static int mtrl_btn_transparent_bg_color = 0x7f0604c3;
    public static int mtrl_calendar_item_stroke_color = 0x7f0604c4;
    public static int mtrl_calendar_selected_range = 0x7f0604c5;
    public static int mtrl_card_view_foreground = 0x7f0604c6;
    public static int mtrl_card_view_ripple = 0x7f0604c7;
    public static int mtrl_chip_background_color = 0x7f0604c8;
    public static int mtrl_chip_close_icon_tint = 0x7f0604c9;
    public static int mtrl_chip_surface_color = 0x7f0604ca;
    public static int mtrl_chip_text_color = 0x7f0604cb;
    public static int mtrl_choice_chip_background_color = 0x7f0604cc;
    public static int mtrl_choice_chip_ripple_color = 0x7f0604cd;
    public static int mtrl_choice_chip_text_color = 0x7f0604ce;
    public static int mtrl_error = 0x7f0604cf;
    public static int mtrl_fab_bg_color_selector = 0x7f0604d0;
    public static int mtrl_fab_icon_text_color_selector = 0x7f0604d1;
    public static int mtrl_fab_ripple_color = 0x7f0604d2;
    public static int mtrl_filled_background_color = 0x7f0604d3;
    public static int mtrl_filled_icon_tint = 0x7f0604d4;
    public static int mtrl_filled_stroke_color = 0x7f0604d5;
    public static int mtrl_indicator_text_color = 0x7f0604d6;
    public static int mtrl_navigation_bar_colored_item_tint = 0x7f0604d7;
    public static int mtrl_navigation_bar_colored_ripple_color = 0x7f0604d8;
    public static int mtrl_navigation_bar_item_tint = 0x7f0604d9;
    public static int mtrl_navigation_bar_ripple_color = 0x7f0604da;
    public static int mtrl_navigation_item_background_color = 0x7f0604db;
    public static int mtrl_navigation_item_icon_tint = 0x7f0604dc;
    public static int mtrl_navigation_item_text_color = 0x7f0604dd;
    public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0604de;
    public static int mtrl_on_surface_ripple_color = 0x7f0604df;
    public static int mtrl_outlined_icon_tint = 0x7f0604e0;
    public static int mtrl_outlined_stroke_color = 0x7f0604e1;
    public static int mtrl_popupmenu_overlay_color = 0x7f0604e2;
    public static int mtrl_scrim_color = 0x7f0604e3;
    public static int mtrl_tabs_colored_ripple_color = 0x7f0604e8;
    public static int mtrl_tabs_icon_color_selector = 0x7f0604e9;
    public static int mtrl_tabs_icon_color_selector_colored = 0x7f0604ea;
    public static int mtrl_tabs_legacy_text_color_selector = 0x7f0604eb;
    public static int mtrl_tabs_ripple_color = 0x7f0604ec;
    public static int mtrl_text_btn_text_color_selector = 0x7f0604ed;
    public static int mtrl_textinput_default_box_stroke_color = 0x7f0604ee;
    public static int mtrl_textinput_disabled_color = 0x7f0604ef;
    public static int mtrl_textinput_filled_box_default_background_color = 0x7f0604f0;
    public static int mtrl_textinput_focused_box_stroke_color = 0x7f0604f1;
    public static int mtrl_textinput_hovered_box_stroke_color = 0x7f0604f2;
    public static int new_home_bg_color = 0x7f0604f3;
    public static int new_item_scroll_bg_color = 0x7f0604f4;
    public static int new_text_bg_color = 0x7f0604f5;
    public static int new_text_color = 0x7f0604f6;
    public static int notification_action_color_filter = 0x7f0604f9;
    public static int notification_icon_bg_color = 0x7f0604fa;
    /**
     * The digits in this field's name do not enter its value. 0x7f0604fb is an ordinary resource
     * ID like every other field here, and the color it resolves to comes from the resource table.
     */
    public static int online_color_464646 = 0x7f0604fb;
    public static int pop_color = 0x7f0604ff;
    public static int primary_dark_material_dark = 0x7f060502;
    public static int primary_dark_material_light = 0x7f060503;
    public static int primary_material_dark = 0x7f060504;
    public static int primary_material_light = 0x7f060505;
    public static int primary_text_default_material_dark = 0x7f060506;
    public static int primary_text_default_material_light = 0x7f060507;
    public static int primary_text_disabled_material_dark = 0x7f060508;
    public static int primary_text_disabled_material_light = 0x7f060509;
    /**
     * The rate_ names run consecutively from 0x7f06050a to 0x7f06050c, and the sequence continues
     * unbroken through rec_give_up and red.
     */
    public static int rate_bg_color = 0x7f06050a;
    public static int rate_split_color = 0x7f06050b;
    public static int rate_text_color = 0x7f06050c;
    public static int rec_give_up = 0x7f06050d;
    public static int red = 0x7f06050e;
    public static int ripple_material_dark = 0x7f06050f;
    public static int ripple_material_light = 0x7f060510;
    public static int second_bottombar = 0x7f060511;
    public static int second_menu_bg_color = 0x7f060512;
    public static int secondary_text_default_material_dark = 0x7f060513;
    public static int secondary_text_default_material_light = 0x7f060514;
    public static int secondary_text_disabled_material_dark = 0x7f060515;
    public static int secondary_text_disabled_material_light = 0x7f060516;
    public static int selector_bar_text = 0x7f060518;
    public static int setting_nopressed = 0x7f060519;
    public static int setting_pressed = 0x7f06051a;
    public static int shadow_black = 0x7f06051b;
    public static int share_bg = 0x7f06051c;
    public static int share_color = 0x7f06051d;
    public static int share_item_bg_color = 0x7f06051e;
    public static int size_nopressed = 0x7f06051f;
    public static int size_pressed = 0x7f060520;
    /**
     * The solid_ colors are contiguous from 0x7f060525 to 0x7f06052a, ordered by name.
     */
    public static int solid_black = 0x7f060525;
    public static int solid_dark_gray = 0x7f060526;
    public static int solid_gray = 0x7f060527;
    public static int solid_red = 0x7f060528;
    public static int solid_semi_gray = 0x7f060529;
    public static int solid_white = 0x7f06052a;
    public static int square_collage_frame_bg = 0x7f06052b;
    public static int square_colorful_bg = 0x7f06052c;
    public static int square_colorful_bg_bar = 0x7f06052d;
    public static int square_sub_toolbar_bg = 0x7f06052e;
    public static int sticker_bar_bg_color = 0x7f06052f;
    public static int sticker_bar_line_color = 0x7f060530;
    public static int sticker_bg = 0x7f060531;
    public static int sticker_line_color = 0x7f060532;
    public static int stickerbg = 0x7f060533;
    public static int store_download_button_color = 0x7f060534;
    public static int store_download_button_select_color = 0x7f060535;
    public static int store_gray_color = 0x7f060536;
    public static int store_m_select_color = 0x7f060537;
    public static int store_m_select_color_p = 0x7f060538;
    public static int switch_thumb_disabled_material_dark = 0x7f060539;
    public static int switch_thumb_disabled_material_light = 0x7f06053a;
    public static int switch_thumb_material_dark = 0x7f06053b;
    public static int switch_thumb_material_light = 0x7f06053c;
    public static int switch_thumb_normal_material_dark = 0x7f06053d;
    public static int switch_thumb_normal_material_light = 0x7f06053e;
    public static int tablerow_color = 0x7f060540;
    public static int template_item_back = 0x7f060541;
    public static int template_tool_bar_bg = 0x7f060542;
    /**
     * The text_bg_color series sorts as strings: text_bg_color_1 is 0x7f060543, text_bg_color_10
     * is 0x7f060544, and text_bg_color_2 is 0x7f06054b. For every number except 1, text_bg_color_N
     * is not text_bg_color_1 + N − 1.
     */
    public static int text_bg_color_1 = 0x7f060543;
    public static int text_bg_color_10 = 0x7f060544;
    public static int text_bg_color_11 = 0x7f060545;
    public static int text_bg_color_12 = 0x7f060546;
    public static int text_bg_color_13 = 0x7f060547;
    public static int text_bg_color_14 = 0x7f060548;
    public static int text_bg_color_15 = 0x7f060549;
    public static int text_bg_color_16 = 0x7f06054a;
    public static int text_bg_color_2 = 0x7f06054b;
    public static int text_bg_color_3 = 0x7f06054c;
    public static int text_bg_color_4 = 0x7f06054d;
    public static int text_bg_color_5 = 0x7f06054e;
    public static int text_bg_color_6 = 0x7f06054f;
    public static int text_bg_color_7 = 0x7f060550;
    public static int text_bg_color_8 = 0x7f060551;
    public static int text_bg_color_9 = 0x7f060552;
    public static int text_color = 0x7f060553;
    public static int text_color_selection_bg = 0x7f060554;
    public static int text_font_list_bg = 0x7f060555;
    public static int text_font_list_top_bg = 0x7f060556;
    /**
     * tool_divide_line at 0x7f06055c comes before toolbar at 0x7f06055d because '_' (0x5f) has a
     * lower character code than 'b' (0x62).
     */
    public static int tool = 0x7f060559;
    public static int tool_bar_bg = 0x7f06055a;
    public static int tool_color = 0x7f06055b;
    public static int tool_divide_line = 0x7f06055c;
    public static int toolbar = 0x7f06055d;
    public static int tooltip_background_dark = 0x7f06055e;
    public static int tooltip_background_light = 0x7f06055f;
    public static int top_bar = 0x7f060560;
    public static int top_bar_filter = 0x7f060561;
    public static int top_bar_text = 0x7f060562;
    public static int top_bar_text_press = 0x7f060563;
    public static int top_gray = 0x7f060564;
    /**
     * translucent at 0x7f060567 and transparent at 0x7f060568 are separate entries. Whatever
     * colors they resolve to is set in the resource table, not in this class.
     */
    public static int translucent = 0x7f060567;
    public static int transparent = 0x7f060568;
    /**
     * video_bg at 0x7f0605a2 follows transparent at 0x7f060568 after a gap.
     */
    public static int video_bg = 0x7f0605a2;
    public static int video_content_bg = 0x7f0605a3;
    public static int video_slider_cut = 0x7f0605a4;
    public static int view = 0x7f0605a5;
    /**
     * The vpi__ names use a double underscore, which sorts before any lowercase letter. The usual
     * dark/light adjacency holds here too; vpi__dark_theme at 0x7f0605ae and vpi__light_theme at
     * 0x7f0605af are adjacent because "dark_theme" sorts directly before "light_theme".
     */
    public static int vpi__background_holo_dark = 0x7f0605a6;
    public static int vpi__background_holo_light = 0x7f0605a7;
    public static int vpi__bright_foreground_disabled_holo_dark = 0x7f0605a8;
    public static int vpi__bright_foreground_disabled_holo_light = 0x7f0605a9;
    public static int vpi__bright_foreground_holo_dark = 0x7f0605aa;
    public static int vpi__bright_foreground_holo_light = 0x7f0605ab;
    public static int vpi__bright_foreground_inverse_holo_dark = 0x7f0605ac;
    public static int vpi__bright_foreground_inverse_holo_light = 0x7f0605ad;
    public static int vpi__dark_theme = 0x7f0605ae;
    public static int vpi__light_theme = 0x7f0605af;
    /**
     * The weather colors follow alphabetical order (blue, green, orange, red, yellow) from
     * 0x7f0605b0 to 0x7f0605b4.
     */
    public static int weather_indicate_blue = 0x7f0605b0;
    public static int weather_indicate_green = 0x7f0605b1;
    public static int weather_indicate_orange = 0x7f0605b2;
    public static int weather_indicate_red = 0x7f0605b3;
    public static int weather_indicate_yellow = 0x7f0605b4;
    /**
     * white at 0x7f0605b5 is both the last field and the highest ID in the class. The fields are
     * not final, so assigning one at runtime changes what every later reader passes to resource
     * lookups. An ID with no matching entry makes those lookups throw Resources.NotFoundException.
     */
    public static int white = 0x7f0605b5;
}
