/*
 * Holds a table of integer identifiers, one public static int field per drawable name. Most values
 * are assigned in the static block when the JVM first initializes the class. The eight
 * custom_tab_indicator fields instead get theirs from initializers on their declarations, which
 * run earlier because they come first in the text. Callers just read the fields: nothing in the
 * class computes, checks or looks anything up.
 */
package org.obvivex.instasticker;

/**
 * Every member is static, so the class serves only as a namespace of name-to-number pairs. Marking
 * the class final stops subclassing but does not freeze any field value.
 */
public final class R$drawable {

    /**
     * None of these fields is final, so none is a compile-time constant. javac does not inline
     * their values into callers, every read goes through this class's field, and they cannot be
     * used as case labels in a switch. Any code can also overwrite one at runtime. Until the
     * static initialization runs, each field holds Java's default of 0. The JVM finishes that
     * initialization before the first outside read, so callers see the assigned numbers.
     */
    public static int abc_ab_share_pack_mtrl_alpha;
    public static int abc_action_bar_item_background_material;
    public static int abc_btn_borderless_material;
    public static int abc_btn_check_material;
    public static int abc_btn_check_material_anim;
    public static int abc_btn_check_to_on_mtrl_000;
    public static int abc_btn_check_to_on_mtrl_015;
    public static int abc_btn_colored_material;
    public static int abc_btn_default_mtrl_shape;
    public static int abc_btn_radio_material;
    public static int abc_btn_radio_material_anim;
    public static int abc_btn_radio_to_on_mtrl_000;
    public static int abc_btn_radio_to_on_mtrl_015;
    public static int abc_btn_switch_to_on_mtrl_00001;
    public static int abc_btn_switch_to_on_mtrl_00012;
    public static int abc_cab_background_internal_bg;
    public static int abc_cab_background_top_material;
    public static int abc_cab_background_top_mtrl_alpha;
    public static int abc_control_background_material;
    public static int abc_dialog_material_background;
    public static int abc_edit_text_material;
    public static int abc_ic_ab_back_material;
    public static int abc_ic_arrow_drop_right_black_24dp;
    public static int abc_ic_clear_material;
    public static int abc_ic_commit_search_api_mtrl_alpha;
    public static int abc_ic_go_search_api_material;
    public static int abc_ic_menu_copy_mtrl_am_alpha;
    public static int abc_ic_menu_cut_mtrl_alpha;
    public static int abc_ic_menu_overflow_material;
    public static int abc_ic_menu_paste_mtrl_am_alpha;
    public static int abc_ic_menu_selectall_mtrl_alpha;
    public static int abc_ic_menu_share_mtrl_alpha;
    public static int abc_ic_search_api_material;
    public static int abc_ic_voice_search_api_material;
    public static int abc_item_background_holo_dark;
    public static int abc_item_background_holo_light;
    public static int abc_list_divider_material;
    public static int abc_list_divider_mtrl_alpha;
    public static int abc_list_focused_holo;
    public static int abc_list_longpressed_holo;
    public static int abc_list_pressed_holo_dark;
    public static int abc_list_pressed_holo_light;
    public static int abc_list_selector_background_transition_holo_dark;
    public static int abc_list_selector_background_transition_holo_light;
    public static int abc_list_selector_disabled_holo_dark;
    public static int abc_list_selector_disabled_holo_light;
    public static int abc_list_selector_holo_dark;
    public static int abc_list_selector_holo_light;
    public static int abc_menu_hardkey_panel_mtrl_mult;
    public static int abc_popup_background_mtrl_mult;
    public static int abc_ratingbar_indicator_material;
    public static int abc_ratingbar_material;
    public static int abc_ratingbar_small_material;
    public static int abc_scrubber_control_off_mtrl_alpha;
    public static int abc_scrubber_control_to_pressed_mtrl_000;
    public static int abc_scrubber_control_to_pressed_mtrl_005;
    public static int abc_scrubber_primary_mtrl_alpha;
    public static int abc_scrubber_track_mtrl_alpha;
    public static int abc_seekbar_thumb_material;
    public static int abc_seekbar_tick_mark_material;
    public static int abc_seekbar_track_material;
    public static int abc_spinner_mtrl_am_alpha;
    public static int abc_spinner_textfield_background_material;
    public static int abc_star_black_48dp;
    public static int abc_star_half_black_48dp;
    public static int abc_switch_thumb_material;
    public static int abc_switch_track_mtrl_alpha;
    public static int abc_tab_indicator_material;
    public static int abc_tab_indicator_mtrl_alpha;
    public static int abc_text_cursor_material;
    public static int abc_text_select_handle_left_mtrl;
    public static int abc_text_select_handle_middle_mtrl;
    public static int abc_text_select_handle_right_mtrl;
    public static int abc_textfield_activated_mtrl_alpha;
    public static int abc_textfield_default_mtrl_alpha;
    public static int abc_textfield_search_activated_mtrl_alpha;
    public static int abc_textfield_search_default_mtrl_alpha;
    public static int abc_textfield_search_material;
    public static int abc_vector_test;
    public static int avd_hide_password;
    public static int avd_show_password;
    public static int back_new_version;
    public static int back_new_version_press;
    public static int blackimg;
    public static int btn_back_new_version;
    public static int btn_checkbox_checked_mtrl;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation;
    public static int btn_checkbox_unchecked_mtrl;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation;
    public static int btn_editphoto;
    public static int btn_radio_off_mtrl;
    public static int btn_radio_off_to_on_mtrl_animation;
    public static int btn_radio_on_mtrl;
    public static int btn_radio_on_to_off_mtrl_animation;
    /**
     * Unlike the other fields, these eight take their values from initializers on the declaration.
     * Java runs static field initializers and static blocks in textual order, so these assignments
     * happen before the static block below. They occupy 2131231410 through 2131231417, one apart.
     * In value they fall between btn_radio_on_to_off_mtrl_animation (2131231181) and
     * design_fab_background (2131231425), the same place they hold in name order.
     */
    public static int custom_tab_indicator = 2131231410;
    public static int custom_tab_indicator_divider = 2131231411;
    public static int custom_tab_indicator_selected = 2131231412;
    public static int custom_tab_indicator_selected_focused = 2131231413;
    public static int custom_tab_indicator_selected_pressed = 2131231414;
    public static int custom_tab_indicator_unselected = 2131231415;
    public static int custom_tab_indicator_unselected_focused = 2131231416;
    public static int custom_tab_indicator_unselected_pressed = 2131231417;
    public static int design_fab_background;
    public static int design_ic_visibility;
    public static int design_ic_visibility_off;
    public static int design_password_eye;
    public static int design_snackbar_background;
    public static int download;
    public static int ic_clock_black_24dp;
    public static int ic_keyboard_black_24dp;
    public static int ic_mtrl_checked_circle;
    public static int ic_mtrl_chip_checked_black;
    public static int ic_mtrl_chip_checked_circle;
    public static int ic_mtrl_chip_close_circle;
    public static int img_item_override_select;
    public static int img_item_select;
    public static int imglike;
    public static int imgnew;
    public static int material_cursor_drawable;
    public static int material_ic_calendar_black_24dp;
    public static int material_ic_clear_black_24dp;
    public static int material_ic_edit_black_24dp;
    public static int material_ic_keyboard_arrow_left_black_24dp;
    public static int material_ic_keyboard_arrow_next_black_24dp;
    public static int material_ic_keyboard_arrow_previous_black_24dp;
    public static int material_ic_keyboard_arrow_right_black_24dp;
    public static int material_ic_menu_arrow_down_black_24dp;
    public static int material_ic_menu_arrow_up_black_24dp;
    public static int mtrl_dialog_background;
    public static int mtrl_dropdown_arrow;
    public static int mtrl_ic_arrow_drop_down;
    public static int mtrl_ic_arrow_drop_up;
    public static int mtrl_ic_cancel;
    public static int mtrl_ic_error;
    public static int mtrl_navigation_bar_item_background;
    public static int mtrl_popupmenu_background;
    public static int mtrl_tabs_default_indicator;
    public static int navigation_empty_icon;
    public static int notification_action_background;
    public static int notification_bg;
    public static int notification_bg_low;
    public static int notification_bg_low_normal;
    public static int notification_bg_low_pressed;
    public static int notification_bg_normal;
    public static int notification_bg_normal_pressed;
    public static int notification_icon_background;
    public static int notification_template_icon_bg;
    public static int notification_template_icon_low_bg;
    public static int notification_tile_bg;
    public static int notify_panel_notification_icon_bg;
    public static int process_dlg_anim;
    /**
     * These frames are numbered in the text order of their names, not in numeric order.
     * process_dlg_icon_1 is 2131232033, process_dlg_icon_10 is 2131232034 and process_dlg_icon_2
     * is 2131232036. Code that needs frame n has to name its field rather than add n to
     * process_dlg_icon_0.
     */
    public static int process_dlg_icon_0;
    public static int process_dlg_icon_1;
    public static int process_dlg_icon_10;
    public static int process_dlg_icon_11;
    public static int process_dlg_icon_2;
    public static int process_dlg_icon_3;
    public static int process_dlg_icon_4;
    public static int process_dlg_icon_5;
    public static int process_dlg_icon_6;
    public static int process_dlg_icon_7;
    public static int process_dlg_icon_8;
    public static int process_dlg_icon_9;
    public static int progress_custom_bg;
    public static int res_tranparent;
    public static int scale_rotate;
    public static int sticker_del;
    public static int sticker_zoom;
    public static int tooltip_frame_dark;
    public static int tooltip_frame_light;
    public static int translucent_background;
    public static int vpi__tab_indicator;
    public static int vpi__tab_selected_focused_holo;
    public static int vpi__tab_selected_holo;
    public static int vpi__tab_selected_pressed_holo;
    public static int vpi__tab_unselected_focused_holo;
    public static int vpi__tab_unselected_holo;
    public static int vpi__tab_unselected_pressed_holo;

    static {
        // The static block runs once, during class initialization, and assigns every field that
        // has no initializer on its declaration. Read top to bottom, its values rise strictly, and
        // they still rise when the eight inline values are slotted in by name. So no two names
        // share a number, and a new entry must use a number not already in this table to keep that
        // true. The abc_ entries form one unbroken run from 2131230771 to 2131230849, which makes
        // 79 names.
        abc_ab_share_pack_mtrl_alpha = 2131230771;
        abc_action_bar_item_background_material = 2131230772;
        abc_btn_borderless_material = 2131230773;
        abc_btn_check_material = 2131230774;
        abc_btn_check_material_anim = 2131230775;
        abc_btn_check_to_on_mtrl_000 = 2131230776;
        abc_btn_check_to_on_mtrl_015 = 2131230777;
        abc_btn_colored_material = 2131230778;
        abc_btn_default_mtrl_shape = 2131230779;
        abc_btn_radio_material = 2131230780;
        abc_btn_radio_material_anim = 2131230781;
        abc_btn_radio_to_on_mtrl_000 = 2131230782;
        abc_btn_radio_to_on_mtrl_015 = 2131230783;
        abc_btn_switch_to_on_mtrl_00001 = 2131230784;
        abc_btn_switch_to_on_mtrl_00012 = 2131230785;
        abc_cab_background_internal_bg = 2131230786;
        abc_cab_background_top_material = 2131230787;
        abc_cab_background_top_mtrl_alpha = 2131230788;
        abc_control_background_material = 2131230789;
        abc_dialog_material_background = 2131230790;
        abc_edit_text_material = 2131230791;
        abc_ic_ab_back_material = 2131230792;
        abc_ic_arrow_drop_right_black_24dp = 2131230793;
        abc_ic_clear_material = 2131230794;
        abc_ic_commit_search_api_mtrl_alpha = 2131230795;
        abc_ic_go_search_api_material = 2131230796;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230797;
        abc_ic_menu_cut_mtrl_alpha = 2131230798;
        abc_ic_menu_overflow_material = 2131230799;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230800;
        abc_ic_menu_selectall_mtrl_alpha = 2131230801;
        abc_ic_menu_share_mtrl_alpha = 2131230802;
        abc_ic_search_api_material = 2131230803;
        abc_ic_voice_search_api_material = 2131230804;
        abc_item_background_holo_dark = 2131230805;
        abc_item_background_holo_light = 2131230806;
        abc_list_divider_material = 2131230807;
        abc_list_divider_mtrl_alpha = 2131230808;
        abc_list_focused_holo = 2131230809;
        abc_list_longpressed_holo = 2131230810;
        abc_list_pressed_holo_dark = 2131230811;
        abc_list_pressed_holo_light = 2131230812;
        abc_list_selector_background_transition_holo_dark = 2131230813;
        abc_list_selector_background_transition_holo_light = 2131230814;
        abc_list_selector_disabled_holo_dark = 2131230815;
        abc_list_selector_disabled_holo_light = 2131230816;
        abc_list_selector_holo_dark = 2131230817;
        abc_list_selector_holo_light = 2131230818;
        abc_menu_hardkey_panel_mtrl_mult = 2131230819;
        abc_popup_background_mtrl_mult = 2131230820;
        abc_ratingbar_indicator_material = 2131230821;
        abc_ratingbar_material = 2131230822;
        abc_ratingbar_small_material = 2131230823;
        abc_scrubber_control_off_mtrl_alpha = 2131230824;
        abc_scrubber_control_to_pressed_mtrl_000 = 2131230825;
        abc_scrubber_control_to_pressed_mtrl_005 = 2131230826;
        abc_scrubber_primary_mtrl_alpha = 2131230827;
        abc_scrubber_track_mtrl_alpha = 2131230828;
        abc_seekbar_thumb_material = 2131230829;
        abc_seekbar_tick_mark_material = 2131230830;
        abc_seekbar_track_material = 2131230831;
        abc_spinner_mtrl_am_alpha = 2131230832;
        abc_spinner_textfield_background_material = 2131230833;
        abc_star_black_48dp = 2131230834;
        abc_star_half_black_48dp = 2131230835;
        abc_switch_thumb_material = 2131230836;
        abc_switch_track_mtrl_alpha = 2131230837;
        abc_tab_indicator_material = 2131230838;
        abc_tab_indicator_mtrl_alpha = 2131230839;
        abc_text_cursor_material = 2131230840;
        abc_text_select_handle_left_mtrl = 2131230841;
        abc_text_select_handle_middle_mtrl = 2131230842;
        abc_text_select_handle_right_mtrl = 2131230843;
        abc_textfield_activated_mtrl_alpha = 2131230844;
        abc_textfield_default_mtrl_alpha = 2131230845;
        abc_textfield_search_activated_mtrl_alpha = 2131230846;
        abc_textfield_search_default_mtrl_alpha = 2131230847;
        abc_textfield_search_material = 2131230848;
        abc_vector_test = 2131230849;
        // The numbers jump here, from 2131230849 for abc_vector_test to 2131231081. The table is
        // therefore not one contiguous range, and no entry's value can be found by counting from a
        // neighbour across such a gap.
        avd_hide_password = 2131231081;
        avd_show_password = 2131231082;
        back_new_version = 2131231084;
        back_new_version_press = 2131231085;
        blackimg = 2131231111;
        btn_back_new_version = 2131231137;
        btn_checkbox_checked_mtrl = 2131231145;
        btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231146;
        btn_checkbox_unchecked_mtrl = 2131231147;
        btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231148;
        btn_editphoto = 2131231161;
        btn_radio_off_mtrl = 2131231178;
        btn_radio_off_to_on_mtrl_animation = 2131231179;
        btn_radio_on_mtrl = 2131231180;
        btn_radio_on_to_off_mtrl_animation = 2131231181;
        // Assignments resume at 2131231425, just past the inline run that ends at 2131231417. This
        // block never assigns the custom_tab_indicator fields, so their values come only from
        // their declarations.
        design_fab_background = 2131231425;
        design_ic_visibility = 2131231426;
        design_ic_visibility_off = 2131231427;
        design_password_eye = 2131231428;
        design_snackbar_background = 2131231429;
        download = 2131231435;
        ic_clock_black_24dp = 2131231536;
        ic_keyboard_black_24dp = 2131231550;
        ic_mtrl_checked_circle = 2131231556;
        ic_mtrl_chip_checked_black = 2131231557;
        ic_mtrl_chip_checked_circle = 2131231558;
        ic_mtrl_chip_close_circle = 2131231559;
        img_item_override_select = 2131231625;
        img_item_select = 2131231626;
        imglike = 2131231672;
        imgnew = 2131231673;
        material_cursor_drawable = 2131231719;
        material_ic_calendar_black_24dp = 2131231722;
        material_ic_clear_black_24dp = 2131231723;
        material_ic_edit_black_24dp = 2131231724;
        material_ic_keyboard_arrow_left_black_24dp = 2131231725;
        material_ic_keyboard_arrow_next_black_24dp = 2131231726;
        material_ic_keyboard_arrow_previous_black_24dp = 2131231727;
        material_ic_keyboard_arrow_right_black_24dp = 2131231728;
        material_ic_menu_arrow_down_black_24dp = 2131231729;
        material_ic_menu_arrow_up_black_24dp = 2131231730;
        mtrl_dialog_background = 2131231903;
        mtrl_dropdown_arrow = 2131231904;
        mtrl_ic_arrow_drop_down = 2131231905;
        mtrl_ic_arrow_drop_up = 2131231906;
        mtrl_ic_cancel = 2131231907;
        // mtrl_ic_cancel is 2131231907 and mtrl_ic_error is 2131231911. Names that sort next to
        // each other can therefore be several numbers apart.
        mtrl_ic_error = 2131231911;
        mtrl_navigation_bar_item_background = 2131231913;
        mtrl_popupmenu_background = 2131231914;
        mtrl_tabs_default_indicator = 2131231928;
        navigation_empty_icon = 2131231934;
        notification_action_background = 2131231936;
        notification_bg = 2131231937;
        notification_bg_low = 2131231938;
        notification_bg_low_normal = 2131231939;
        notification_bg_low_pressed = 2131231940;
        notification_bg_normal = 2131231941;
        notification_bg_normal_pressed = 2131231942;
        notification_icon_background = 2131231943;
        // 2131231944 is skipped between notification_icon_background and
        // notification_template_icon_bg. This is another case where names next to each other in
        // sort order are not one apart.
        notification_template_icon_bg = 2131231945;
        notification_template_icon_low_bg = 2131231946;
        notification_tile_bg = 2131231947;
        notify_panel_notification_icon_bg = 2131231948;
        // process_dlg_anim takes 2131232031, and the twelve process_dlg_icon frames follow in the
        // unbroken run 2131232032 to 2131232043. The run ends before progress_custom_bg at
        // 2131232045.
        process_dlg_anim = 2131232031;
        process_dlg_icon_0 = 2131232032;
        process_dlg_icon_1 = 2131232033;
        process_dlg_icon_10 = 2131232034;
        process_dlg_icon_11 = 2131232035;
        process_dlg_icon_2 = 2131232036;
        process_dlg_icon_3 = 2131232037;
        process_dlg_icon_4 = 2131232038;
        process_dlg_icon_5 = 2131232039;
        process_dlg_icon_6 = 2131232040;
        process_dlg_icon_7 = 2131232041;
        process_dlg_icon_8 = 2131232042;
        process_dlg_icon_9 = 2131232043;
        progress_custom_bg = 2131232045;
        res_tranparent = 2131232139;
        scale_rotate = 2131232146;
        sticker_del = 2131232303;
        sticker_zoom = 2131232306;
        tooltip_frame_dark = 2131232332;
        tooltip_frame_light = 2131232333;
        translucent_background = 2131232348;
        vpi__tab_indicator = 2131232548;
        vpi__tab_selected_focused_holo = 2131232549;
        vpi__tab_selected_holo = 2131232550;
        vpi__tab_selected_pressed_holo = 2131232551;
        vpi__tab_unselected_focused_holo = 2131232552;
        vpi__tab_unselected_holo = 2131232553;
        // This is the highest value in the table, 2131232554. The seven vpi__ entries are
        // consecutive, starting from 2131232548.
        vpi__tab_unselected_pressed_holo = 2131232554;
    }

    /**
     * The constructor is public, takes no arguments and does nothing. Because every field is
     * static, an instance carries no state of its own, and reading a field through one gives the
     * same value as reading it through the class.
     */
    public R$drawable() {
    }
}
