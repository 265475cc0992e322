/*
 * Holds integer identifiers for layout resources, one public static field per layout, which code
 * passes to inflation or content-view calls instead of naming layout files. Every value shares the
 * same upper 16 bits, 0x7f0d, so only the low 16 bits tell layouts apart. The fields are not
 * final, so they are not compile-time constants: they cannot serve as switch case labels, and any
 * code may reassign them.
 */
package org.obvivex.syslayerselector;

public final class R$layout {
    /**
     * The abc_ entries run consecutively from 0x7f0d0000 to 0x7f0d001b, which is 28 values with no
     * gaps.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    public static int abc_action_bar_up_container = 0x7f0d0001;
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * After the abc_ block the values jump, for example from 0x7f0d001b to 0x7f0d007f, so callers
     * must not get one identifier by adding an offset to another.
     */
    public static int custom_dialog = 0x7f0d007f;
    public static int notification_action = 0x7f0d0148;
    public static int notification_action_tombstone = 0x7f0d0149;
    public static int notification_template_custom_big = 0x7f0d014a;
    public static int notification_template_icon_group = 0x7f0d014b;
    public static int notification_template_part_chronometer = 0x7f0d014c;
    public static int notification_template_part_time = 0x7f0d014d;
    public static int progress_custom = 0x7f0d0157;
    public static int select_dialog_item_material = 0x7f0d015d;
    public static int select_dialog_multichoice_material = 0x7f0d015e;
    public static int select_dialog_singlechoice_material = 0x7f0d015f;
    public static int support_simple_spinner_dropdown_item = 0x7f0d0170;
    /**
     * The four view_ entries are not consecutive either, because 0x7f0d01ad is followed by
     * 0x7f0d01b1, so a numeric range check from the first to the last would also take in values
     * that no field here holds.
     */
    public static int view_colorgallery = 0x7f0d01ac;
    public static int view_colorgradientgallery = 0x7f0d01ad;
    public static int view_dialog_colorgradient = 0x7f0d01b1;
    public static int view_dialog_colorpicker = 0x7f0d01b2;
}
