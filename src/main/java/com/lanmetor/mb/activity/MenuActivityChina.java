/*
 * Hosts the main tabbed screen: onCreate builds a tab controller and adds Home, Send2Car, Dealer,
 * an optional PHEV tab and More, each backed by a TabFragmentHolder, then wires click and
 * tab-change handling that detaches the current tab's fragment and pops the back stack named after
 * the last selected tab. For PHEV vehicles it observes an RCS data request and stores the parsed
 * charge status in SessionManager when the response reaches update, which does its work on the UI
 * thread. A ten-minute inactivity timer, restarted by each user interaction and rechecked on
 * resume against the stored timestamp, shows a session dialog whose OK clears the session and
 * finishes. A language-change broadcast, registered only between resume and pause, re-applies the
 * localized tab titles.
 */
package com.lanmetor.mb.activity;

import app.ui.tabs.ActionBarTab;
import app.ui.tabs.ActionBarTabController;
import app.ui.tabs.ActionBarTabHost;
import app.common.AppConstants;
import app.common.AppUtils;
import app.common.SessionManager;
import app.dialog.DialogManager;
import app.charge.sync.ChargeInfo;
import app.charge.sync.ChargeStatusParser;
import app.stack.DealerFragment;
import app.stack.HomeFragment;
import app.stack.MoreFragment;
import app.stack.PhevFragment;
import app.stack.Send2CarFragment;
import app.core.Logger;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.tab.TabFragmentHolder;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lanmetor.mb.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.feature.phev.rcsdata.RCSResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so the RCS service request can report its result back through update.
 */
public class MenuActivityChina extends ActionBarActivity implements Observer {

    public final Logger logger = new Logger(MenuActivityChina.class);
    public ActionBarTabHost tabManager;
    /**
     * Tracks whether languageReceiver is registered, so onPause unregisters only what onPostResume
     * registered and onPostResume never registers it twice.
     */
    public boolean receiverRegistered;
    public LanguageChangeReceiver languageReceiver;
    public DialogManager sessionDialog = null;

    /**
     * Tag of the tab chosen by the latest onTabChanged call; previousTabTag holds the one before
     * it, and both stay null until the first change.
     */
    public String currentTabTag;
    public String previousTabTag;

    /**
     * One request object per activity instance: it is observed in onCreate, read in update and
     * unobserved in onDestroy.
     */
    public ServiceRequest rcsService = new ServiceRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA);

    @SuppressLint("HandlerLeak")
    public final Handler sessionTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                handleSessionTimeout();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logDebug("On create");
        logger.writeLog2(true, false);

        setContentView(R.layout.main);

        // The permission request runs asynchronously, and the setup below continues without
        // waiting for its result.
        AndPermission.with(this).runtime().permission(permission.ACCESS_COARSE_LOCATION, permission.READ_CONTACTS, permission.READ_PHONE_STATE,
                permission.CALL_PHONE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();

        // The controller must exist and be set up before addTabs, which adds the tabs to it and
        // then reads its tab widget to attach click listeners.
        tabManager = new ActionBarTabController(this);
        tabManager.setupTabs();

        addTabs();

        // preconditionError stays true until update receives the RCS response and clears it.
        if (isPhevVehicle()) {
            registerServiceObserver();
            SessionManager.PhevPreferences.preconditionError = true;
            requestPhevRcsData();
        }
        languageReceiver = new LanguageChangeReceiver();
        // Created before checkSubscriptionExpiry, which may show a reminder through this dialog
        // manager straight away.
        sessionDialog = new DialogManager(getApplicationContext(), getSupportFragmentManager());
        checkSubscriptionExpiry();

    }


    public final void removeServiceObserver() {
        rcsService.removeObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logDebug("onDestroy");
        // Stops the RCS request from calling update on an activity that has been destroyed.
        removeServiceObserver();
        languageReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logDebug("onPause");
        // Cancels the pending timeout so it can't fire while the screen is in the background; on
        // return, onPostResume decides from the stored timestamp instead.
        sessionTimeoutHandler.removeMessages(100);
        if (receiverRegistered) {
            unregisterReceiver(languageReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        logger.logDebug("onPostResume");
        // Time elapsed since the last recorded interaction. Example: a touch stored at 1,000,000
        // ms and a resume at 1,700,000 ms give 700,000, above the 600,000 ms (10 minute) limit, so
        // the session dialog shows. A stored value of 0 skips the check.
        long expiryDifference = System.currentTimeMillis() - AccountPrefs.getSessionTimeout();
        if (AccountPrefs.getSessionTimeout() != 0 && (expiryDifference > 600000L)) {
            handleSessionTimeout();
        } else {
            // Within the limit: restart the ten-minute countdown, listen for language changes
            // again and re-apply the titles, which may have changed while the screen was paused.
            resetSessionTimer();
            if (!receiverRegistered) {
                registerReceiver(languageReceiver, new IntentFilter("com.hti.activity.LANGUAGE_CHANGED"));
                receiverRegistered = true;
            }
            refreshTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logDebug("onResume");
    }

    /**
     * Returns null when the response or its data is null; otherwise ChargeStatusParser builds the
     * charge status from the data.
     */
    public final ChargeInfo toRcsModel(RCSResponse rcsResponse) {
        if (null != rcsResponse) {
            RCSResponse.RcsData data = rcsResponse.getData();
            if (data != null) {
                ChargeStatusParser parser = new ChargeStatusParser();
                return parser.buildChargeStatus(data);
            }
        }
        return null;
    }

    /**
     * The order of these calls fixes tab positions: Home 0, Send2Car 1, Dealer 2, then PHEV 3 and
     * More 4, or More 3 when there is no PHEV tab. getTabTag and refreshTabs depend on this order,
     * and click listeners are attached last, once every tab widget child exists.
     */
    public void addTabs() {
        addHomeTab();
        addSendToBenzTab();
        addDealerTab();

        if (isPhevVehicle()) {
            addPhevTab();
        }
        addMoreTab();
        setupTabClickListeners();

    }

    public void addDealerTab() {
        ActionBarTab tab = ActionBarTab.create(this);
        tab.setPosition(R.drawable.dealer_icon_click);
        tab.setTabListener(new TabFragmentHolder(this.getApplicationContext(), DealerFragment.class, "tag_dealer_fragment_stack"));
        tab.setTag(getString(R.string.dealer));
        tab.setText(getString(R.string.dealer));
        tabManager.addTab(tab);
        AppConstants.noValue = AppConstants.defaultMode;
    }

    public void addPhevTab() {
        ActionBarTab tab = ActionBarTab.create(this);
        tab.setPosition(R.drawable.phev_tab_click);
        tab.setTabListener(new TabFragmentHolder(this.getApplicationContext(), PhevFragment.class, "tag_phev_stack"));
        tab.setTag(getString(R.string.phev));
        tab.setText(getString(R.string.phev));
        tabManager.addTab(tab);
    }

    public void addMoreTab() {
        ActionBarTab tab = ActionBarTab.create(this);
        tab.setPosition(R.drawable.more_icon_click);
        tab.setTabListener(new TabFragmentHolder(this.getApplicationContext(), MoreFragment.class, "tag_more_fragment_stack"));
        tab.setTag(getString(R.string.more));
        tab.setText(getString(R.string.more));
        tabManager.addTab(tab);

    }

    public void addSendToBenzTab() {
        ActionBarTab tab = ActionBarTab.create(this);
        tab.setPosition(R.drawable.send2benz_icon_click);
        tab.setTabListener(new TabFragmentHolder(this.getApplicationContext(), Send2CarFragment.class, "tag_send2car_fragment_stack"));
        tab.setTag(getString(R.string.send2Benz_title));
        tab.setText(getString(R.string.send2Benz_title));
        tabManager.addTab(tab);

    }

    public void addHomeTab() {
        ActionBarTab tab = ActionBarTab.create(this);
        tab.setPosition(R.drawable.home_tab_click);
        tab.setTabListener(new TabFragmentHolder(this.getApplicationContext(), HomeFragment.class, "tag_home_fragment_stack"));
        tab.setTag(getString(R.string.home));
        tab.setText(getString(R.string.home));
        tabManager.addTab(tab);
    }

    /**
     * Selects a tab by its position index, counted in the order addTabs adds the tabs.
     */
    public void setCurrentTab(int tab) {
        tabManager.selectTab(tab);
    }

    public int getCurrentTab() {
        return tabManager.getSelectedTabPosition();
    }

    /**
     * Re-applies the translated tab titles whenever the language-change broadcast arrives while
     * the activity is resumed.
     */
    public class LanguageChangeReceiver extends BroadcastReceiver {

        public LanguageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTabs();
        }
    }

    /**
     * The result comes back asynchronously through update, so registerServiceObserver has to run
     * before this call.
     */
    public final void requestPhevRcsData() {
        rcsService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA));
        rcsService.execute();
    }

    /**
     * Checks if current vehicle selected is phev or not
     */
    public final boolean isPhevVehicle() {
        // Returns false when there are no asset details or no fuel value; otherwise the match is
        // case-insensitive, so "phev" also counts. The result decides both whether the PHEV tab
        // exists and which tag position 3 maps to.
        if (null != SessionManager.getAssetDetails() && SessionManager.getAssetDetails().getFuel() != null) {
            String fuel = SessionManager.getAssetDetails().getFuel();
            return (null != fuel) && fuel.equalsIgnoreCase("PHEV");
        }
        return false;
    }

    /**
     * Shows at most one reminder per call, based on the cached asset details. A flag per account
     * and threshold makes each reminder appear only once. Example: with 20 days left and neither
     * flag set, both flags get set and the message ends up as the thirty-day text, because that
     * check runs second.
     */
    public void checkSubscriptionExpiry() {
        GetAssetDetailsResponse response = ServiceRequest.getPreferenceObject(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS, GetAssetDetailsResponse.class);
        boolean isNeedToShowDialog = false;
        String message = "";
        if (response != null && null != response.getData().getSubscriberEndDate()) {
            String subscriberDate = response.getData().getSubscriberEndDate();
            // The parsed date is midnight at the start of that day in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            Date expiryDate = null;
            try {
                expiryDate = format.parse(subscriberDate);
            } catch (ParseException e) {
                // an unparseable end date shows no reminder
            }
            Date currentDate = new Date();
            if (expiryDate != null) {
                // Integer division truncates toward zero: an end date 12 hours ahead gives 0 days,
                // and 45.7 days ahead gives 45. Dates already past give negative counts, which
                // also pass both thresholds.
                long differenceDays = (expiryDate.getTime() - currentDate.getTime()) / 1000 / 60 / 60 / 24;
                int dayDeffNumb = (int) differenceDays;
                if (dayDeffNumb <= 90 && !AccountPrefs.isExpired90(response.getData().getAccountID())) {
                    isNeedToShowDialog = true;
                    AccountPrefs.setExpired90(response.getData().getAccountID(), true);
                    message = getString(R.string.ninetyDaysExpire);
                }
                if (dayDeffNumb <= 30 && !AccountPrefs.isExpired30(response.getData().getAccountID())) {
                    isNeedToShowDialog = true;
                    AccountPrefs.setExpired30(response.getData().getAccountID(), true);
                    message = getString(R.string.thirtyDaysExpire);
                }
            }
        }
        if (isNeedToShowDialog) {
            sessionDialog.showMessageDialog(message, getString(R.string.OK), sessionDialog.dismissListener);
        }
    }

    public final void registerServiceObserver() {
        rcsService.addObserver(this);
    }

    /**
     * The service request calls this and may do so off the UI thread, so the work is posted to the
     * UI thread. The observable is cast to ServiceModel, and only PHEV_RCS_DATA is handled.
     */
    @Override
    public void update(final Observable model, Object data) {
        //Run on UI thread to perform view related operations.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServiceLibraryConst.serviceName serviceName = ((ServiceModel) model).getServiceName();
                switch (serviceName) {
                    case PHEV_RCS_DATA:
                        SessionManager.PhevPreferences.preconditionError = false;
                        Object temp = rcsService.getModelData();
                        RCSResponse rcsResponse = (RCSResponse) temp;
                        // Stores null when the response or its data is missing, as toRcsModel
                        // returns in that case.
                        SessionManager.PhevPreferences.setPhevData(toRcsModel(rcsResponse));
                        break;
                }
            }
        });
    }
    /**
     * Ends the session: dismisses the dialog, clears the session data and closes this screen.
     */
    public View.OnClickListener sessionOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sessionDialog.dismissMessageDialog();
            SessionManager.clearSession();
            finish();
        }
    };

    /**
     * Marks the logout status at once, before the user presses OK.
     */
    public void handleSessionTimeout() {
        logger.logDebug("on Session Time out");
        sessionDialog.showMessageDialog(getString(R.string.session), getString(R.string.OK), sessionOkListener);
        AccountPrefs.setLogoutStatus(true);
    }

    public void refreshTabs() {
        // Both arrays list titles in the same order addTabs adds the tabs, with the PHEV title at
        // position 3 only for PHEV vehicles, so they must change together with addTabs.
        int[] iTitlesIds_2;
        int[] iTitlesIds = {
                R.string.home,
                R.string.send2Benz_title,
                R.string.dealer,
                R.string.more
        };
        int[] iTitlesIds_phev = {
                R.string.home,
                R.string.send2Benz_title,
                R.string.dealer,
                R.string.phev,
                R.string.more
        };

        if (isPhevVehicle()) {
            iTitlesIds_2 = iTitlesIds_phev;
        } else {
            iTitlesIds_2 = iTitlesIds;
        }
        tabManager.setTitlesFromResources(iTitlesIds_2);
        ViewGroup group = (ViewGroup) AppUtils.getActionBarView(this);
        AppUtils.applyHeadlineFontToGroup(getApplicationContext(), group);
        getSupportActionBar().setTitle(getString(R.string.mb_mbrace));
        setCurrentTab(getCurrentTab());
    }

    /**
     * Maps a tab position to the tag of the fragment shown in it. Position 3 depends on whether
     * the PHEV tab exists, and any position outside 0–4 falls back to the home tag.
     */
    public String getTabTag(int currentTabId) {
        logger.logDebug("currentTabId = " + currentTabId);
        String tabTag = "tag_home_fragment";
        switch (currentTabId) {
            case 0:
                tabTag = "tag_home_fragment";
                break;
            case 1:
                tabTag = "tag_send2benz_maps_fragment";
                break;
            case 2:
                tabTag = "tag_selling_dealer_details_fragment";
                break;
            case 3:
                tabTag = isPhevVehicle() ? "tag_phev_fragment" : "tag_more_fragment";
                break;
            case 4:
                tabTag = "tag_more_fragment";
                break;
        }
        return tabTag;
    }

    public void setupTabClickListeners() {
        // No listeners are attached when the controller has no fragment tab host.
        if (tabManager.getFragmentTabHost() != null) {
            TabWidget tabWidget = tabManager.getFragmentTabHost().getTabWidget();
            int childCount = tabWidget.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Copies the loop index into a final variable so that each listener keeps its own
                // position.
                final int tabIndex = i;
                tabWidget.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    public int position = tabIndex;

                    @Override
                    public void onClick(View v) {
                        int currentTabId = getCurrentTab();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        logger.logInfo("Current tab id " + position + " Previous tab id " + currentTabId);
                        // Tapping the tab that is already selected pops synchronously back to and
                        // including the back-stack entry named cachedAccount, which is that tab's
                        // id.
                        if (position == currentTabId) {
                            fragmentManager.popBackStackImmediate(AppConstants.cachedAccount, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            // Switching tabs: detach the fragment of the current tab, found
                            // through getTabTag, pop the back stack named by cachedAccount
                            // asynchronously, then select the new tab.
                            Fragment currentFragment = fragmentManager.findFragmentByTag(getTabTag(currentTabId));
                            if (currentFragment != null) {
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.detach(currentFragment);
                                ft.commit();
                            }
                            fragmentManager.popBackStack(AppConstants.cachedAccount, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            tabManager.selectTab(position);
                        }
                    }
                });
            }
            tabManager.getFragmentTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // Runs the queued fragment transactions, including the detach committed by the
                    // click listener, before the new tab's id is recorded.
                    getSupportFragmentManager().executePendingTransactions();
                    // cachedAccount holds the id of the last selected tab and is the back-stack
                    // name popped on the next tab click.
                    AppConstants.cachedAccount = tabId;
                    // On the first change there is no earlier tag, so the localized Home title
                    // stands in as the previous one.
                    if (previousTabTag == null) {
                        previousTabTag = getResources().getString(R.string.home);
                    } else {
                        previousTabTag = currentTabTag;
                    }
                    currentTabTag = tabId;
                    logger.logDebug(previousTabTag + " onTabUnselected" + " and " + currentTabTag + "onTabSelected");
                }
            });
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        logger.logInfo("on user interaction");
        // Stores the interaction time for the resume check in onPostResume, then restarts the
        // in-app countdown.
        AccountPrefs.setSessionTimeout(System.currentTimeMillis());
        resetSessionTimer();
    }

    /**
     * Removes and then posts the message, so at most one timeout message is pending; it fires
     * 600,000 ms (10 minutes) after the last reset.
     */
    public synchronized void resetSessionTimer() {
        sessionTimeoutHandler.removeMessages(100);
        sessionTimeoutHandler.sendEmptyMessageDelayed(100, 600000L);
    }

}
