/*
 * Holds integer identifiers for string resources, one public static field per string, which code
 * hands to resource lookups to get localized text. All values share the upper 16 bits 0x7f13, a
 * different middle byte from the 0x7f0d layout identifiers, so no string identifier here equals a
 * layout identifier. As the fields are non-final, they are read at run time rather than inlined
 * into callers, and nothing stops reassignment.
 */
package org.obvivex.syslayerselector;

public final class R$string {
    /**
     * The abc_ strings are consecutive from 0x7f13000b to 0x7f130025, 27 values, and the numbering
     * here starts at 0x7f13000b rather than at zero.
     */
    public static int abc_action_bar_home_description = 0x7f13000b;
    public static int abc_action_bar_up_description = 0x7f13000c;
    public static int abc_action_menu_overflow_description = 0x7f13000d;
    public static int abc_action_mode_done = 0x7f13000e;
    public static int abc_activity_chooser_view_see_all = 0x7f13000f;
    public static int abc_activitychooserview_choose_application = 0x7f130010;
    public static int abc_capital_off = 0x7f130011;
    public static int abc_capital_on = 0x7f130012;
    public static int abc_menu_alt_shortcut_label = 0x7f130013;
    public static int abc_menu_ctrl_shortcut_label = 0x7f130014;
    public static int abc_menu_delete_shortcut_label = 0x7f130015;
    public static int abc_menu_enter_shortcut_label = 0x7f130016;
    public static int abc_menu_function_shortcut_label = 0x7f130017;
    public static int abc_menu_meta_shortcut_label = 0x7f130018;
    public static int abc_menu_shift_shortcut_label = 0x7f130019;
    public static int abc_menu_space_shortcut_label = 0x7f13001a;
    public static int abc_menu_sym_shortcut_label = 0x7f13001b;
    public static int abc_prepend_shortcut_label = 0x7f13001c;
    public static int abc_search_hint = 0x7f13001d;
    public static int abc_searchview_description_clear = 0x7f13001e;
    public static int abc_searchview_description_query = 0x7f13001f;
    public static int abc_searchview_description_search = 0x7f130020;
    public static int abc_searchview_description_submit = 0x7f130021;
    public static int abc_searchview_description_voice = 0x7f130022;
    public static int abc_shareactionprovider_share_with = 0x7f130023;
    public static int abc_shareactionprovider_share_with_application = 0x7f130024;
    public static int abc_toolbar_collapse_description = 0x7f130025;
    /**
     * From this entry on the values are sparse, as the jump from 0x7f130025 to 0x7f13006b shows,
     * so no identifier can be computed from its neighbour.
     */
    public static int alert_dialog_cancel = 0x7f13006b;
    public static int alert_dialog_ok = 0x7f13006c;
    public static int click_change_color = 0x7f1300c0;
    public static int dlg_processing = 0x7f130114;
    public static int menu_settings = 0x7f130207;
    public static int search_menu_title = 0x7f1302a8;
    public static int status_bar_notification_info_overflow = 0x7f1302f8;
    public static int tag_app_from = 0x7f130309;
    public static int tag_made_with = 0x7f13030a;
    /**
     * The warning_ entries skip 0x7f1303bc and 0x7f1303c0, so looping over the numeric range from
     * 0x7f1303bb to 0x7f1303c8 would reach two values that no field here holds.
     */
    public static int warning_failed_connectnet = 0x7f1303bb;
    public static int warning_failed_download = 0x7f1303bd;
    public static int warning_failed_save = 0x7f1303be;
    public static int warning_failed_wallpaper = 0x7f1303bf;
    public static int warning_no_camera = 0x7f1303c1;
    public static int warning_no_gallery = 0x7f1303c2;
    public static int warning_no_image = 0x7f1303c3;
    public static int warning_no_installed = 0x7f1303c4;
    public static int warning_no_memory = 0x7f1303c5;
    public static int warning_no_sd = 0x7f1303c6;
    public static int warning_no_sdmemory = 0x7f1303c7;
    public static int warning_weichat_no_installed = 0x7f1303c8;
}
