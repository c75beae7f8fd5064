/*
 * Layout resource IDs held as @LayoutRes int constants, passed to LayoutInflater.inflate to build
 * views. Being static final primitives, each value is copied into calling classes at compile time,
 * so a changed value only takes effect once those callers are recompiled. Each value must match a
 * layout in the app's resource table; an ID with no matching layout makes inflation throw
 * Resources.NotFoundException.
 */
package app.resources;

import android.support.annotation.LayoutRes;

public final class LayoutIds {

    @LayoutRes
    public static final int fragment_about_phev_menu_detail = 2131361860;

    @LayoutRes
    public static final int listitem_about_menu = 2131361896;

    /**
     * ButtonFactory.createButton inflates this layout with no parent and casts its root to Button,
     * so the root element must stay a Button or a subclass, or the cast throws ClassCastException.
     */
    @LayoutRes
    public static final int component_mb_clickable_button = 2131361833;

    @LayoutRes
    public static final int component_possible_error = 2131361834;

    /**
     * ErrorHelpFragment.onCreateView inflates this as its whole view, and the fragment looks up
     * fragmentTitle, tabTitle, linLayoutBottom and the errorViewStub, possibleErrorViewStub and
     * solutionViewStub stubs by ID, so this layout must declare all of them.
     */
    @LayoutRes
    public static final int fragment_base_help = 2131361862;

    @LayoutRes
    public static final int phev_table_row = 2131361913;

    @LayoutRes
    public static final int phev_line = 2131361911;

    @LayoutRes
    public static final int dialog_fragment_custom_two_button_in_a_column = 2131361850;

    @LayoutRes
    public static final int dialog_fragment_custom_three_button = 2131361849;

    @LayoutRes
    public static final int pref_number_picker = 2131361916;

    @LayoutRes
    public static final int component_base_helper_fragment_title = 2131361831;

    @LayoutRes
    public static final int component_main_error = 2131361832;

    @LayoutRes
    public static final int component_rs_possible_error_textview = 2131361836;

    @LayoutRes
    public static final int component_rs_message = 2131361835;

    @LayoutRes
    public static final int abc_action_bar_home = 2131361795;

    @LayoutRes
    public static final int abc_action_bar_tab = 2131361796;

    @LayoutRes
    public static final int abc_action_bar_tabbar = 2131361797;

    @LayoutRes
    public static final int abc_action_bar_title_item = 2131361798;

    @LayoutRes
    public static final int abc_action_bar_view_list_nav_layout = 2131361799;

    @LayoutRes
    public static final int abc_action_menu_item_layout = 2131361800;

    @LayoutRes
    public static final int abc_action_menu_layout = 2131361801;

    @LayoutRes
    public static final int abc_action_mode_close_item = 2131361803;

    @LayoutRes
    public static final int abc_activity_chooser_view = 2131361804;

    @LayoutRes
    public static final int abc_activity_chooser_view_include = 2131361805;

    @LayoutRes
    public static final int abc_activity_chooser_view_list_item = 2131361806;

    @LayoutRes
    public static final int abc_expanded_menu_layout = 2131361807;

    @LayoutRes
    public static final int abc_list_menu_item_checkbox = 2131361808;

    @LayoutRes
    public static final int abc_list_menu_item_icon = 2131361809;

    @LayoutRes
    public static final int abc_list_menu_item_layout = 2131361810;

    @LayoutRes
    public static final int abc_list_menu_item_radio = 2131361811;

    @LayoutRes
    public static final int abc_popup_menu_item_layout = 2131361812;

    @LayoutRes
    public static final int abc_search_dropdown_item_icons_2line = 2131361813;

    @LayoutRes
    public static final int abc_search_view = 2131361814;

    @LayoutRes
    public static final int activity_fragment_container = 2131361825;

    @LayoutRes
    public static final int fragment_generic_view_pager = 2131361866;

    @LayoutRes
    public static final int fragment_view_page = 2131361881;

    @LayoutRes
    public static final int abc_action_mode_bar = 2131361802;

    @LayoutRes
    public static final int support_simple_spinner_dropdown_item = 2131361933;

    @LayoutRes
    public static final int number_picker = 2131361910;

    @LayoutRes
    public static final int string_picker = 2131361932;

    @LayoutRes
    public static final int fragment_about_base = 2131361858;

    @LayoutRes
    public static final int fragment_about_menulist_base = 2131361859;

    @LayoutRes
    public static final int dialog_number_picker = 2131361851;

    @LayoutRes
    public static final int fragment_phev_change_profile = 2131361869;

    @LayoutRes
    public static final int fragment_phev_timer = 2131361870;

    @LayoutRes
    public static final int fragment_rs_base_error_page = 2131361875;

    @LayoutRes
    public static final int abc_action_bar_decor = 2131361792;

    @LayoutRes
    public static final int abc_action_bar_decor_include = 2131361793;

    @LayoutRes
    public static final int abc_action_bar_decor_overlay = 2131361794;

    @LayoutRes
    public static final int abc_simple_decor = 2131361815;
}
