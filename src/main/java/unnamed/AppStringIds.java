package unnamed;

/**
 * Integer string ids referred to by name.
 */
public final class AppStringIds {
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    public static final int abc_capital_off = 2131886090;
    public static final int abc_capital_on = 2131886091;
    public static final int abc_search_hint = 2131886102;
    public static final int abc_searchview_description_clear = 2131886103;
    public static final int abc_searchview_description_query = 2131886104;
    public static final int abc_searchview_description_search = 2131886105;
    public static final int abc_searchview_description_submit = 2131886106;
    public static final int abc_searchview_description_voice = 2131886107;
    public static final int abc_shareactionprovider_share_with = 2131886108;
    public static final int abc_shareactionprovider_share_with_application = 2131886109;
    public static final int abc_toolbar_collapse_description = 2131886110;
    public static final int app_name = 2131886135;
    /**
     * These five are assigned in the static block, so they are not compile-time constants and
     * callers read them at run time. Fields with initialisers are inlined into the code that uses
     * them.
     */
    public static final int rate_dialog_message;
    public static final int rate_dialog_negative;
    public static final int rate_dialog_positive;
    public static final int rate_dialog_title;
    public static final int rate_diloag_neutral;
    public static final int search_menu_title = 2131886595;
    public static final int status_bar_notification_info_overflow = 2131886652;

    static {
        rate_dialog_message = 2131886548;
        rate_dialog_negative = 2131886549;
        rate_dialog_positive = 2131886550;
        rate_dialog_title = 2131886551;
        rate_diloag_neutral = 2131886552;
    }
}
