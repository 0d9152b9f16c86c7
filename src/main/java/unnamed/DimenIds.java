/*
 * Holds integer constants named after dimension resources, grouped by prefix such as abc_,
 * compat_, notification_ and tooltip_. Most are static finals set from literal values, which makes
 * them compile-time constants that the Java compiler copies into each class that reads them.
 * Editing one of those values therefore takes effect only after every user is recompiled. Three
 * fields instead get their values in the static initializer, and one copies a value from another
 * class; those are read at run time once this class is initialized.
 */
package unnamed;

public final class DimenIds {
    /**
     * From here through abc_text_size_title_material_toolbar the values rise by one per field,
     * following the alphabetical order of the names.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * A blank final, assigned only in the static block below. It is therefore not a constant
     * variable: it cannot serve as a switch case label, and readers fetch it from this class at
     * run time instead of inlining it.
     */
    public static final int album_item_height;
    /**
     * Like the abc_ block, the compat_ values are consecutive, one per field, in name order.
     */
    public static final int compat_button_inset_horizontal_material = 2131165937;
    public static final int compat_button_inset_vertical_material = 2131165938;
    public static final int compat_button_padding_horizontal_material = 2131165939;
    public static final int compat_button_padding_vertical_material = 2131165940;
    public static final int compat_control_corner_material = 2131165941;
    public static final int compat_notification_large_icon_max_height = 2131165942;
    public static final int compat_notification_large_icon_max_width = 2131165943;
    public static final int disabled_alpha_material_dark = 2131165998;
    public static final int disabled_alpha_material_light = 2131165999;
    /**
     * The fastscroll_, highlight_, hint_ and hint_pressed_ values run consecutively from
     * 2131166002 to 2131166011 with nothing skipped between the groups.
     */
    public static final int fastscroll_default_thickness = 2131166002;
    public static final int fastscroll_margin = 2131166003;
    public static final int fastscroll_minimum_range = 2131166004;
    public static final int highlight_alpha_material_colored = 2131166005;
    public static final int highlight_alpha_material_dark = 2131166006;
    public static final int highlight_alpha_material_light = 2131166007;
    public static final int hint_alpha_material_dark = 2131166008;
    public static final int hint_alpha_material_light = 2131166009;
    public static final int hint_pressed_alpha_material_dark = 2131166010;
    public static final int hint_pressed_alpha_material_light = 2131166011;
    /**
     * The item_touch_helper_ values are consecutive, and like their neighbors they are inlined
     * compile-time constants.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166013;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166014;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166015;
    /**
     * This field and the next are blank finals like album_item_height and are set in the static
     * block, so neither is a compile-time constant.
     */
    public static final int media_grid_size;
    public static final int media_grid_spacing;
    /**
     * The notification_ values ascend by one, except between notification_main_column_padding_top
     * and notification_media_narrow_margin, where the sequence steps by two.
     */
    public static final int notification_action_icon_size = 2131166210;
    public static final int notification_action_text_size = 2131166211;
    public static final int notification_big_circle_margin = 2131166212;
    public static final int notification_content_margin_start = 2131166213;
    public static final int notification_large_icon_height = 2131166214;
    public static final int notification_large_icon_width = 2131166215;
    public static final int notification_main_column_padding_top = 2131166216;
    public static final int notification_media_narrow_margin = 2131166218;
    public static final int notification_right_icon_size = 2131166219;
    public static final int notification_right_side_padding_top = 2131166220;
    public static final int notification_small_icon_background_padding = 2131166221;
    public static final int notification_small_icon_size_as_large = 2131166222;
    public static final int notification_subtext_size = 2131166223;
    public static final int notification_top_pad = 2131166224;
    public static final int notification_top_pad_large_text = 2131166225;
    /**
     * The tooltip_ values are eight consecutive integers in name order.
     */
    public static final int tooltip_corner_radius = 2131166245;
    public static final int tooltip_horizontal_padding = 2131166246;
    public static final int tooltip_margin = 2131166247;
    public static final int tooltip_precise_anchor_extra_offset = 2131166248;
    public static final int tooltip_precise_anchor_threshold = 2131166249;
    public static final int tooltip_vertical_padding = 2131166250;
    public static final int tooltip_y_offset_non_touch = 2131166251;
    public static final int tooltip_y_offset_touch = 2131166252;
    /**
     * Copies the like-named dimen constant from another R class. Whether callers inline it depends
     * on whether that source field is itself a compile-time constant.
     */
    public static final int scanPadding = com.ralmedex.converter.compress.R.dimen.scanPadding;

    static {
        // Each blank final must be assigned exactly once before this block ends, or the class
        // fails to compile. Reading one of these fields from another class forces this class to be
        // initialized first.
        album_item_height = 2131165925;
        media_grid_size = 2131166063;
        media_grid_spacing = 2131166064;
    }
}
