/*
 * View IDs held as @IdRes int constants, used with findViewById to locate views inside inflated
 * layouts and, in ErrorHelpFragment, as View.setTag keys. A lookup returns null when the ID is
 * absent from the searched hierarchy, so each constant only has meaning against layouts that
 * declare it. Values are compile-time constants inlined into their callers.
 */
package app.resources;

import android.support.annotation.IdRes;

public final class ViewIds {

    @IdRes
    public static final int More_root = 2131230770;

    @IdRes
    public static final int buttomButton = 2131230880;

    @IdRes
    public static final int pageIndicator = 2131231178;

    @IdRes
    public static final int includeElectricRange = 2131231068;

    @IdRes
    public static final int includeCharge = 2131231065;

    @IdRes
    public static final int customThreeButtonDialogText = 2131230948;

    @IdRes
    public static final int viewPagerLayout = 2131231353;

    @IdRes
    public static final int aboutPhevMenusPager = 2131230791;

    @IdRes
    public static final int aboutPhevMenusList = 2131230790;

    @IdRes
    public static final int aboutPhev_listview_root = 2131230792;

    @IdRes
    public static final int aboutPhevMenuDetailDescription = 2131230787;

    @IdRes
    public static final int linLayoutGraphView = 2131231084;

    @IdRes
    public static final int linLayoutTop = 2131231085;

    @IdRes
    public static final int increment = 2131231073;

    @IdRes
    public static final int decrement = 2131230966;

    @IdRes
    public static final int linearLayout1 = 2131231089;

    @IdRes
    public static final int title = 2131231338;

    @IdRes
    public static final int linLayoutTransparentBackground = 2131231086;

    @IdRes
    public static final int scrollView1 = 2131231233;

    @IdRes
    public static final int aboutPhevMenuDetailTitle = 2131230788;

    /**
     * ErrorHelpFragment.addButton adds each button to the view with this ID and casts it to
     * LinearLayout, so fragment_base_help must hold a LinearLayout with this ID.
     */
    @IdRes
    public static final int linLayoutBottom = 2131231083;

    @IdRes
    public static final int aboutPhevMenuDetail_ll_root = 2131230789;

    @IdRes
    public static final int firstButton = 2131231019;

    @IdRes
    public static final int secondButton = 2131231254;

    @IdRes
    public static final int thirdButton = 2131231330;

    @IdRes
    public static final int topButton = 2131231342;

    @IdRes
    public static final int phevTitle = 2131231185;

    @IdRes
    public static final int textViewTitle = 2131231325;

    @IdRes
    public static final int textViewValue = 2131231329;

    @IdRes
    public static final int customTwoButtonInAColumnDialogText = 2131230950;

    @IdRes
    public static final int textViewDepartureTime = 2131231317;

    @IdRes
    public static final int textViewCurrentStateOfCharge = 2131231316;

    @IdRes
    public static final int textViewEstimateForFullCharge = 2131231319;

    @IdRes
    public static final int textViewDone = 2131231318;

    @IdRes
    public static final int pref_num_picker = 2131231197;

    @IdRes
    public static final int numpicker_input = 2131231168;

    @IdRes
    public static final int timePickerPHEV = 2131231332;

    @IdRes
    public static final int aboutPhevDescription = 2131230786;

    @IdRes
    public static final int phevAbout_ll_root = 2131231183;

    @IdRes
    public static final int phevMenuTitle = 2131231184;

    @IdRes
    public static final int phevAboutTitle = 2131231182;

    @IdRes
    public static final int expand_activities_button = 2131231015;

    /**
     * Same name as StringIds.image but a view ID, not a string ID; qualify it with the class name
     * where both are in scope.
     */
    @IdRes
    public static final int image = 2131231052;

    @IdRes
    public static final int default_activity_button = 2131230967;

    @IdRes
    public static final int imageViewComponent = 2131231057;

    @IdRes
    public static final int textViewMainError = 2131231322;

    /**
     * addPossibleError looks this up in the layout built by PossibleErrorComponent.createView and
     * returns it, so that layout must carry a TextView with this ID.
     */
    @IdRes
    public static final int textViewPossibleError = 2131231323;

    /**
     * findRsErrorView searches for this only inside an inflated error slot, so the layout a slot's
     * ViewStub inflates must contain a TextView with this ID for setPossibleErrorText to set text.
     */
    @IdRes
    public static final int textViewRSError = 2131231324;

    /**
     * ErrorSlot uses this, possibleErrorViewStub and solutionViewStub both to find the ViewStub
     * and as the setTag key for the inflated layout; View.setTag(int, Object) requires an
     * application resource ID as key. The inflated layout must not reuse the stub's ID, because a
     * slot counts as inflated only once no view with this ID remains.
     */
    @IdRes
    public static final int errorViewStub = 2131231008;

    /**
     * Read through ErrorSlot.POSSIBLE_ERROR by addPossibleError and setPossibleErrorText;
     * whichever runs first inflates the stub, and later calls reuse the layout stored under this
     * key.
     */
    @IdRes
    public static final int possibleErrorViewStub = 2131231194;

    @IdRes
    public static final int solutionViewStub = 2131231275;

    @IdRes
    public static final int errorViewStubInflateID = 2131231009;

    @IdRes
    public static final int optionalErrorViewStubInflateID = 2131231172;

    /**
     * ErrorHelpFragment.onCreateView hides the view with this ID right after inflation with no
     * null check, so fragment_base_help must declare it.
     */
    @IdRes
    public static final int fragmentTitle = 2131231022;

    /**
     * setTabTitleText finds this on the fragment's root view and sets its text, so it must exist
     * in fragment_base_help.
     */
    @IdRes
    public static final int tabTitle = 2131231290;

    @IdRes
    public static final int action_bar = 2131230835;

    @IdRes
    public static final int action_bar_container = 2131230837;

    @IdRes
    public static final int top_action_bar = 2131231343;

    @IdRes
    public static final int action_bar_activity_content = 2131230836;

    @IdRes
    public static final int up = 2131231347;

    @IdRes
    public static final int action_bar_overlay_layout = 2131230838;

    @IdRes
    public static final int action_bar_root = 2131230839;

    @IdRes
    public static final int action_mode_close_button = 2131230845;

    @IdRes
    public static final int checkbox = 2131230905;

    @IdRes
    public static final int imageView1 = 2131231055;

    @IdRes
    public static final int image1 = 2131231054;

    @IdRes
    public static final int mbrace_fragmentContainer = 2131231135;

    @IdRes
    public static final int edit_query = 2131230999;

    @IdRes
    public static final int dialog = 2131230969;

    @IdRes
    public static final int dropdown = 2131230998;

    @IdRes
    public static final int expanded_menu = 2131231016;

    @IdRes
    public static final int home = 2131231037;

    @IdRes
    public static final int listMode = 2131231090;

    @IdRes
    public static final int num_picker = 2131231167;

    @IdRes
    public static final int progress_circular = 2131231200;

    @IdRes
    public static final int progress_horizontal = 2131231203;

    @IdRes
    public static final int radio = 2131231204;

    @IdRes
    public static final int search_badge = 2131231236;

    @IdRes
    public static final int search_bar = 2131231237;

    @IdRes
    public static final int search_button = 2131231238;

    @IdRes
    public static final int search_close_btn = 2131231239;

    @IdRes
    public static final int search_edit_frame = 2131231243;

    @IdRes
    public static final int search_go_btn = 2131231244;

    @IdRes
    public static final int search_mag_icon = 2131231246;

    @IdRes
    public static final int search_plate = 2131231247;

    @IdRes
    public static final int search_src_text = 2131231250;

    @IdRes
    public static final int search_voice_btn = 2131231252;

    @IdRes
    public static final int shortcut = 2131231269;

    @IdRes
    public static final int split_action_bar = 2131231277;

    @IdRes
    public static final int submit_area = 2131231287;

    @IdRes
    public static final int tabMode = 2131231289;

    @IdRes
    public static final int normal = 2131231166;

    @IdRes
    public static final int action_menu_divider = 2131230843;

    @IdRes
    public static final int action_menu_presenter = 2131230844;

    @IdRes
    public static final int activity_chooser_view_content = 2131230846;

    @IdRes
    public static final int icon = 2131231042;

    @IdRes
    public static final int indicator = 2131231074;

    @IdRes
    public static final int pager = 2131231179;

    @IdRes
    public static final int action_bar_subtitle = 2131230840;

    @IdRes
    public static final int action_bar_title = 2131230841;

    @IdRes
    public static final int action_context_bar = 2131230842;

    @IdRes
    public static final int button1 = 2131230881;

    @IdRes
    public static final int list_item = 2131231092;

    @IdRes
    public static final int textView1 = 2131231304;

}
