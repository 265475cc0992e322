/*
 * Maps drawable resource names to the int IDs that Android resource lookups accept, one public
 * static int per drawable. Other code reads a field and passes the number to an API such as
 * Resources.getDrawable or ImageView.setImageResource, which resolves it against the app's
 * resource table. Each value packs a package byte (0x7f), a type byte (0x08, the same for every
 * field here) and a 16-bit entry index. Down the table the values rise in step with the names'
 * sort order. The fields are the only state, each set by its initializer when the class is first
 * initialized.
 */
package com.miribex.adlib;

/**
 * A final class with no declared constructor cannot be subclassed, but Java still gives it an
 * implicit public no-argument constructor. Every member is static, so an instance would carry no
 * data. Callers reach each ID by class and field name, so renaming a field breaks every caller
 * that refers to it. Changing a number without the resource table matching makes lookups land on
 * another drawable or on none, and Resources then throws NotFoundException for an unknown ID.
 */
public final class R$drawable {
  /**
   * Worked decode of 0x7f080033: (id >>> 24) & 0xff gives 0x7f, the app package. (id >>> 16) &
   * 0xff gives 0x08, the type shared by this table. id & 0xffff gives 0x0033, entry 51. As a
   * decimal int the value is 127·2^24 + 8·2^16 + 51 = 2131230771. The top byte 0x7f is below 0x80,
   * so every value here is a positive int. None is 0, which Android treats as "no resource".
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080033;

  /**
   * The fields are not final, so they are not constant expressions. The compiler cannot fold these
   * numbers into callers, and each read fetches the field's current value at run time. Under
   * Java's class initialization rules, the first read of any field here runs all initializers of
   * R$drawable once, in textual order. A later assignment to a field changes what every subsequent
   * reader in that class loader sees.
   */
  public static int abc_action_bar_item_background_material = 0x7f080034;

  /**
   * Because these are non-constant static fields, Java does not accept them as case labels in a
   * switch. Code that branches on a drawable ID must compare with == in if/else chains instead.
   * The values strictly rise down the table, so no two fields share a number. An == comparison
   * against one field therefore matches exactly one drawable name from this class.
   */
  public static int abc_btn_borderless_material = 0x7f080035;

  /**
   * Each initializer is a plain literal that depends on no other field. The textual order of
   * initialization therefore affects no value, and reordering declarations would leave every ID
   * unchanged.
   */
  public static int abc_btn_check_material = 0x7f080036;

  public static int abc_btn_check_material_anim = 0x7f080037;

  /**
   * The entries ending _000 and _015 sort as strings ("000" before "015"), and their IDs follow
   * that order: 0x38 (56) then 0x39 (57). Adjacent entry indices reflect adjacent sorted names,
   * not any quantity in the suffix.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f080038;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080039;

  public static int abc_btn_colored_material = 0x7f08003a;

  public static int abc_btn_default_mtrl_shape = 0x7f08003b;

  public static int abc_btn_radio_material = 0x7f08003c;

  public static int abc_btn_radio_material_anim = 0x7f08003d;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08003e;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08003f;

  /**
   * The suffixes _00001 and _00012 differ by 11, yet the IDs differ by one: 0x40 (64) and 0x41
   * (65). The entry index counts position in the sorted name list and ignores digits inside the
   * name. Code must not do arithmetic on a suffix to reach a neighbouring ID.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080040;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080041;

  public static int abc_cab_background_internal_bg = 0x7f080042;

  public static int abc_cab_background_top_material = 0x7f080043;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080044;

  public static int abc_control_background_material = 0x7f080045;

  public static int abc_dialog_material_background = 0x7f080046;

  public static int abc_edit_text_material = 0x7f080047;

  public static int abc_ic_ab_back_material = 0x7f080048;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080049;

  public static int abc_ic_clear_material = 0x7f08004a;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004b;

  public static int abc_ic_go_search_api_material = 0x7f08004c;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004d;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08004e;

  public static int abc_ic_menu_overflow_material = 0x7f08004f;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080050;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080051;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080052;

  public static int abc_ic_search_api_material = 0x7f080053;

  public static int abc_ic_voice_search_api_material = 0x7f080054;

  public static int abc_item_background_holo_dark = 0x7f080055;

  public static int abc_item_background_holo_light = 0x7f080056;

  public static int abc_list_divider_material = 0x7f080057;

  public static int abc_list_divider_mtrl_alpha = 0x7f080058;

  public static int abc_list_focused_holo = 0x7f080059;

  public static int abc_list_longpressed_holo = 0x7f08005a;

  public static int abc_list_pressed_holo_dark = 0x7f08005b;

  public static int abc_list_pressed_holo_light = 0x7f08005c;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f08005d;

  public static int abc_list_selector_background_transition_holo_light = 0x7f08005e;

  public static int abc_list_selector_disabled_holo_dark = 0x7f08005f;

  public static int abc_list_selector_disabled_holo_light = 0x7f080060;

  public static int abc_list_selector_holo_dark = 0x7f080061;

  public static int abc_list_selector_holo_light = 0x7f080062;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080063;

  public static int abc_popup_background_mtrl_mult = 0x7f080064;

  public static int abc_ratingbar_indicator_material = 0x7f080065;

  public static int abc_ratingbar_material = 0x7f080066;

  public static int abc_ratingbar_small_material = 0x7f080067;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080068;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080069;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006a;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006b;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f08006c;

  public static int abc_seekbar_thumb_material = 0x7f08006d;

  public static int abc_seekbar_tick_mark_material = 0x7f08006e;

  public static int abc_seekbar_track_material = 0x7f08006f;

  public static int abc_spinner_mtrl_am_alpha = 0x7f080070;

  public static int abc_spinner_textfield_background_material = 0x7f080071;

  public static int abc_star_black_48dp = 0x7f080072;

  public static int abc_star_half_black_48dp = 0x7f080073;

  public static int abc_switch_thumb_material = 0x7f080074;

  public static int abc_switch_track_mtrl_alpha = 0x7f080075;

  public static int abc_tab_indicator_material = 0x7f080076;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f080077;

  public static int abc_text_cursor_material = 0x7f080078;

  public static int abc_text_select_handle_left_mtrl = 0x7f080079;

  public static int abc_text_select_handle_middle_mtrl = 0x7f08007a;

  public static int abc_text_select_handle_right_mtrl = 0x7f08007b;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f08007c;

  public static int abc_textfield_default_mtrl_alpha = 0x7f08007d;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08007e;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f08007f;

  public static int abc_textfield_search_material = 0x7f080080;

  /**
   * abc_vector_test takes index 0x81 (129), and the next field takes 0x96 (150). Indices 130 to
   * 149 of type 0x08 carry no field in this class. This is why an ID must always be read from its
   * named field and never derived by adding an offset to a neighbour.
   */
  public static int abc_vector_test = 0x7f080081;

  /**
   * The three close-button IDs run 0x96, 0x97, 0x98 (150–152), and the al_exo_ group then begins
   * at 0x9c (156). Indices 153 to 155 have no field here. Contiguity holds only within runs like
   * these three, not across the table.
   */
  public static int admob_close_button_black_circle_white_cross = 0x7f080096;

  public static int admob_close_button_white_circle_black_cross = 0x7f080097;

  public static int admob_close_button_white_cross = 0x7f080098;

  /**
   * The al_exo_ block is one unbroken run from 0x9c (156) to 0xc7 (199): 14 controls_, 8
   * notification_ and 22 styled_controls_ fields, 44 in all. Its indices are consecutive because
   * the names sort together. Inserting a drawable whose name sorts inside this block would shift
   * later indices, so IDs must never be cached across builds.
   */
  public static int al_exo_controls_fastforward = 0x7f08009c;

  public static int al_exo_controls_fullscreen_enter = 0x7f08009d;

  public static int al_exo_controls_fullscreen_exit = 0x7f08009e;

  public static int al_exo_controls_next = 0x7f08009f;

  public static int al_exo_controls_pause = 0x7f0800a0;

  public static int al_exo_controls_play = 0x7f0800a1;

  public static int al_exo_controls_previous = 0x7f0800a2;

  public static int al_exo_controls_repeat_all = 0x7f0800a3;

  public static int al_exo_controls_repeat_off = 0x7f0800a4;

  public static int al_exo_controls_repeat_one = 0x7f0800a5;

  public static int al_exo_controls_rewind = 0x7f0800a6;

  public static int al_exo_controls_shuffle_off = 0x7f0800a7;

  public static int al_exo_controls_shuffle_on = 0x7f0800a8;

  public static int al_exo_controls_vr = 0x7f0800a9;

  public static int al_exo_notification_fastforward = 0x7f0800aa;

  public static int al_exo_notification_next = 0x7f0800ab;

  public static int al_exo_notification_pause = 0x7f0800ac;

  public static int al_exo_notification_play = 0x7f0800ad;

  public static int al_exo_notification_previous = 0x7f0800ae;

  public static int al_exo_notification_rewind = 0x7f0800af;

  public static int al_exo_notification_small_icon = 0x7f0800b0;

  public static int al_exo_notification_stop = 0x7f0800b1;

  public static int al_exo_styled_controls_audiotrack = 0x7f0800b2;

  public static int al_exo_styled_controls_check = 0x7f0800b3;

  public static int al_exo_styled_controls_fastforward = 0x7f0800b4;

  public static int al_exo_styled_controls_fullscreen_enter = 0x7f0800b5;

  public static int al_exo_styled_controls_fullscreen_exit = 0x7f0800b6;

  public static int al_exo_styled_controls_next = 0x7f0800b7;

  public static int al_exo_styled_controls_overflow_hide = 0x7f0800b8;

  public static int al_exo_styled_controls_overflow_show = 0x7f0800b9;

  public static int al_exo_styled_controls_pause = 0x7f0800ba;

  public static int al_exo_styled_controls_play = 0x7f0800bb;

  public static int al_exo_styled_controls_previous = 0x7f0800bc;

  public static int al_exo_styled_controls_repeat_all = 0x7f0800bd;

  public static int al_exo_styled_controls_repeat_off = 0x7f0800be;

  public static int al_exo_styled_controls_repeat_one = 0x7f0800bf;

  public static int al_exo_styled_controls_rewind = 0x7f0800c0;

  public static int al_exo_styled_controls_settings = 0x7f0800c1;

  public static int al_exo_styled_controls_shuffle_off = 0x7f0800c2;

  public static int al_exo_styled_controls_shuffle_on = 0x7f0800c3;

  public static int al_exo_styled_controls_speed = 0x7f0800c4;

  public static int al_exo_styled_controls_subtitle_off = 0x7f0800c5;

  public static int al_exo_styled_controls_subtitle_on = 0x7f0800c6;

  public static int al_exo_styled_controls_vr = 0x7f0800c7;

  /**
   * After al_exo_styled_controls_vr at 0xc7 (199), this ID jumps to 0x114 (276). Indices 200 to
   * 275 have no field in this class. The sorted order continues unbroken, since "applovin_" sorts
   * after "al_exo_".
   */
  public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f080114;

  public static int applovin_exo_edit_mode_logo = 0x7f080115;

  public static int applovin_exo_ic_audiotrack = 0x7f080116;

  public static int applovin_exo_ic_check = 0x7f080117;

  public static int applovin_exo_ic_chevron_left = 0x7f080118;

  public static int applovin_exo_ic_chevron_right = 0x7f080119;

  public static int applovin_exo_ic_default_album_image = 0x7f08011a;

  public static int applovin_exo_ic_forward = 0x7f08011b;

  public static int applovin_exo_ic_fullscreen_enter = 0x7f08011c;

  public static int applovin_exo_ic_fullscreen_exit = 0x7f08011d;

  public static int applovin_exo_ic_pause_circle_filled = 0x7f08011e;

  public static int applovin_exo_ic_play_circle_filled = 0x7f08011f;

  public static int applovin_exo_ic_rewind = 0x7f080120;

  public static int applovin_exo_ic_settings = 0x7f080121;

  public static int applovin_exo_ic_skip_next = 0x7f080122;

  public static int applovin_exo_ic_skip_previous = 0x7f080123;

  public static int applovin_exo_ic_speed = 0x7f080124;

  public static int applovin_exo_ic_subtitle_off = 0x7f080125;

  public static int applovin_exo_ic_subtitle_on = 0x7f080126;

  public static int applovin_exo_icon_circular_play = 0x7f080127;

  public static int applovin_exo_icon_fastforward = 0x7f080128;

  public static int applovin_exo_icon_fullscreen_enter = 0x7f080129;

  public static int applovin_exo_icon_fullscreen_exit = 0x7f08012a;

  public static int applovin_exo_icon_next = 0x7f08012b;

  public static int applovin_exo_icon_pause = 0x7f08012c;

  public static int applovin_exo_icon_play = 0x7f08012d;

  public static int applovin_exo_icon_previous = 0x7f08012e;

  public static int applovin_exo_icon_repeat_all = 0x7f08012f;

  public static int applovin_exo_icon_repeat_off = 0x7f080130;

  public static int applovin_exo_icon_repeat_one = 0x7f080131;

  public static int applovin_exo_icon_rewind = 0x7f080132;

  public static int applovin_exo_icon_shuffle_off = 0x7f080133;

  public static int applovin_exo_icon_shuffle_on = 0x7f080134;

  public static int applovin_exo_icon_stop = 0x7f080135;

  public static int applovin_exo_icon_vr = 0x7f080136;

  public static int applovin_exo_rounded_rectangle = 0x7f080137;

  public static int applovin_ic_baseline_add_circle_outline = 0x7f080138;

  public static int applovin_ic_check_mark_bordered = 0x7f080139;

  public static int applovin_ic_check_mark_borderless = 0x7f08013a;

  public static int applovin_ic_disclosure_arrow = 0x7f08013b;

  public static int applovin_ic_mediation_admob = 0x7f08013c;

  public static int applovin_ic_mediation_amazon_marketplace = 0x7f08013d;

  public static int applovin_ic_mediation_applovin = 0x7f08013e;

  public static int applovin_ic_mediation_bidmachine = 0x7f08013f;

  public static int applovin_ic_mediation_bigo = 0x7f080140;

  public static int applovin_ic_mediation_chartboost = 0x7f080141;

  public static int applovin_ic_mediation_facebook = 0x7f080142;

  public static int applovin_ic_mediation_fyber = 0x7f080143;

  public static int applovin_ic_mediation_google_ad_manager = 0x7f080144;

  public static int applovin_ic_mediation_hyprmx = 0x7f080145;

  public static int applovin_ic_mediation_inmobi = 0x7f080146;

  public static int applovin_ic_mediation_ironsource = 0x7f080147;

  public static int applovin_ic_mediation_line = 0x7f080148;

  public static int applovin_ic_mediation_maio = 0x7f080149;

  public static int applovin_ic_mediation_mintegral = 0x7f08014a;

  public static int applovin_ic_mediation_mobilefuse = 0x7f08014b;

  public static int applovin_ic_mediation_moloco = 0x7f08014c;

  public static int applovin_ic_mediation_mytarget = 0x7f08014d;

  public static int applovin_ic_mediation_ogury_presage = 0x7f08014e;

  public static int applovin_ic_mediation_pangle = 0x7f08014f;

  public static int applovin_ic_mediation_placeholder = 0x7f080150;

  public static int applovin_ic_mediation_smaato = 0x7f080151;

  public static int applovin_ic_mediation_tiktok = 0x7f080152;

  public static int applovin_ic_mediation_unity = 0x7f080153;

  public static int applovin_ic_mediation_verve = 0x7f080154;

  public static int applovin_ic_mediation_vungle = 0x7f080155;

  public static int applovin_ic_mediation_yandex = 0x7f080156;

  public static int applovin_ic_mute_to_unmute = 0x7f080157;

  public static int applovin_ic_pause_icon = 0x7f080158;

  public static int applovin_ic_play_icon = 0x7f080159;

  public static int applovin_ic_privacy_icon = 0x7f08015a;

  public static int applovin_ic_privacy_icon_layered_list = 0x7f08015b;

  public static int applovin_ic_replay_icon = 0x7f08015c;

  public static int applovin_ic_unmute_to_mute = 0x7f08015d;

  public static int applovin_ic_warning = 0x7f08015e;

  public static int applovin_ic_warning_outline = 0x7f08015f;

  public static int applovin_ic_white_small = 0x7f080160;

  public static int applovin_ic_x_mark = 0x7f080161;

  public static int applovin_mediation_debugger_switch_thumb = 0x7f080162;

  public static int applovin_mediation_debugger_switch_track = 0x7f080163;

  public static int applovin_rounded_black_background = 0x7f080164;

  public static int applovin_rounded_button = 0x7f080165;

  public static int applovin_rounded_text_view_border = 0x7f080166;

  /**
   * avd_hide_password (0x169, 361) and m3_avd_hide_password (0x3d8, 984) share a suffix but are
   * separate names, so each has its own entry and its own ID. Swapping one field for the other in
   * a caller selects a different drawable.
   */
  public static int avd_hide_password = 0x7f080169;

  public static int avd_show_password = 0x7f08016a;

  /**
   * The bg_ fields are not consecutive: bg_circle_overlay is 0x176 (374), the three bg_green
   * fields are 0x17a–0x17c (378–380), and bg_text_overlay is 0x186 (390). Only the bg_green run
   * can be assumed adjacent, and even that holds only for this build's values.
   */
  public static int bg_circle_overlay = 0x7f080176;

  public static int bg_green = 0x7f08017a;

  public static int bg_green_medium = 0x7f08017b;

  public static int bg_green_playstore = 0x7f08017c;

  public static int bg_text_overlay = 0x7f080186;

  /**
   * The four btn_checkbox_ fields run 0x1a9–0x1ac (425–428), and the btn_radio_ fields start at
   * 0x1ca (458). Within each run, sort order places "checked" before "checked_to_unchecked", and
   * "off" before "off_to_on". That is why a state's static drawable sits next to its animation
   * drawable.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f0801a9;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801aa;

  public static int btn_checkbox_unchecked_mtrl = 0x7f0801ab;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ac;

  public static int btn_radio_off_mtrl = 0x7f0801ca;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0801cb;

  public static int btn_radio_on_mtrl = 0x7f0801cc;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0801cd;

  /**
   * cb_info_icon is 0x227 (551), and circular_progress follows at 0x228 (552). The sort is by full
   * name string, so "cb_" precedes "circular_" because 'b' sorts before 'i'.
   */
  public static int cb_info_icon = 0x7f080227;

  public static int circular_progress = 0x7f080228;

  public static int circular_progress_background = 0x7f080229;

  /**
   * From common_full_open_on_phone at 0x29b (667) to the last common_ sign-in field at 0x2ad (685)
   * there are 19 fields with consecutive indices. Each dark/light, icon/text and
   * focused/normal/disabled variant is a distinct entry, so a caller picks a variant only by
   * choosing the matching field.
   */
  public static int common_full_open_on_phone = 0x7f08029b;

  public static int common_google_signin_btn_icon_dark = 0x7f08029c;

  public static int common_google_signin_btn_icon_dark_focused = 0x7f08029d;

  public static int common_google_signin_btn_icon_dark_normal = 0x7f08029e;

  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f08029f;

  public static int common_google_signin_btn_icon_disabled = 0x7f0802a0;

  public static int common_google_signin_btn_icon_light = 0x7f0802a1;

  public static int common_google_signin_btn_icon_light_focused = 0x7f0802a2;

  public static int common_google_signin_btn_icon_light_normal = 0x7f0802a3;

  public static int common_google_signin_btn_icon_light_normal_background = 0x7f0802a4;

  public static int common_google_signin_btn_text_dark = 0x7f0802a5;

  public static int common_google_signin_btn_text_dark_focused = 0x7f0802a6;

  public static int common_google_signin_btn_text_dark_normal = 0x7f0802a7;

  public static int common_google_signin_btn_text_dark_normal_background = 0x7f0802a8;

  public static int common_google_signin_btn_text_disabled = 0x7f0802a9;

  public static int common_google_signin_btn_text_light = 0x7f0802aa;

  public static int common_google_signin_btn_text_light_focused = 0x7f0802ab;

  public static int common_google_signin_btn_text_light_normal = 0x7f0802ac;

  public static int common_google_signin_btn_text_light_normal_background = 0x7f0802ad;

  /**
   * The design_ fields occupy 0x2c1–0x2c5 (705–709). design_password_eye (708) and m3_password_eye
   * (0x3db, 987) are different entries despite the shared suffix.
   */
  public static int design_fab_background = 0x7f0802c1;

  public static int design_ic_visibility = 0x7f0802c2;

  public static int design_ic_visibility_off = 0x7f0802c3;

  public static int design_password_eye = 0x7f0802c4;

  public static int design_snackbar_background = 0x7f0802c5;

  public static int digital_turbine_logo = 0x7f0802ca;

  public static int fyber_clip_drawable = 0x7f0802f9;

  public static int fyber_info_button = 0x7f0802fa;

  public static int fyber_logo_green = 0x7f0802fb;

  public static int fyber_logo_white = 0x7f0802fc;

  public static int googleg_disabled_color_18 = 0x7f080301;

  public static int googleg_standard_color_18 = 0x7f080302;

  /**
   * The ia_ group is a contiguous run of 21 fields from 0x311 (785) to 0x325 (805). Within it,
   * ia_sel_mute (0x323) precedes ia_sel_mute_w (0x324) because a name sorts before any longer name
   * it prefixes.
   */
  public static int ia_circle_overlay_bg = 0x7f080311;

  public static int ia_close = 0x7f080312;

  public static int ia_collapse = 0x7f080313;

  public static int ia_expand = 0x7f080314;

  public static int ia_ib_background = 0x7f080315;

  public static int ia_ib_close = 0x7f080316;

  public static int ia_ib_left_arrow = 0x7f080317;

  public static int ia_ib_refresh = 0x7f080318;

  public static int ia_ib_right_arrow = 0x7f080319;

  public static int ia_ib_unleft_arrow = 0x7f08031a;

  public static int ia_ib_unright_arrow = 0x7f08031b;

  public static int ia_mute = 0x7f08031c;

  public static int ia_play = 0x7f08031d;

  public static int ia_progress_bar_drawable = 0x7f08031e;

  public static int ia_round_overlay_bg = 0x7f08031f;

  public static int ia_round_overlay_bg_fyber = 0x7f080320;

  public static int ia_round_overlay_bg_with_close = 0x7f080321;

  public static int ia_sel_expand_collapse = 0x7f080322;

  public static int ia_sel_mute = 0x7f080323;

  public static int ia_sel_mute_w = 0x7f080324;

  public static int ia_unmute = 0x7f080325;

  public static int ic_arrow_back_black_24 = 0x7f080327;

  public static int ic_call_answer = 0x7f080329;

  public static int ic_call_answer_low = 0x7f08032a;

  public static int ic_call_answer_video = 0x7f08032b;

  public static int ic_call_answer_video_low = 0x7f08032c;

  public static int ic_call_decline = 0x7f08032d;

  public static int ic_call_decline_low = 0x7f08032e;

  public static int ic_clear_black_24 = 0x7f08032f;

  public static int ic_clock_black_24dp = 0x7f080330;

  public static int ic_keyboard_black_24dp = 0x7f08033e;

  /**
   * ic_launcher resolves to 0x7f08033f: package 0x7f, type 0x08, entry 0x33f (831). Like every
   * field here, its value is a plain int read when the class is initialized. Any caller gets it
   * only by reading this field.
   */
  public static int ic_launcher = 0x7f08033f;

  public static int ic_m3_chip_check = 0x7f080341;

  public static int ic_m3_chip_checked_circle = 0x7f080342;

  public static int ic_m3_chip_close = 0x7f080343;

  public static int ic_mtrl_checked_circle = 0x7f080344;

  public static int ic_mtrl_chip_checked_black = 0x7f080345;

  public static int ic_mtrl_chip_checked_circle = 0x7f080346;

  public static int ic_mtrl_chip_close_circle = 0x7f080347;

  public static int ic_search_black_24 = 0x7f08034a;

  /**
   * indeterminate_static is 0x3ba (954), while the field before it ends at 0x34a (842). The 111
   * indices between carry no field in this class.
   */
  public static int indeterminate_static = 0x7f0803ba;

  public static int m3_avd_hide_password = 0x7f0803d8;

  public static int m3_avd_show_password = 0x7f0803d9;

  public static int m3_bottom_sheet_drag_handle = 0x7f0803da;

  public static int m3_password_eye = 0x7f0803db;

  public static int m3_popupmenu_background_overlay = 0x7f0803dc;

  public static int m3_radiobutton_ripple = 0x7f0803dd;

  public static int m3_selection_control_ripple = 0x7f0803de;

  public static int m3_tabs_background = 0x7f0803df;

  public static int m3_tabs_line_indicator = 0x7f0803e0;

  public static int m3_tabs_rounded_line_indicator = 0x7f0803e1;

  public static int m3_tabs_transparent_background = 0x7f0803e2;

  /**
   * The material_ fields run from 0x3e7 (999) to 0x3f2 (1010). material_cursor_drawable stands one
   * step apart, since index 0x3e8–0x3e9 have no field here and the ic_ entries begin at 0x3ea.
   */
  public static int material_cursor_drawable = 0x7f0803e7;

  public static int material_ic_calendar_black_24dp = 0x7f0803ea;

  public static int material_ic_clear_black_24dp = 0x7f0803eb;

  public static int material_ic_edit_black_24dp = 0x7f0803ec;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803ed;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803ee;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803ef;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803f0;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f0803f1;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f0803f2;

  /**
   * The mbridge_ group is the longest unbroken run in the table: 155 fields from 0x3f4 (1012) to
   * 0x48e (1166), each index one higher than the last. A maintainer checking a value can locate a
   * field's index as 1012 plus its position within this group, counted from zero.
   */
  public static int mbridge_arrow_down_white = 0x7f0803f4;

  public static int mbridge_arrow_down_white_blackbg = 0x7f0803f5;

  public static int mbridge_arrow_up_black = 0x7f0803f6;

  public static int mbridge_arrow_up_white = 0x7f0803f7;

  public static int mbridge_banner_close = 0x7f0803f8;

  public static int mbridge_bottom_media_control = 0x7f0803f9;

  public static int mbridge_cm_alertview_bg = 0x7f0803fa;

  public static int mbridge_cm_alertview_cancel_bg = 0x7f0803fb;

  public static int mbridge_cm_alertview_cancel_bg_nor = 0x7f0803fc;

  public static int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0803fd;

  public static int mbridge_cm_alertview_confirm_bg = 0x7f0803fe;

  public static int mbridge_cm_alertview_confirm_bg_nor = 0x7f0803ff;

  public static int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080400;

  public static int mbridge_cm_backward = 0x7f080401;

  public static int mbridge_cm_backward_disabled = 0x7f080402;

  public static int mbridge_cm_backward_nor = 0x7f080403;

  public static int mbridge_cm_backward_selected = 0x7f080404;

  public static int mbridge_cm_browser = 0x7f080405;

  public static int mbridge_cm_btn_shake = 0x7f080406;

  public static int mbridge_cm_circle_50black = 0x7f080407;

  public static int mbridge_cm_end_animation = 0x7f080408;

  public static int mbridge_cm_exits = 0x7f080409;

  public static int mbridge_cm_exits_nor = 0x7f08040a;

  public static int mbridge_cm_exits_selected = 0x7f08040b;

  public static int mbridge_cm_feedback_btn_bg = 0x7f08040c;

  public static int mbridge_cm_feedback_choice_btn_bg = 0x7f08040d;

  public static int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f08040e;

  public static int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f08040f;

  public static int mbridge_cm_feedback_dialog_view_bg = 0x7f080410;

  public static int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080411;

  public static int mbridge_cm_forward = 0x7f080412;

  public static int mbridge_cm_forward_disabled = 0x7f080413;

  public static int mbridge_cm_forward_nor = 0x7f080414;

  public static int mbridge_cm_forward_selected = 0x7f080415;

  public static int mbridge_cm_head = 0x7f080416;

  public static int mbridge_cm_highlight = 0x7f080417;

  public static int mbridge_cm_progress = 0x7f080418;

  public static int mbridge_cm_progress_drawable = 0x7f080419;

  public static int mbridge_cm_progress_icon = 0x7f08041a;

  public static int mbridge_cm_refresh = 0x7f08041b;

  public static int mbridge_cm_refresh_nor = 0x7f08041c;

  public static int mbridge_cm_refresh_selected = 0x7f08041d;

  public static int mbridge_cm_tail = 0x7f08041e;

  public static int mbridge_demo_star_nor = 0x7f08041f;

  public static int mbridge_demo_star_sel = 0x7f080420;

  public static int mbridge_download_message_dialog_star_sel = 0x7f080421;

  /**
   * This name sorts after mbridge_download_message_dialog_star_sel because at the first differing
   * letter 'l' follows 'a'. Their IDs 0x421 (1057) and 0x422 (1058) keep that order. Callers must
   * use the name exactly as spelled, or the field will not resolve.
   */
  public static int mbridge_download_message_dilaog_star_nor = 0x7f080422;

  public static int mbridge_finger_media_control = 0x7f080423;

  public static int mbridge_icon_click_circle = 0x7f080424;

  public static int mbridge_icon_click_hand = 0x7f080425;

  public static int mbridge_icon_play_bg = 0x7f080426;

  public static int mbridge_interstitial_close = 0x7f080427;

  public static int mbridge_interstitial_over = 0x7f080428;

  public static int mbridge_native_bg_loading_camera = 0x7f080429;

  public static int mbridge_nativex_close = 0x7f08042a;

  public static int mbridge_nativex_cta_land_nor = 0x7f08042b;

  public static int mbridge_nativex_cta_land_pre = 0x7f08042c;

  public static int mbridge_nativex_cta_por_nor = 0x7f08042d;

  public static int mbridge_nativex_cta_por_pre = 0x7f08042e;

  public static int mbridge_nativex_full_land_close = 0x7f08042f;

  public static int mbridge_nativex_full_protial_close = 0x7f080430;

  public static int mbridge_nativex_fullview_background = 0x7f080431;

  public static int mbridge_nativex_pause = 0x7f080432;

  public static int mbridge_nativex_play = 0x7f080433;

  public static int mbridge_nativex_play_bg = 0x7f080434;

  public static int mbridge_nativex_play_progress = 0x7f080435;

  /**
   * sound1 through sound8 hold 0x436 to 0x43d (1078–1085). Single-digit suffixes sort in numeric
   * order, so these are consecutive. A loop may not assume this, though, since a build with a
   * sound10 would sort it between sound1 and sound2.
   */
  public static int mbridge_nativex_sound1 = 0x7f080436;

  public static int mbridge_nativex_sound2 = 0x7f080437;

  public static int mbridge_nativex_sound3 = 0x7f080438;

  public static int mbridge_nativex_sound4 = 0x7f080439;

  public static int mbridge_nativex_sound5 = 0x7f08043a;

  public static int mbridge_nativex_sound6 = 0x7f08043b;

  public static int mbridge_nativex_sound7 = 0x7f08043c;

  public static int mbridge_nativex_sound8 = 0x7f08043d;

  public static int mbridge_nativex_sound_animation = 0x7f08043e;

  public static int mbridge_nativex_sound_bg = 0x7f08043f;

  public static int mbridge_nativex_sound_close = 0x7f080440;

  public static int mbridge_nativex_sound_open = 0x7f080441;

  public static int mbridge_order_layout_list_bg = 0x7f080442;

  public static int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080443;

  public static int mbridge_reward_close = 0x7f080444;

  public static int mbridge_reward_close_ec = 0x7f080445;

  public static int mbridge_reward_end_card_shape_bg = 0x7f080446;

  public static int mbridge_reward_end_close_shape_oval = 0x7f080447;

  public static int mbridge_reward_end_land_shape = 0x7f080448;

  public static int mbridge_reward_end_pager_logo = 0x7f080449;

  public static int mbridge_reward_end_shape_oval = 0x7f08044a;

  /**
   * mbridge_reward_flag_cn (0x44b, 1099) and mbridge_reward_flag_en (0x44c, 1100) are independent
   * entries. Choosing between them is up to the caller, which must read the matching field.
   */
  public static int mbridge_reward_flag_cn = 0x7f08044b;

  public static int mbridge_reward_flag_en = 0x7f08044c;

  public static int mbridge_reward_more_offer_default_bg = 0x7f08044d;

  public static int mbridge_reward_notice = 0x7f08044e;

  public static int mbridge_reward_popview_close = 0x7f08044f;

  public static int mbridge_reward_shape_choice = 0x7f080450;

  public static int mbridge_reward_shape_choice_rl = 0x7f080451;

  public static int mbridge_reward_shape_end_pager = 0x7f080452;

  public static int mbridge_reward_shape_mf_selector = 0x7f080453;

  public static int mbridge_reward_shape_mof_like_normal = 0x7f080454;

  public static int mbridge_reward_shape_mof_like_pressed = 0x7f080455;

  public static int mbridge_reward_shape_order = 0x7f080456;

  public static int mbridge_reward_shape_order_history = 0x7f080457;

  public static int mbridge_reward_shape_progress = 0x7f080458;

  public static int mbridge_reward_shape_videoend_buttonbg = 0x7f080459;

  public static int mbridge_reward_sound_close = 0x7f08045a;

  public static int mbridge_reward_sound_open = 0x7f08045b;

  /**
   * The two_title fields pair _land with _por for each language suffix, and sort order places
   * _land first in each pair. For example, _en_land is 0x45e (1118) and _en_por is 0x45f (1119).
   * The _zh and _zh_trad fields have no orientation pair.
   */
  public static int mbridge_reward_two_title_arabia_land = 0x7f08045c;

  public static int mbridge_reward_two_title_arabia_por = 0x7f08045d;

  public static int mbridge_reward_two_title_en_land = 0x7f08045e;

  public static int mbridge_reward_two_title_en_por = 0x7f08045f;

  public static int mbridge_reward_two_title_france_land = 0x7f080460;

  public static int mbridge_reward_two_title_france_por = 0x7f080461;

  public static int mbridge_reward_two_title_germany_land = 0x7f080462;

  public static int mbridge_reward_two_title_germany_por = 0x7f080463;

  public static int mbridge_reward_two_title_japan_land = 0x7f080464;

  public static int mbridge_reward_two_title_japan_por = 0x7f080465;

  public static int mbridge_reward_two_title_korea_land = 0x7f080466;

  public static int mbridge_reward_two_title_korea_por = 0x7f080467;

  public static int mbridge_reward_two_title_russian_land = 0x7f080468;

  public static int mbridge_reward_two_title_russian_por = 0x7f080469;

  public static int mbridge_reward_two_title_zh = 0x7f08046a;

  public static int mbridge_reward_two_title_zh_trad = 0x7f08046b;

  public static int mbridge_reward_user = 0x7f08046c;

  public static int mbridge_reward_vast_end_close = 0x7f08046d;

  public static int mbridge_reward_vast_end_ok = 0x7f08046e;

  public static int mbridge_reward_video_icon = 0x7f08046f;

  public static int mbridge_reward_video_progress_bg = 0x7f080470;

  public static int mbridge_reward_video_progressbar_bg = 0x7f080471;

  public static int mbridge_reward_video_time_count_num_bg = 0x7f080472;

  public static int mbridge_shape_btn = 0x7f080473;

  public static int mbridge_shape_corners_bg = 0x7f080474;

  public static int mbridge_shape_line = 0x7f080475;

  public static int mbridge_shape_splash_circle_14 = 0x7f080476;

  public static int mbridge_shape_splash_corners_14 = 0x7f080477;

  public static int mbridge_shape_splash_rightbottom_corners_10 = 0x7f080478;

  public static int mbridge_slide_hand = 0x7f080479;

  public static int mbridge_slide_rightarrow = 0x7f08047a;

  public static int mbridge_splash_ad_right_bottom_corner_en = 0x7f08047b;

  public static int mbridge_splash_ad_right_bottom_corner_zh = 0x7f08047c;

  public static int mbridge_splash_btn_arrow_right = 0x7f08047d;

  public static int mbridge_splash_btn_circle = 0x7f08047e;

  public static int mbridge_splash_btn_finger = 0x7f08047f;

  public static int mbridge_splash_btn_go = 0x7f080480;

  public static int mbridge_splash_btn_light = 0x7f080481;

  public static int mbridge_splash_button_bg_gray = 0x7f080482;

  public static int mbridge_splash_button_bg_gray_55 = 0x7f080483;

  public static int mbridge_splash_button_bg_green = 0x7f080484;

  public static int mbridge_splash_close_bg = 0x7f080485;

  public static int mbridge_splash_m_circle = 0x7f080486;

  public static int mbridge_splash_notice = 0x7f080487;

  public static int mbridge_splash_pop_ad = 0x7f080488;

  public static int mbridge_splash_pop_ad_en = 0x7f080489;

  public static int mbridge_splash_popview_close = 0x7f08048a;

  public static int mbridge_splash_popview_default = 0x7f08048b;

  public static int mbridge_video_common_full_star = 0x7f08048c;

  public static int mbridge_video_common_full_while_star = 0x7f08048d;

  public static int mbridge_video_common_half_star = 0x7f08048e;

  /**
   * The mtrl_ fields start at 0x494 (1172) after mbridge_video_common_half_star at 0x48e (1166),
   * leaving indices 1167–1171 without a field here.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f080494;

  public static int mtrl_checkbox_button = 0x7f080495;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f080496;

  public static int mtrl_checkbox_button_icon = 0x7f080497;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080498;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080499;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08049a;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08049b;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08049c;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08049d;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f08049e;

  public static int mtrl_dialog_background = 0x7f08049f;

  public static int mtrl_dropdown_arrow = 0x7f0804a0;

  public static int mtrl_ic_arrow_drop_down = 0x7f0804a1;

  public static int mtrl_ic_arrow_drop_up = 0x7f0804a2;

  public static int mtrl_ic_cancel = 0x7f0804a3;

  public static int mtrl_ic_check_mark = 0x7f0804a4;

  public static int mtrl_ic_checkbox_checked = 0x7f0804a5;

  public static int mtrl_ic_checkbox_unchecked = 0x7f0804a6;

  public static int mtrl_ic_error = 0x7f0804a7;

  public static int mtrl_ic_indeterminate = 0x7f0804a8;

  public static int mtrl_navigation_bar_item_background = 0x7f0804a9;

  public static int mtrl_popupmenu_background = 0x7f0804aa;

  public static int mtrl_popupmenu_background_overlay = 0x7f0804ab;

  /**
   * The ten mtrl_switch_thumb fields run 0x4ac–0x4b5 (1196–1205). Each state and each transition
   * such as checked_unchecked or pressed_unchecked is its own entry, so callers name the exact
   * state drawable they need.
   */
  public static int mtrl_switch_thumb = 0x7f0804ac;

  public static int mtrl_switch_thumb_checked = 0x7f0804ad;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f0804ae;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f0804af;

  public static int mtrl_switch_thumb_pressed = 0x7f0804b0;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f0804b1;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0804b2;

  public static int mtrl_switch_thumb_unchecked = 0x7f0804b3;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f0804b4;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0804b5;

  public static int mtrl_switch_track = 0x7f0804b6;

  public static int mtrl_switch_track_decoration = 0x7f0804b7;

  public static int mtrl_tabs_default_indicator = 0x7f0804b8;

  /**
   * navigation_empty_icon is 0x4be (1214), after mtrl_tabs_default_indicator at 0x4b8 (1208). Like
   * every field, it is a non-zero positive int, so a caller can treat 0 as "no drawable chosen"
   * without colliding with it.
   */
  public static int navigation_empty_icon = 0x7f0804be;

  public static int notification_action_background = 0x7f0804c0;

  public static int notification_bg = 0x7f0804c1;

  public static int notification_bg_low = 0x7f0804c2;

  public static int notification_bg_low_normal = 0x7f0804c3;

  public static int notification_bg_low_pressed = 0x7f0804c4;

  public static int notification_bg_normal = 0x7f0804c5;

  public static int notification_bg_normal_pressed = 0x7f0804c6;

  public static int notification_icon_background = 0x7f0804c7;

  public static int notification_oversize_large_icon_bg = 0x7f0804c8;

  public static int notification_template_icon_bg = 0x7f0804c9;

  public static int notification_template_icon_low_bg = 0x7f0804ca;

  public static int notification_tile_bg = 0x7f0804cb;

  public static int notify_panel_notification_icon_bg = 0x7f0804cc;

  public static int offline_dialog_background = 0x7f0804ce;

  public static int offline_dialog_default_icon_42dp = 0x7f0804cf;

  public static int outline_skip_next_white_18dp = 0x7f0804de;

  public static int outline_volume_off_white_18dp = 0x7f0804df;

  public static int outline_volume_up_white_18dp = 0x7f0804e0;

  /**
   * test_level_drawable is 0x640 (1600), while outline_volume_up_white_18dp before it is 0x4e0
   * (1248). The span of 351 indices between them has no field in this class.
   */
  public static int test_level_drawable = 0x7f080640;

  public static int tooltip_frame_dark = 0x7f08064c;

  public static int tooltip_frame_light = 0x7f08064d;

  /**
   * The tt_ group is a contiguous run of 193 fields from 0x65d (1629) to 0x71d (1821). It is the
   * second-longest unbroken run here, after the mbridge_ block.
   */
  public static int tt_ad_arrow_backward = 0x7f08065d;

  public static int tt_ad_arrow_backward_wrapper = 0x7f08065e;

  public static int tt_ad_arrow_forward = 0x7f08065f;

  public static int tt_ad_arrow_forward_wrapper = 0x7f080660;

  public static int tt_ad_closed_background_300_250 = 0x7f080661;

  public static int tt_ad_closed_background_320_50 = 0x7f080662;

  public static int tt_ad_closed_logo_red = 0x7f080663;

  public static int tt_ad_cover_btn_begin_bg = 0x7f080664;

  public static int tt_ad_download_progress_bar_horizontal = 0x7f080665;

  public static int tt_ad_feedback = 0x7f080666;

  public static int tt_ad_landing_loading_three_left = 0x7f080667;

  public static int tt_ad_landing_loading_three_mid = 0x7f080668;

  public static int tt_ad_landing_loading_three_right = 0x7f080669;

  public static int tt_ad_link = 0x7f08066a;

  public static int tt_ad_loading_rect = 0x7f08066b;

  public static int tt_ad_loading_three_left = 0x7f08066c;

  public static int tt_ad_loading_three_mid = 0x7f08066d;

  public static int tt_ad_loading_three_right = 0x7f08066e;

  public static int tt_ad_logo = 0x7f08066f;

  public static int tt_ad_logo_bg = 0x7f080670;

  public static int tt_ad_logo_new = 0x7f080671;

  public static int tt_ad_logo_reward_full = 0x7f080672;

  public static int tt_ad_refresh = 0x7f080673;

  public static int tt_ad_report_info_bg = 0x7f080674;

  public static int tt_ad_report_info_button_bg = 0x7f080675;

  public static int tt_ad_skip_btn_bg = 0x7f080676;

  /**
   * tt_ad_skip_btn_bg2 (0x677, 1655) directly follows tt_ad_skip_btn_bg (0x676, 1654), because a
   * name sorts before any longer name it prefixes.
   */
  public static int tt_ad_skip_btn_bg2 = 0x7f080677;

  public static int tt_ad_threedots = 0x7f080678;

  public static int tt_ad_xmark = 0x7f080679;

  public static int tt_app_open_top_bg = 0x7f08067a;

  public static int tt_back_video = 0x7f08067b;

  public static int tt_backup_btn_1 = 0x7f08067c;

  public static int tt_backup_btn_2 = 0x7f08067d;

  public static int tt_blue_hand = 0x7f08067e;

  public static int tt_browser_download_selector = 0x7f08067f;

  public static int tt_browser_progress_style = 0x7f080680;

  public static int tt_button_back = 0x7f080681;

  public static int tt_button_blue_back = 0x7f080682;

  public static int tt_circle_solid_mian = 0x7f080683;

  public static int tt_close_btn = 0x7f080684;

  public static int tt_close_move_detail = 0x7f080685;

  public static int tt_close_move_details_normal = 0x7f080686;

  public static int tt_close_move_details_pressed = 0x7f080687;

  public static int tt_comment_tv = 0x7f080688;

  public static int tt_custom_dialog_bg = 0x7f080689;

  public static int tt_detail_video_btn_bg = 0x7f08068a;

  public static int tt_dislike_bottom_seletor = 0x7f08068b;

  public static int tt_dislike_cancle_bg_selector = 0x7f08068c;

  public static int tt_dislike_dialog_bg = 0x7f08068d;

  public static int tt_dislike_icon = 0x7f08068e;

  public static int tt_dislike_icon2 = 0x7f08068f;

  public static int tt_dislike_middle_seletor = 0x7f080690;

  public static int tt_dislike_top_bg = 0x7f080691;

  public static int tt_dislike_top_seletor = 0x7f080692;

  public static int tt_download_corner_bg = 0x7f080693;

  public static int tt_enlarge_video = 0x7f080694;

  public static int tt_forward_video = 0x7f080695;

  public static int tt_full_reward_loading_progress_style = 0x7f080696;

  public static int tt_interact_circle = 0x7f080697;

  public static int tt_interact_four_transparent_round_rect = 0x7f080698;

  public static int tt_interact_oval = 0x7f080699;

  public static int tt_interact_round_rect = 0x7f08069a;

  public static int tt_interact_round_rect_stroke = 0x7f08069b;

  public static int tt_item_background_material = 0x7f08069c;

  public static int tt_landingpage_loading_1_progress_style = 0x7f08069d;

  public static int tt_landingpage_loading_text_rect = 0x7f08069e;

  public static int tt_leftbackbutton_titlebar_photo_preview = 0x7f08069f;

  public static int tt_leftbackicon_selector = 0x7f0806a0;

  public static int tt_leftbackicon_selector_for_dark = 0x7f0806a1;

  public static int tt_lefterbackicon_titlebar = 0x7f0806a2;

  public static int tt_lefterbackicon_titlebar_for_dark = 0x7f0806a3;

  public static int tt_lefterbackicon_titlebar_press = 0x7f0806a4;

  public static int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0806a5;

  public static int tt_lefterbackicon_titlebar_press_wrapper = 0x7f0806a6;

  public static int tt_mute = 0x7f0806a7;

  public static int tt_mute_btn_bg = 0x7f0806a8;

  public static int tt_mute_wrapper = 0x7f0806a9;

  public static int tt_new_pause_video = 0x7f0806aa;

  public static int tt_new_pause_video_press = 0x7f0806ab;

  public static int tt_new_play_video = 0x7f0806ac;

  public static int tt_normalscreen_loading = 0x7f0806ad;

  public static int tt_pangle_ad_close_btn_bg = 0x7f0806ae;

  public static int tt_pangle_ad_close_drawable = 0x7f0806af;

  public static int tt_pangle_ad_mute_btn_bg = 0x7f0806b0;

  public static int tt_pangle_banner_btn_bg = 0x7f0806b1;

  public static int tt_pangle_btn_bg = 0x7f0806b2;

  public static int tt_pangle_close_icon = 0x7f0806b3;

  public static int tt_pangle_logo_white = 0x7f0806b4;

  public static int tt_pangle_star_empty_bg = 0x7f0806b5;

  public static int tt_pangle_star_full_bg = 0x7f0806b6;

  public static int tt_play_movebar_textpage = 0x7f0806b7;

  public static int tt_playable_btn_bk = 0x7f0806b8;

  public static int tt_playable_progress_style = 0x7f0806b9;

  public static int tt_privacy_back_icon = 0x7f0806ba;

  public static int tt_privacy_bg = 0x7f0806bb;

  public static int tt_privacy_btn_bg = 0x7f0806bc;

  public static int tt_privacy_progress_style = 0x7f0806bd;

  public static int tt_privacy_webview_bg = 0x7f0806be;

  public static int tt_refreshing_video_textpage = 0x7f0806bf;

  public static int tt_refreshing_video_textpage_normal = 0x7f0806c0;

  public static int tt_refreshing_video_textpage_pressed = 0x7f0806c1;

  public static int tt_reward_countdown_bg = 0x7f0806c2;

  public static int tt_reward_dislike_icon = 0x7f0806c3;

  public static int tt_reward_full_feedback = 0x7f0806c4;

  public static int tt_reward_full_mute = 0x7f0806c5;

  public static int tt_reward_full_new_bar_bg = 0x7f0806c6;

  public static int tt_reward_full_new_bar_btn_bg = 0x7f0806c7;

  public static int tt_reward_full_unmute = 0x7f0806c8;

  public static int tt_reward_full_video_backup_btn_bg = 0x7f0806c9;

  public static int tt_reward_video_download_btn_bg = 0x7f0806ca;

  public static int tt_seek_progress = 0x7f0806cb;

  public static int tt_seek_thumb = 0x7f0806cc;

  public static int tt_seek_thumb_fullscreen = 0x7f0806cd;

  public static int tt_seek_thumb_fullscreen_press = 0x7f0806ce;

  public static int tt_seek_thumb_fullscreen_selector = 0x7f0806cf;

  public static int tt_seek_thumb_normal = 0x7f0806d0;

  public static int tt_seek_thumb_press = 0x7f0806d1;

  public static int tt_shadow_btn_back = 0x7f0806d2;

  public static int tt_shadow_btn_back_withoutnight = 0x7f0806d3;

  public static int tt_shadow_fullscreen_top = 0x7f0806d4;

  public static int tt_shadow_lefterback_titlebar = 0x7f0806d5;

  public static int tt_shadow_lefterback_titlebar_press = 0x7f0806d6;

  public static int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0806d7;

  public static int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0806d8;

  public static int tt_shrink_fullscreen = 0x7f0806d9;

  public static int tt_shrink_video = 0x7f0806da;

  public static int tt_skip_btn = 0x7f0806db;

  public static int tt_skip_btn_wrapper = 0x7f0806dc;

  public static int tt_slide_up_1 = 0x7f0806dd;

  /**
   * String order, not numeric order, places tt_slide_up_10 right after tt_slide_up_1. _1 is 0x6dd
   * (1757), _10 is 0x6de (1758) and _15 is 0x6e3 (1763). Code that builds a frame sequence must
   * list the fields by their numbers, because iterating by ID would play 1, 10, 11… before 2.
   */
  public static int tt_slide_up_10 = 0x7f0806de;

  public static int tt_slide_up_11 = 0x7f0806df;

  public static int tt_slide_up_12 = 0x7f0806e0;

  public static int tt_slide_up_13 = 0x7f0806e1;

  public static int tt_slide_up_14 = 0x7f0806e2;

  public static int tt_slide_up_15 = 0x7f0806e3;

  /**
   * tt_slide_up_2 is 0x6e4 (1764), one above _15. The digits from _2 to _9 then run up to 0x6eb
   * (1771). The gap between the numbers in the names and the IDs is largest here, at the _15 to _2
   * step.
   */
  public static int tt_slide_up_2 = 0x7f0806e4;

  public static int tt_slide_up_3 = 0x7f0806e5;

  public static int tt_slide_up_4 = 0x7f0806e6;

  public static int tt_slide_up_5 = 0x7f0806e7;

  public static int tt_slide_up_6 = 0x7f0806e8;

  public static int tt_slide_up_7 = 0x7f0806e9;

  public static int tt_slide_up_8 = 0x7f0806ea;

  public static int tt_slide_up_9 = 0x7f0806eb;

  public static int tt_splash_brush_bg = 0x7f0806ec;

  public static int tt_splash_hand = 0x7f0806ed;

  public static int tt_splash_hand2 = 0x7f0806ee;

  public static int tt_splash_hand3 = 0x7f0806ef;

  public static int tt_splash_mute = 0x7f0806f0;

  public static int tt_splash_rock = 0x7f0806f1;

  public static int tt_splash_shake_hand = 0x7f0806f2;

  public static int tt_splash_slide_right_bg = 0x7f0806f3;

  public static int tt_splash_slide_right_circle = 0x7f0806f4;

  public static int tt_splash_slide_up_10 = 0x7f0806f5;

  public static int tt_splash_slide_up_arrow = 0x7f0806f6;

  public static int tt_splash_slide_up_bg = 0x7f0806f7;

  public static int tt_splash_slide_up_circle = 0x7f0806f8;

  public static int tt_splash_slide_up_finger = 0x7f0806f9;

  public static int tt_splash_twist = 0x7f0806fa;

  public static int tt_splash_unlock_btn_bg = 0x7f0806fb;

  public static int tt_splash_unlock_icon_empty = 0x7f0806fc;

  public static int tt_splash_unlock_image_arrow = 0x7f0806fd;

  public static int tt_splash_unlock_image_arrow_wrapper = 0x7f0806fe;

  public static int tt_splash_unlock_image_go = 0x7f0806ff;

  public static int tt_splash_unmute = 0x7f080700;

  /**
   * tt_star (0x701, 1793) and tt_star_thick (0x702, 1794) are adjacent because the shorter name is
   * a prefix of the longer.
   */
  public static int tt_star = 0x7f080701;

  public static int tt_star_thick = 0x7f080702;

  public static int tt_stop_movebar_textpage = 0x7f080703;

  public static int tt_suggestion_logo = 0x7f080704;

  public static int tt_titlebar_close = 0x7f080705;

  public static int tt_titlebar_close_drawable = 0x7f080706;

  public static int tt_titlebar_close_for_dark = 0x7f080707;

  public static int tt_titlebar_close_press = 0x7f080708;

  public static int tt_titlebar_close_press_for_dark = 0x7f080709;

  public static int tt_titlebar_close_seletor = 0x7f08070a;

  public static int tt_titlebar_close_seletor_for_dark = 0x7f08070b;

  public static int tt_unmute = 0x7f08070c;

  public static int tt_unmute_wrapper = 0x7f08070d;

  public static int tt_up_slide = 0x7f08070e;

  public static int tt_user = 0x7f08070f;

  public static int tt_user_info = 0x7f080710;

  public static int tt_video_black_desc_gradient = 0x7f080711;

  public static int tt_video_close = 0x7f080712;

  public static int tt_video_close_drawable = 0x7f080713;

  public static int tt_video_loading_progress_bar = 0x7f080714;

  public static int tt_video_progress = 0x7f080715;

  public static int tt_video_progress_drawable = 0x7f080716;

  public static int tt_white_hand = 0x7f080717;

  public static int tt_white_lefterbackicon_titlebar = 0x7f080718;

  public static int tt_white_lefterbackicon_titlebar_press = 0x7f080719;

  public static int tt_white_righterbackicon_titlebar = 0x7f08071a;

  public static int tt_white_slide_up = 0x7f08071b;

  public static int tt_wriggle_union = 0x7f08071c;

  public static int tt_wriggle_union_white = 0x7f08071d;

  /**
   * white_hand closes the table at 0x72d (1837), the highest index here. It follows
   * tt_wriggle_union_white at 0x71d (1821), with indices 1822–1836 carrying no field in this
   * class.
   */
  public static int white_hand = 0x7f08072d;
}
