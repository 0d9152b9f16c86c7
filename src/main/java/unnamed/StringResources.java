/*
 * Declares int identifiers for string resources, one public static final constant per key. Because
 * these are constant expressions, Java copies the values into any class compiled against them, so
 * a changed value reaches such classes only after they are recompiled.
 */
package unnamed;

public final class StringResources {
    /**
     * The abc_ entries run upward one apart with no gaps, from this entry to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    public static final int abc_capital_off = 2131886090;
    public static final int abc_capital_on = 2131886091;
    public static final int abc_menu_alt_shortcut_label = 2131886092;
    public static final int abc_menu_ctrl_shortcut_label = 2131886093;
    public static final int abc_menu_delete_shortcut_label = 2131886094;
    public static final int abc_menu_enter_shortcut_label = 2131886095;
    public static final int abc_menu_function_shortcut_label = 2131886096;
    public static final int abc_menu_meta_shortcut_label = 2131886097;
    public static final int abc_menu_shift_shortcut_label = 2131886098;
    public static final int abc_menu_space_shortcut_label = 2131886099;
    public static final int abc_menu_sym_shortcut_label = 2131886100;
    public static final int abc_prepend_shortcut_label = 2131886101;
    public static final int abc_search_hint = 2131886102;
    public static final int abc_searchview_description_clear = 2131886103;
    public static final int abc_searchview_description_query = 2131886104;
    public static final int abc_searchview_description_search = 2131886105;
    public static final int abc_searchview_description_submit = 2131886106;
    public static final int abc_searchview_description_voice = 2131886107;
    public static final int abc_shareactionprovider_share_with = 2131886108;
    public static final int abc_shareactionprovider_share_with_application = 2131886109;
    public static final int abc_toolbar_collapse_description = 2131886110;
    /**
     * From here on the values leave gaps between groups, so no value can be worked out from its
     * neighbour.
     */
    public static final int album_name_all = 2131886132;
    /**
     * The button_ entries again run one apart, from button_apply to button_sure_default.
     */
    public static final int button_apply = 2131886149;
    public static final int button_apply_default = 2131886150;
    public static final int button_back = 2131886151;
    public static final int button_ok = 2131886152;
    public static final int button_original = 2131886153;
    public static final int button_preview = 2131886154;
    public static final int button_sure = 2131886155;
    public static final int button_sure_default = 2131886156;
    public static final int empty_text = 2131886246;
    /**
     * Among the error_ entries, error_over_count to error_over_quality run one apart, as do
     * error_type_conflict and error_under_quality; the others stand alone.
     */
    public static final int error_file_type = 2131886261;
    public static final int error_no_video_activity = 2131886265;
    public static final int error_over_count = 2131886268;
    public static final int error_over_count_default = 2131886269;
    public static final int error_over_original_count = 2131886270;
    public static final int error_over_original_size = 2131886271;
    public static final int error_over_quality = 2131886272;
    public static final int error_type_conflict = 2131886278;
    public static final int error_under_quality = 2131886279;
    public static final int photo_grid_capture = 2131886535;
    public static final int search_menu_title = 2131886595;
    public static final int status_bar_notification_info_overflow = 2131886652;
}
