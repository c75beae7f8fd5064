/*
 * String resource IDs held as @StringRes int constants; the text itself lives in the string
 * resources and is fetched by ID, for example through Resources.getString or
 * TextView.setText(int). Each value is a compile-time constant inlined into its callers, so a
 * changed value needs those callers rebuilt.
 */
package app.resources;

import android.support.annotation.StringRes;

/**
 * The annotation is only a lint hint: at run time each field is a plain int, so concatenating one
 * into a String shows its digits, not the text. A value with no matching string resource makes
 * getString throw Resources.NotFoundException.
 */
public final class StringIds {

    @StringRes
    public static final int rs_error_reason = 2131558953;

    @StringRes
    public static final int rs_possible_error_reason = 2131558954;

    @StringRes
    public static final int dialog_picker_title = 2131558679;

    @StringRes
    public static final int dialog_set_number = 2131558680;

    @StringRes
    public static final int dialog_cancel = 2131558678;

    @StringRes
    public static final int OK = 2131558511;

    /**
     * Shares its name with ViewIds.image but belongs to a different resource type; static imports
     * of both classes clash on this name, so qualify it with the class name where both are in
     * scope.
     */
    @StringRes
    public static final int image = 2131558791;

    @StringRes
    public static final int last_sync = 2131558821;

    @StringRes
    public static final int state_of_charge = 2131558991;

    @StringRes
    public static final int charge_level_label = 2131558638;

    @StringRes
    public static final int Charging_time_left_label = 2131558441;

    @StringRes
    public static final int charging_status_label = 2131558641;

    @StringRes
    public static final int range = 2131558930;

    @StringRes
    public static final int climate_control = 2131558644;

    @StringRes
    public static final int account_info = 2131558595;

    @StringRes
    public static final int add_user_info = 2131558605;

    @StringRes
    public static final int remote_start_title = 2131558942;

    @StringRes
    public static final int unable_to_complete_remote_start = 2131559017;

    @StringRes
    public static final int phev_title = 2131558907;

    @StringRes
    public static final int settings = 2131558987;

    @StringRes
    public static final int miles_kilometers = 2131558868;

    @StringRes
    public static final int temperature_unit = 2131559007;

    @StringRes
    public static final int language = 2131558817;

    @StringRes
    public static final int place_holder = 2131558921;

    @StringRes
    public static final int state_of_charge_description = 2131558992;

    @StringRes
    public static final int range_description = 2131558931;

    @StringRes
    public static final int charging_profile_information = 2131558639;

    @StringRes
    public static final int charging_profile_information_description = 2131558640;

    @StringRes
    public static final int climate_control_description = 2131558645;

    @StringRes
    public static final int about_phev_description = 2131558577;

    @StringRes
    public static final int about_phev = 2131558576;

    @StringRes
    public static final int state_of_charge_title = 2131558993;

    @StringRes
    public static final int X = 2131558557;

    @StringRes
    public static final int empty = 2131558734;

    @StringRes
    public static final int phev_default_value = 2131558906;

    @StringRes
    public static final int abc_action_bar_home_description = 2131558562;

    @StringRes
    public static final int abc_action_bar_up_description = 2131558563;

    @StringRes
    public static final int abc_action_menu_overflow_description = 2131558564;

    @StringRes
    public static final int abc_action_mode_done = 2131558565;

    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131558566;

    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131558567;

    @StringRes
    public static final int abc_searchview_description_clear = 2131558568;

    @StringRes
    public static final int abc_searchview_description_query = 2131558569;

    @StringRes
    public static final int abc_searchview_description_search = 2131558570;

    @StringRes
    public static final int abc_searchview_description_submit = 2131558571;

    @StringRes
    public static final int abc_searchview_description_voice = 2131558572;

    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131558573;

    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131558574;

}
