/*
 * Holds a flat table of named int values that other code reads by field name, with no methods and
 * no instance state, so there is no call order to keep. Each value is written in hexadecimal and
 * each begins with 0x7f08, which keeps them all positive as Java ints. Going down the list, the
 * values rise in the same order as the names sort, so a neighbouring name usually has a
 * neighbouring value. That order comes from the names, though, not from any number or state word
 * inside a name, and the worked cases below show where the arithmetic between neighbours breaks.
 */
package com.miribex.libfacesnap;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance holds nothing because every field is static. Fields are reached
 * through the class name.
 */
public final class R$drawable {

  /**
   * The first and lowest value in the table. In decimal, 0x7f080033 is 2131230771 (0x7f080000 is
   * 2131230720, plus 0x33, which is 51). Logs and debuggers often print these ints in decimal, so
   * that form is the one to search for. Like every field here it is static but not final, so any
   * code can assign it, and every later reader then sees the new value.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080033;

  /**
   * Because these fields are not final, they are not constant expressions. Java therefore rejects
   * them as case labels in a switch, and code that branches on one of these values has to compare
   * with if and else instead. Each read also fetches the field at run time rather than having a
   * copy built into the caller.
   */
  public static int abc_action_bar_item_background_material = 0x7f080034;

  public static int abc_btn_borderless_material = 0x7f080035;

  public static int abc_btn_check_material = 0x7f080036;

  public static int abc_btn_check_material_anim = 0x7f080037;

  /**
   * This field and the next hold 0x7f080038 and 0x7f080039, next to each other even though their
   * suffixes read 000 and 015. A value is set by the field's place in the sorted list, not by the
   * digits in its name, so no value can be worked out from a suffix.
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
   * The same holds here: suffixes 00001 and 00012 map to 0x7f080040 and 0x7f080041, one apart.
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
   * The last field in the unbroken run that starts at 0x7f080033. The next value, 0x7f0800c8, is
   * 0x47 (71) higher, so no field in this table holds any of the 70 values in between. A check
   * that only tests whether a value lies between the first and last field would therefore accept
   * ints that match no name here.
   */
  public static int abc_vector_test = 0x7f080081;

  public static int album_at_top_bg = 0x7f0800c8;

  public static int album_list_divider = 0x7f0800c9;

  public static int album_next_bg = 0x7f0800ca;

  public static int album_next_bg3 = 0x7f0800cb;

  public static int album_photo_big_bg = 0x7f0800cc;

  public static int album_select_pic_bg = 0x7f0800cd;

  /**
   * Jumps from 0x7f0800cd to 0x7f080113, with 69 unused values between them. Neighbours by name
   * are not always neighbours by value.
   */
  public static int animal = 0x7f080113;

  public static int at_top_img = 0x7f080168;

  public static int avd_hide_password = 0x7f080169;

  public static int avd_show_password = 0x7f08016a;

  public static int back = 0x7f08016b;

  public static int back_new_version = 0x7f08016c;

  public static int back_new_version_press = 0x7f08016d;

  public static int back_normal = 0x7f08016e;

  public static int back_press = 0x7f08016f;

  public static int back_pressed = 0x7f080170;

  public static int basic_main_color = 0x7f080171;

  public static int basic_mian_bg_color = 0x7f080172;

  public static int basic_selector_color = 0x7f080173;

  public static int bg_pop = 0x7f080180;

  public static int blackimg = 0x7f080187;

  public static int blur = 0x7f080188;

  public static int blur_press = 0x7f080189;

  public static int blur_round = 0x7f08018a;

  public static int bluroverlap = 0x7f08018b;

  public static int bluroverlap_press = 0x7f08018c;

  public static int bottom_bar_selected = 0x7f08018d;

  public static int brush_width_seekbar = 0x7f080190;

  public static int brush_width_seekthumb = 0x7f080191;

  /**
   * The value 0x7f080192 is followed by 0x7f080195 on the next field, so two values in between are
   * unused.
   */
  public static int bt_go = 0x7f080192;

  public static int bt_linearlayout = 0x7f080195;

  public static int btn_ad_go = 0x7f080196;

  public static int btn_back_new_version = 0x7f0801a1;

  public static int btn_back_version = 0x7f0801a2;

  public static int btn_back_white = 0x7f0801a3;

  /**
   * These five fields take 0x7f0801a4 to 0x7f0801a8 in name order: filter, frame, shuter, switch,
   * timer. The camera_ fields further down that share these word endings sit in a different range
   * starting at 0x7f080214. Nothing in the values links a btn_camera_ field to its camera_
   * namesake, so each one has to be looked up by name.
   */
  public static int btn_camera_filter = 0x7f0801a4;

  public static int btn_camera_frame = 0x7f0801a5;

  public static int btn_camera_shuter = 0x7f0801a6;

  public static int btn_camera_switch = 0x7f0801a7;

  public static int btn_camera_timer = 0x7f0801a8;

  public static int btn_checkbox_checked_mtrl = 0x7f0801a9;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801aa;

  public static int btn_checkbox_unchecked_mtrl = 0x7f0801ab;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ac;

  /**
   * The four brush styles are consecutive, 0x7f0801ad to 0x7f0801b0, so style n equals style1 plus
   * n minus 1 for n from 1 to 4. For example, style3 is 0x7f0801ad plus 2, which is 0x7f0801af.
   * Arithmetic like this only matches the values as listed. Reading the field by name stays
   * correct even if a value changes.
   */
  public static int btn_color_splash_paint_brush_style1 = 0x7f0801ad;

  public static int btn_color_splash_paint_brush_style2 = 0x7f0801ae;

  public static int btn_color_splash_paint_brush_style3 = 0x7f0801af;

  public static int btn_color_splash_paint_brush_style4 = 0x7f0801b0;

  public static int btn_color_splash_position_reset = 0x7f0801b1;

  public static int btn_color_splash_redo = 0x7f0801b2;

  public static int btn_color_splash_reset = 0x7f0801b3;

  public static int btn_color_splash_top_cancel = 0x7f0801b4;

  public static int btn_color_splash_top_ok = 0x7f0801b5;

  public static int btn_color_splash_undo = 0x7f0801b6;

  public static int btn_editphoto = 0x7f0801b9;

  public static int btn_gift_color = 0x7f0801be;

  public static int btn_home_camera = 0x7f0801bf;

  public static int btn_home_gallery = 0x7f0801c0;

  public static int btn_label_label = 0x7f0801c1;

  public static int btn_label_love = 0x7f0801c2;

  public static int btn_label_new_year = 0x7f0801c3;

  public static int btn_radio_off_mtrl = 0x7f0801ca;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0801cb;

  public static int btn_radio_on_mtrl = 0x7f0801cc;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0801cd;

  /**
   * The four share buttons run facebook, instagram, more, save at 0x7f0801db to 0x7f0801de. That
   * is alphabetical order, not necessarily the order in which anything shows them.
   */
  public static int btn_share_facebook = 0x7f0801db;

  public static int btn_share_instagram = 0x7f0801dc;

  public static int btn_share_more = 0x7f0801dd;

  public static int btn_share_save = 0x7f0801de;

  public static int btn_single_selector_camera = 0x7f0801df;

  public static int btn_square_adjust = 0x7f0801ea;

  public static int btn_square_blur = 0x7f0801eb;

  public static int btn_square_bluroverlap = 0x7f0801ec;

  public static int btn_square_collage = 0x7f0801ed;

  public static int btn_square_collage_adjust = 0x7f0801ee;

  public static int btn_square_colorfulbg = 0x7f0801ef;

  public static int btn_square_dblur = 0x7f0801f0;

  public static int btn_square_edit = 0x7f0801f1;

  /**
   * The five edit tool fields take 0x7f0801f2 to 0x7f0801f6 in the order h_mirror, left90,
   * orignial, right90, v_mirror. An array indexed by the offset from the first one would follow
   * that order, not a rotation or mirror sequence.
   */
  public static int btn_square_edit_tool_h_mirror = 0x7f0801f2;

  public static int btn_square_edit_tool_left90 = 0x7f0801f3;

  public static int btn_square_edit_tool_orignial = 0x7f0801f4;

  public static int btn_square_edit_tool_right90 = 0x7f0801f5;

  public static int btn_square_edit_tool_v_mirror = 0x7f0801f6;

  public static int btn_square_effect = 0x7f0801f7;

  public static int btn_square_feather = 0x7f0801f8;

  public static int btn_square_fill = 0x7f0801f9;

  public static int btn_square_filter = 0x7f0801fa;

  public static int btn_square_frame = 0x7f0801fb;

  public static int btn_square_mosaic = 0x7f0801fc;

  public static int btn_square_overlap = 0x7f0801fd;

  public static int btn_square_reset = 0x7f0801fe;

  public static int btn_square_scale = 0x7f0801ff;

  public static int btn_square_shadow = 0x7f080200;

  public static int btn_square_snap = 0x7f080201;

  public static int btn_square_sticker = 0x7f080202;

  public static int btn_square_text = 0x7f080203;

  public static int btn_text_done = 0x7f080206;

  public static int btn_video_prompt_download = 0x7f080209;

  public static int button_selector_basic_switch = 0x7f08020a;

  public static int button_selector_basic_toor = 0x7f08020b;

  public static int button_selector_ll_back = 0x7f08020c;

  public static int button_selector_ll_ok = 0x7f08020d;

  public static int camera = 0x7f08020e;

  /**
   * Five consecutive values, 0x7f08020f to 0x7f080213, so num_n equals num_1 plus n minus 1. For
   * example, num_4 is 0x7f08020f plus 3, which is 0x7f080212. This works only because every suffix
   * is a single digit, so sorting by name matches counting order. The process_dlg_icon fields
   * below show how two-digit suffixes break it.
   */
  public static int camera_count_down_num_1 = 0x7f08020f;

  public static int camera_count_down_num_2 = 0x7f080210;

  public static int camera_count_down_num_3 = 0x7f080211;

  public static int camera_count_down_num_4 = 0x7f080212;

  public static int camera_count_down_num_5 = 0x7f080213;

  /**
   * Plain, disable, press and sample take 0x7f080214 to 0x7f080217. The state variants follow name
   * order, so _disable comes before _press. The offset from the plain field to its _press field is
   * 2 here, not 1.
   */
  public static int camera_filter = 0x7f080214;

  public static int camera_filter_disable = 0x7f080215;

  public static int camera_filter_press = 0x7f080216;

  public static int camera_filter_sample = 0x7f080217;

  public static int camera_frame = 0x7f080218;

  public static int camera_frame_disable = 0x7f080219;

  public static int camera_frame_press = 0x7f08021a;

  public static int camera_frameborder = 0x7f08021b;

  public static int camera_gallery = 0x7f08021c;

  public static int camera_gallery_press = 0x7f08021d;

  public static int camera_press = 0x7f08021e;

  /**
   * Shuter, disable and press hold 0x7f08021f, 0x7f080220 and 0x7f080221. The pair that follows,
   * switch, also has three variants, so in this stretch a base name plus 2 lands on its _press
   * field. Elsewhere the offset is different.
   */
  public static int camera_shuter = 0x7f08021f;

  public static int camera_shuter_disable = 0x7f080220;

  public static int camera_shuter_press = 0x7f080221;

  public static int camera_switch = 0x7f080222;

  public static int camera_switch_disable = 0x7f080223;

  public static int camera_switch_press = 0x7f080224;

  public static int camera_timer = 0x7f080225;

  public static int camera_timer_press = 0x7f080226;

  /**
   * The four collage_ fields are not contiguous: 0x7f08022b, 0x7f08022f, 0x7f08023f and
   * 0x7f080240. Between adjust and corner there are 3 unused values, and between corner and inner
   * there are 15.
   */
  public static int collage_adjust = 0x7f08022b;

  public static int collage_corner = 0x7f08022f;

  public static int collage_inner = 0x7f08023f;

  public static int collage_outer = 0x7f080240;

  /**
   * From 0x7f080262 to 0x7f08026f there are seven pairs: adjust, bg, effect, shadow, sticker, temp
   * and text. In each pair the _press field is the plain field plus 1. For example, sticker is
   * 0x7f08026a and sticker_press is 0x7f08026b.
   */
  public static int collageicon_adjust = 0x7f080262;

  public static int collageicon_adjust_press = 0x7f080263;

  public static int collageicon_bg = 0x7f080264;

  public static int collageicon_bg_press = 0x7f080265;

  public static int collageicon_effect = 0x7f080266;

  public static int collageicon_effect_press = 0x7f080267;

  public static int collageicon_shadow = 0x7f080268;

  public static int collageicon_shadow_press = 0x7f080269;

  public static int collageicon_sticker = 0x7f08026a;

  public static int collageicon_sticker_press = 0x7f08026b;

  public static int collageicon_temp = 0x7f08026c;

  public static int collageicon_temp_press = 0x7f08026d;

  public static int collageicon_text = 0x7f08026e;

  public static int collageicon_text_press = 0x7f08026f;

  /**
   * The four color_picker_dialog fields are consecutive, 0x7f080270 to 0x7f080273, and the
   * color_splash run that follows starts right after at 0x7f080274.
   */
  public static int color_picker_dialog_arrow = 0x7f080270;

  public static int color_picker_dialog_circle = 0x7f080271;

  public static int color_picker_dialog_cursor = 0x7f080272;

  public static int color_picker_dialog_hue = 0x7f080273;

  public static int color_splash_circle = 0x7f080274;

  public static int color_splash_color_picker = 0x7f080275;

  public static int color_splash_gray = 0x7f080276;

  public static int color_splash_layout_press = 0x7f080277;

  public static int color_splash_move = 0x7f080278;

  public static int color_splash_move_press = 0x7f080279;

  public static int color_splash_original = 0x7f08027a;

  /**
   * Here each style's _press field sits between it and the next style. Style n is therefore
   * 0x7f08027b plus 2 times (n minus 1), and its press is one more. For example, style3 is
   * 0x7f08027b plus 4, which is 0x7f08027f, and style3_press is 0x7f080280. This is not the step
   * of 1 used by the btn_color_splash_paint_brush fields.
   */
  public static int color_splash_paint_brush_style1 = 0x7f08027b;

  public static int color_splash_paint_brush_style1_press = 0x7f08027c;

  public static int color_splash_paint_brush_style2 = 0x7f08027d;

  public static int color_splash_paint_brush_style2_press = 0x7f08027e;

  public static int color_splash_paint_brush_style3 = 0x7f08027f;

  public static int color_splash_paint_brush_style3_press = 0x7f080280;

  public static int color_splash_paint_brush_style4 = 0x7f080281;

  public static int color_splash_paint_brush_style4_press = 0x7f080282;

  public static int color_splash_position_reset = 0x7f080283;

  public static int color_splash_position_reset_press = 0x7f080284;

  public static int color_splash_prompt = 0x7f080285;

  public static int color_splash_recolor = 0x7f080286;

  public static int color_splash_recolor_press = 0x7f080287;

  /**
   * The _selector field at 0x7f080288 comes after recolor_press at 0x7f080287 because of name
   * order. It is a third field beside the pair, not part of it.
   */
  public static int color_splash_recolor_selector = 0x7f080288;

  public static int color_splash_redo = 0x7f080289;

  public static int color_splash_redo_press = 0x7f08028a;

  public static int color_splash_reset = 0x7f08028b;

  public static int color_splash_reset_press = 0x7f08028c;

  public static int color_splash_top_cancel = 0x7f08028d;

  public static int color_splash_top_cancel_press = 0x7f08028e;

  public static int color_splash_top_ok = 0x7f08028f;

  public static int color_splash_top_ok_press = 0x7f080290;

  public static int color_splash_undo = 0x7f080291;

  public static int color_splash_undo_press = 0x7f080292;

  /**
   * The run of values breaks here: 0x7f080292 is followed by 0x7f0802ae, leaving 27 values unused.
   */
  public static int confirm_btn_color = 0x7f0802ae;

  /**
   * The eight custom_tab_indicator fields are consecutive, 0x7f0802b2 to 0x7f0802b9. The plain
   * name comes first, then _divider, then the selected and unselected variants in name order.
   */
  public static int custom_tab_indicator = 0x7f0802b2;

  public static int custom_tab_indicator_divider = 0x7f0802b3;

  public static int custom_tab_indicator_selected = 0x7f0802b4;

  public static int custom_tab_indicator_selected_focused = 0x7f0802b5;

  public static int custom_tab_indicator_selected_pressed = 0x7f0802b6;

  public static int custom_tab_indicator_unselected = 0x7f0802b7;

  public static int custom_tab_indicator_unselected_focused = 0x7f0802b8;

  public static int custom_tab_indicator_unselected_pressed = 0x7f0802b9;

  public static int dblur = 0x7f0802be;

  public static int dblur_press = 0x7f0802bf;

  public static int del = 0x7f0802c0;

  public static int design_fab_background = 0x7f0802c1;

  public static int design_ic_visibility = 0x7f0802c2;

  public static int design_ic_visibility_off = 0x7f0802c3;

  public static int design_password_eye = 0x7f0802c4;

  public static int design_snackbar_background = 0x7f0802c5;

  public static int download = 0x7f0802cb;

  public static int drop_down = 0x7f0802cd;

  public static int drop_up = 0x7f0802ce;

  public static int eclosion = 0x7f0802cf;

  public static int eclosion_press = 0x7f0802d0;

  public static int edit_ok_btn = 0x7f0802d1;

  public static int effect = 0x7f0802d2;

  /**
   * There is a gap of two unused values, 0x7f0802d3 and 0x7f0802d4, between effect at 0x7f0802d2
   * and this field.
   */
  public static int effect_frosted_glass_seekbar = 0x7f0802d5;

  public static int effect_frosted_glass_seekpart = 0x7f0802d6;

  public static int effect_frosted_glass_seekpoint = 0x7f0802d7;

  public static int effect_frosted_glass_seekpointselect = 0x7f0802d8;

  public static int effect_frosted_glass_seekthumb = 0x7f0802d9;

  public static int effect_frosted_glass_seektotal = 0x7f0802da;

  /**
   * The _press form of effect is 0x7f0802e0, which is 14 above effect at 0x7f0802d2 because the
   * six effect_frosted_glass fields and some unused values sort between them. Code that adds 1 to
   * a base value to reach its pressed form would land on a different field here.
   */
  public static int effect_press = 0x7f0802e0;

  public static int emotion = 0x7f0802e3;

  public static int filter_divideline = 0x7f0802ef;

  public static int filter_pop = 0x7f0802f0;

  /**
   * Here home is 0x7f080304 and home_press is 0x7f08030a, 6 apart, with the home_menu fields in
   * between.
   */
  public static int home = 0x7f080304;

  public static int home_menu_feedback = 0x7f080306;

  public static int home_menu_followus = 0x7f080307;

  public static int home_menu_rate = 0x7f080308;

  public static int home_menu_share = 0x7f080309;

  public static int home_press = 0x7f08030a;

  public static int home_title = 0x7f08030b;

  public static int home_top_openmenu = 0x7f08030c;

  public static int homebt = 0x7f08030d;

  public static int homebt_border = 0x7f08030e;

  public static int ic_action_previous_item = 0x7f080326;

  public static int ic_clock_black_24dp = 0x7f080330;

  public static int ic_keyboard_black_24dp = 0x7f08033e;

  public static int ic_launcher = 0x7f08033f;

  public static int ic_mtrl_checked_circle = 0x7f080344;

  public static int ic_mtrl_chip_checked_black = 0x7f080345;

  public static int ic_mtrl_chip_checked_circle = 0x7f080346;

  public static int ic_mtrl_chip_close_circle = 0x7f080347;

  /**
   * These two fields hold 0x7f08034b and 0x7f08034c. The ps_ic_select_dir pair further down holds
   * 0x7f08052f and 0x7f080530, so the two pairs are separate entries with separate values.
   */
  public static int ic_select_dir = 0x7f08034b;

  public static int ic_select_dir_hide = 0x7f08034c;

  public static int img_bg_del = 0x7f080367;

  public static int img_bg_downlaod = 0x7f080368;

  public static int img_camera = 0x7f080370;

  public static int img_editor_close = 0x7f080373;

  public static int img_editor_filter = 0x7f080374;

  public static int img_editor_horizontal = 0x7f080375;

  public static int img_editor_left = 0x7f080376;

  public static int img_editor_line = 0x7f080377;

  public static int img_editor_right = 0x7f080378;

  public static int img_editor_vertical = 0x7f080379;

  public static int img_gradient_change = 0x7f08037b;

  public static int img_home_camera = 0x7f08037c;

  public static int img_home_camera_select = 0x7f08037d;

  public static int img_home_collage = 0x7f08037e;

  public static int img_home_collage_select = 0x7f08037f;

  public static int img_home_photo = 0x7f080381;

  public static int img_home_photo_select = 0x7f080382;

  public static int img_home_rate = 0x7f080383;

  public static int img_home_rate_select = 0x7f080384;

  public static int img_home_share = 0x7f080387;

  public static int img_home_share_select = 0x7f080388;

  public static int img_item_override_select = 0x7f080389;

  public static int img_item_select = 0x7f08038a;

  /**
   * The img_label fields sort as text, so the numbers in their names do not run in counting order.
   * The order is 10, 10_2, 11, 11_2, 12, 14, 14_2, 15 through 19, then 2, 20, 21, 3, 4, 7, 8, 9,
   * 9_2. No field exists for labels 1, 5, 6 or 13. A label number cannot be turned into a value by
   * adding it to a base.
   */
  public static int img_label_10 = 0x7f08038b;

  public static int img_label_10_2 = 0x7f08038c;

  public static int img_label_11 = 0x7f08038d;

  public static int img_label_11_2 = 0x7f08038e;

  public static int img_label_12 = 0x7f08038f;

  public static int img_label_14 = 0x7f080390;

  public static int img_label_14_2 = 0x7f080391;

  public static int img_label_15 = 0x7f080392;

  public static int img_label_16 = 0x7f080393;

  public static int img_label_17 = 0x7f080394;

  public static int img_label_18 = 0x7f080395;

  public static int img_label_19 = 0x7f080396;

  /**
   * Worked case: img_label_2 is 0x7f080397. It sits between img_label_19 at 0x7f080396 and
   * img_label_20 at 0x7f080398, and is nowhere near img_label_3 at 0x7f08039a.
   */
  public static int img_label_2 = 0x7f080397;

  public static int img_label_20 = 0x7f080398;

  public static int img_label_21 = 0x7f080399;

  public static int img_label_3 = 0x7f08039a;

  public static int img_label_4 = 0x7f08039b;

  public static int img_label_7 = 0x7f08039c;

  public static int img_label_8 = 0x7f08039d;

  public static int img_label_9 = 0x7f08039e;

  public static int img_label_9_2 = 0x7f08039f;

  public static int img_label_label = 0x7f0803a0;

  public static int img_label_list_top = 0x7f0803a1;

  public static int img_label_love = 0x7f0803a2;

  public static int img_label_new_year = 0x7f0803a3;

  public static int img_label_top_bar_back = 0x7f0803a6;

  public static int img_leftmenu_btn = 0x7f0803a7;

  public static int img_online_bg_top_back = 0x7f0803a8;

  public static int img_online_bg_top_back_pressed = 0x7f0803a9;

  public static int img_picture_sticker = 0x7f0803aa;

  public static int img_picture_sticker_pressed = 0x7f0803ab;

  public static int img_remove = 0x7f0803ae;

  public static int img_right = 0x7f0803af;

  public static int img_sticker_delete = 0x7f0803b2;

  public static int img_sticker_download = 0x7f0803b3;

  public static int img_text_sticker = 0x7f0803b4;

  public static int img_text_sticker_pressed = 0x7f0803b5;

  public static int img_white_back = 0x7f0803b6;

  public static int img_white_back_press = 0x7f0803b7;

  public static int imglike = 0x7f0803b8;

  public static int imgnew = 0x7f0803b9;

  public static int insta_text_text = 0x7f0803bb;

  public static int insta_text_text1 = 0x7f0803bc;

  public static int item_photo_camera = 0x7f0803bd;

  public static int label_back = 0x7f0803be;

  public static int label_back_pressed = 0x7f0803bf;

  public static int label_ok = 0x7f0803c0;

  public static int label_ok_pressed = 0x7f0803c1;

  public static int label_pager_bottom_flag = 0x7f0803c2;

  public static int library = 0x7f0803d2;

  public static int library_press = 0x7f0803d3;

  public static int list_item = 0x7f0803d4;

  public static int main_instasquare_temp = 0x7f0803e3;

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
   * There is a large gap before this field: 0x7f08048f is 157 above the previous value 0x7f0803f2,
   * so 156 values between them belong to no field here.
   */
  public static int mirror_pop = 0x7f08048f;

  /**
   * Mosaic, mosaic_press, mosica and mosica_press hold four distinct consecutive values,
   * 0x7f080490 to 0x7f080493. The two spellings are separate fields, and using one in place of the
   * other refers to a different entry.
   */
  public static int mosaic = 0x7f080490;

  public static int mosaic_press = 0x7f080491;

  public static int mosica = 0x7f080492;

  public static int mosica_press = 0x7f080493;

  public static int mtrl_dialog_background = 0x7f08049f;

  public static int mtrl_dropdown_arrow = 0x7f0804a0;

  public static int mtrl_ic_arrow_drop_down = 0x7f0804a1;

  public static int mtrl_ic_arrow_drop_up = 0x7f0804a2;

  public static int mtrl_ic_cancel = 0x7f0804a3;

  public static int mtrl_ic_error = 0x7f0804a7;

  public static int mtrl_navigation_bar_item_background = 0x7f0804a9;

  public static int mtrl_popupmenu_background = 0x7f0804aa;

  public static int mtrl_tabs_default_indicator = 0x7f0804b8;

  public static int mutil_picture_big = 0x7f0804b9;

  public static int mutil_picture_selector_mark = 0x7f0804ba;

  public static int nav_menu = 0x7f0804bd;

  public static int navigation_empty_icon = 0x7f0804be;

  public static int none = 0x7f0804bf;

  public static int notification_action_background = 0x7f0804c0;

  public static int notification_bg = 0x7f0804c1;

  public static int notification_bg_low = 0x7f0804c2;

  public static int notification_bg_low_normal = 0x7f0804c3;

  public static int notification_bg_low_pressed = 0x7f0804c4;

  public static int notification_bg_normal = 0x7f0804c5;

  public static int notification_bg_normal_pressed = 0x7f0804c6;

  public static int notification_icon_background = 0x7f0804c7;

  public static int notification_template_icon_bg = 0x7f0804c9;

  public static int notification_template_icon_low_bg = 0x7f0804ca;

  public static int notification_tile_bg = 0x7f0804cb;

  public static int notify_panel_notification_icon_bg = 0x7f0804cc;

  /**
   * Off is 0x7f0804cd, ok is 0x7f0804d0 and on is 0x7f0804d2. Ok_press sits between ok and on, so
   * off and on are not adjacent either.
   */
  public static int off = 0x7f0804cd;

  public static int ok = 0x7f0804d0;

  public static int ok_press = 0x7f0804d1;

  public static int on = 0x7f0804d2;

  public static int online_basic_selector_color = 0x7f0804d3;

  public static int online_border_line = 0x7f0804d4;

  public static int online_download_bitmap = 0x7f0804d5;

  public static int online_font_download = 0x7f0804d6;

  public static int online_seekbar_black_color = 0x7f0804d7;

  public static int online_shadow_alpha_seekbar = 0x7f0804d8;

  public static int online_shadow_alpha_seekbar_color = 0x7f0804d9;

  public static int online_text_seekbar_button = 0x7f0804da;

  public static int online_text_tool_bar_shape = 0x7f0804db;

  public static int online_underline_buttom_offset = 0x7f0804dc;

  public static int online_underline_top_offset = 0x7f0804dd;

  public static int overlap = 0x7f0804e1;

  public static int overlap_press = 0x7f0804e2;

  public static int pager_off = 0x7f0804e4;

  public static int pager_on = 0x7f0804e5;

  public static int photoselectorgo = 0x7f080505;

  public static int photoselectoritem = 0x7f080506;

  public static int pic_b = 0x7f080508;

  public static int pic_s = 0x7f08050a;

  public static int piceditor_selector_adjust = 0x7f08050b;

  public static int piceditor_selector_bg = 0x7f08050c;

  public static int piceditor_selector_camera = 0x7f08050d;

  public static int piceditor_selector_collage = 0x7f08050e;

  public static int piceditor_selector_effect = 0x7f08050f;

  public static int piceditor_selector_photo = 0x7f080510;

  public static int piceditor_selector_rate = 0x7f080511;

  public static int piceditor_selector_shadow = 0x7f080512;

  public static int piceditor_selector_sticker = 0x7f080513;

  public static int piceditor_selector_temp = 0x7f080514;

  public static int piceditor_selector_text = 0x7f080515;

  /**
   * Anim at 0x7f08051f is followed by twelve icon fields, 0x7f080520 to 0x7f08052b, in text order:
   * 0, 1, 10, 11, 2, 3, 4, 5, 6, 7, 8, 9.
   */
  public static int process_dlg_anim = 0x7f08051f;

  /**
   * Worked case: icon_0 plus n gives the right field only for n equal to 0 or 1. Icon_0 plus 2 is
   * 0x7f080522, which is icon_10, and icon_2 is really 0x7f080524. Code that steps through these
   * frames by number needs to map each index to its named field.
   */
  public static int process_dlg_icon_0 = 0x7f080520;

  public static int process_dlg_icon_1 = 0x7f080521;

  public static int process_dlg_icon_10 = 0x7f080522;

  public static int process_dlg_icon_11 = 0x7f080523;

  public static int process_dlg_icon_2 = 0x7f080524;

  public static int process_dlg_icon_3 = 0x7f080525;

  public static int process_dlg_icon_4 = 0x7f080526;

  public static int process_dlg_icon_5 = 0x7f080527;

  public static int process_dlg_icon_6 = 0x7f080528;

  public static int process_dlg_icon_7 = 0x7f080529;

  public static int process_dlg_icon_8 = 0x7f08052a;

  public static int process_dlg_icon_9 = 0x7f08052b;

  public static int progress_custom_bg = 0x7f08052d;

  public static int progress_style = 0x7f08052e;

  public static int ps_ic_select_dir = 0x7f08052f;

  public static int ps_ic_select_dir_hide = 0x7f080530;

  /**
   * Another jump: 0x7f08058a is 90 above the previous value 0x7f080530, leaving 89 unused values
   * in between.
   */
  public static int recom = 0x7f08058a;

  /**
   * This is a separate field from tranparent at 0x7f08065b. The two names hold different values.
   */
  public static int res_tranparent = 0x7f08058b;

  public static int reset = 0x7f08058c;

  public static int reset_press = 0x7f08058d;

  public static int rotate_pop = 0x7f08058e;

  public static int saved = 0x7f080591;

  public static int scale_rotate = 0x7f080592;

  public static int second_bottombar = 0x7f080594;

  public static int seekbar_ball = 0x7f080595;

  public static int seekbar_front = 0x7f080596;

  public static int seekbar_primary = 0x7f080598;

  public static int seekbar_seekpart = 0x7f080599;

  public static int seekbar_seekpoint = 0x7f08059a;

  public static int seekbar_seektotal = 0x7f08059b;

  public static int seekbar_white_color = 0x7f08059d;

  public static int selected_border = 0x7f08059f;

  public static int selecter_store_m_select = 0x7f0805a0;

  public static int selector_back = 0x7f0805a2;

  public static int selector_bt_txt = 0x7f0805a3;

  public static int selector_color_splash_move = 0x7f0805a4;

  public static int selector_ok = 0x7f0805a5;

  public static int selector_share = 0x7f0805a6;

  public static int shadow_alpha_seekbar = 0x7f0805a7;

  public static int shadow_alpha_seekbar_color = 0x7f0805a8;

  public static int shadow_down = 0x7f0805a9;

  public static int shadow_up = 0x7f0805aa;

  public static int shadow_up1 = 0x7f0805ab;

  public static int shadows = 0x7f0805ac;

  public static int shadows_press = 0x7f0805ad;

  /**
   * Share is 0x7f0805b4 but share_press is 0x7f0805c1, 13 apart, because the other share_ fields
   * sort between them.
   */
  public static int share = 0x7f0805b4;

  public static int share_back_home = 0x7f0805b5;

  public static int share_back_home_press = 0x7f0805b6;

  public static int share_divide_line = 0x7f0805b7;

  public static int share_divide_line_en = 0x7f0805b8;

  /**
   * Only some share_ names have a _press partner; email, twitter, wechat_moment, whatsapp and
   * zoom_in have none in this table.
   */
  public static int share_email = 0x7f0805b9;

  public static int share_facebook = 0x7f0805ba;

  public static int share_facebook_press = 0x7f0805bb;

  public static int share_instagram = 0x7f0805bc;

  public static int share_instagram_press = 0x7f0805bd;

  public static int share_item_color = 0x7f0805be;

  public static int share_more = 0x7f0805bf;

  public static int share_more_press = 0x7f0805c0;

  public static int share_press = 0x7f0805c1;

  public static int share_recommend_divide_line = 0x7f0805c4;

  public static int share_save = 0x7f0805c5;

  public static int share_save_press = 0x7f0805c6;

  public static int share_twitter = 0x7f0805c9;

  public static int share_wechat_moment = 0x7f0805cb;

  public static int share_whatsapp = 0x7f0805cc;

  public static int share_zoom_in = 0x7f0805cd;

  /**
   * The six shareapp_ fields, 0x7f0805ce to 0x7f0805d3, are separate from the share_ fields of the
   * same endings, such as share_facebook at 0x7f0805ba. A value from one set never equals one from
   * the other.
   */
  public static int shareapp_facebook = 0x7f0805ce;

  public static int shareapp_instagram = 0x7f0805cf;

  public static int shareapp_line = 0x7f0805d0;

  public static int shareapp_more = 0x7f0805d1;

  public static int shareapp_save = 0x7f0805d2;

  public static int shareapp_twitter = 0x7f0805d3;

  public static int show_message_view = 0x7f0805d5;

  public static int single_picture_selector_camera = 0x7f0805d6;

  public static int single_picture_selector_camera_press = 0x7f0805d7;

  public static int single_picture_selector_gallery = 0x7f0805d8;

  public static int single_picture_selector_gallery_press = 0x7f0805d9;

  /**
   * Snap is 0x7f0805da and snap_press is 0x7f0805e2, 8 apart, with no field here for the 7 values
   * between them.
   */
  public static int snap = 0x7f0805da;

  public static int snap_press = 0x7f0805e2;

  /**
   * From here through square_text_press there are 48 fields with unbroken consecutive values,
   * 0x7f0805fa to 0x7f080629 (1530 to 1577 in the low part, and 1577 minus 1530 plus 1 is 48).
   */
  public static int square = 0x7f0805fa;

  public static int square_adjust = 0x7f0805fb;

  public static int square_adjust_press = 0x7f0805fc;

  public static int square_back = 0x7f0805fd;

  public static int square_back_press = 0x7f0805fe;

  public static int square_close = 0x7f0805ff;

  /**
   * Square_collage is 0x7f080600 but square_collage_press is 0x7f080602, because
   * square_collage_add_pic sorts between them.
   */
  public static int square_collage = 0x7f080600;

  public static int square_collage_add_pic = 0x7f080601;

  public static int square_collage_press = 0x7f080602;

  public static int square_collage_scrollclose = 0x7f080603;

  public static int square_collage_tranparent = 0x7f080604;

  public static int square_collageadjust = 0x7f080605;

  public static int square_collageadjust_press = 0x7f080606;

  public static int square_colorful_bg = 0x7f080607;

  public static int square_colorful_bg_press = 0x7f080608;

  public static int square_edit = 0x7f080609;

  public static int square_edit_h_mirror = 0x7f08060a;

  public static int square_edit_h_mirror_press = 0x7f08060b;

  public static int square_edit_left90 = 0x7f08060c;

  public static int square_edit_left90_press = 0x7f08060d;

  public static int square_edit_original = 0x7f08060e;

  public static int square_edit_original_press = 0x7f08060f;

  /**
   * Square_edit_press is 0x7f080610, 7 above square_edit at 0x7f080609, because the six mirror,
   * rotate and original fields and their presses sort first.
   */
  public static int square_edit_press = 0x7f080610;

  public static int square_edit_right90 = 0x7f080611;

  public static int square_edit_right90_press = 0x7f080612;

  public static int square_edit_v_mirror = 0x7f080613;

  public static int square_edit_v_mirror_press = 0x7f080614;

  public static int square_fill = 0x7f080615;

  public static int square_fill_press = 0x7f080616;

  public static int square_filter = 0x7f080617;

  public static int square_filter_press = 0x7f080618;

  public static int square_frame = 0x7f080619;

  public static int square_frame_press = 0x7f08061a;

  public static int square_frame_tranparent = 0x7f08061b;

  public static int square_layout_press = 0x7f08061c;

  public static int square_mosaic = 0x7f08061d;

  public static int square_mosaic_press = 0x7f08061e;

  public static int square_ok = 0x7f08061f;

  public static int square_reset = 0x7f080620;

  public static int square_scale = 0x7f080621;

  public static int square_scale_press = 0x7f080622;

  public static int square_share = 0x7f080623;

  public static int square_share_press = 0x7f080624;

  public static int square_sticker = 0x7f080625;

  public static int square_sticker_press = 0x7f080626;

  public static int square_sub_menu_down_hide = 0x7f080627;

  public static int square_text = 0x7f080628;

  public static int square_text_press = 0x7f080629;

  /**
   * Sticker_del is 0x7f08062f and sticker_zoom is 0x7f080632. The two values between them belong
   * to no field here.
   */
  public static int sticker_del = 0x7f08062f;

  public static int sticker_zoom = 0x7f080632;

  public static int stickerselected = 0x7f080633;

  public static int store_button_bar_bg_shape = 0x7f080634;

  public static int store_button_bg_top_back_selector = 0x7f080635;

  public static int store_button_text_bg_shape = 0x7f080636;

  public static int store_list_item_bg_shape = 0x7f080637;

  public static int t1 = 0x7f08063b;

  public static int t2 = 0x7f08063c;

  public static int t3 = 0x7f08063d;

  public static int t4 = 0x7f08063e;

  /**
   * In each pair from here to text_edit_btn_pressed, the second field is the first plus 1, for
   * example 0x7f080642 and 0x7f080643. Text_edit_normal then follows at 0x7f080647.
   */
  public static int text_done = 0x7f080642;

  public static int text_done_press = 0x7f080643;

  public static int text_edit_bg = 0x7f080644;

  public static int text_edit_btn_nor = 0x7f080645;

  public static int text_edit_btn_pressed = 0x7f080646;

  public static int text_edit_normal = 0x7f080647;

  public static int text_seekbar_button = 0x7f080649;

  public static int text_tool_bar_shape = 0x7f08064a;

  public static int tooltip_frame_dark = 0x7f08064c;

  public static int tooltip_frame_light = 0x7f08064d;

  public static int tranparent = 0x7f08065b;

  public static int translucent_background = 0x7f08065c;

  /**
   * This field holds 0x7f08071e, while online_underline_buttom_offset holds 0x7f0804dc. The two
   * names share an ending but are separate entries.
   */
  public static int underline_buttom_offset = 0x7f08071e;

  public static int underline_top_offset = 0x7f08071f;

  public static int video_back = 0x7f080720;

  public static int video_play = 0x7f080721;

  public static int video_prompt_download = 0x7f080722;

  public static int video_prompt_download_press = 0x7f080723;

  /**
   * The seven vpi__ fields are consecutive, 0x7f080724 to 0x7f08072a. Note the double underscore
   * after the prefix when referring to them.
   */
  public static int vpi__tab_indicator = 0x7f080724;

  public static int vpi__tab_selected_focused_holo = 0x7f080725;

  public static int vpi__tab_selected_holo = 0x7f080726;

  public static int vpi__tab_selected_pressed_holo = 0x7f080727;

  public static int vpi__tab_unselected_focused_holo = 0x7f080728;

  public static int vpi__tab_unselected_holo = 0x7f080729;

  public static int vpi__tab_unselected_pressed_holo = 0x7f08072a;

  /**
   * The last and highest value. 0x7f08072e is 2131232558 in decimal, and it is 1787 above the
   * first field's 0x7f080033. Every field's value lies in that span, but many ints inside it match
   * no field.
   */
  public static int xml_seekbar_custom_style = 0x7f08072e;
}
