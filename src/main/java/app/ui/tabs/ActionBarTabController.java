/*
 * Drives tabs through the support ActionBar's tab navigation mode. setupTabs must run first,
 * because it fetches the action bar that every other method uses. addTab then wraps each
 * FragmentActionBarTab in an ActionBar.Tab that reports events to it, and tabCount records how
 * many tabs were added so their titles can be set later.
 */
package app.ui.tabs;

import android.annotation.TargetApi;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

/**
 * Tab controller for tab creation using ActionBar attributes.
 */
public class ActionBarTabController extends ActionBarTabHost
{
    public ActionBar actionBar;

    public int tabCount;

    public ActionBarTabController(ActionBarActivity activity)
    {
        this.activity    = activity;
        this.tabCount = 0;
    }

    @TargetApi(11)
    @Override
    public void setupTabs()
    {
        actionBar = activity.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    @Override
    public int getSelectedTabPosition()
    {
        return actionBar.getSelectedTab().getPosition();
    }

    @TargetApi(11)
    @Override
    public void selectTab(int index)
    {
        ActionBar.Tab tab = actionBar.getTabAt(index);
        actionBar.selectTab(tab);
    }

    @TargetApi(11)
    @Override
    public void addTab(ActionBarTab tab)
    {
        tabCount++;

        FragmentActionBarTab fragmentTab = (FragmentActionBarTab)tab;

        ActionBar.Tab actionBarTab = actionBar.newTab();
        actionBarTab.setText(tab.getText());
        actionBarTab.setIcon(tab.getPosition());
        actionBarTab.setTag((Object) tab.getTag());
        actionBarTab.setTabListener(fragmentTab);

        actionBar.addTab(actionBarTab);
    }

    @Override
    public void setTitlesFromResources(int[] titleids)
    {
        // Loops only over the tabs counted by addTab, so titleids needs at least tabCount entries;
        // each title gets a leading space.
        for (int i = 0; i < tabCount; i++)
        {
            String text = " " + activity.getString(titleids[i]);
            actionBar.getTabAt(i).setText(text);
        }
    }

    @Override
    public FragmentTabHost getFragmentTabHost()
    {
        // This controller has no FragmentTabHost, so it returns null.
        return null;
    }
}
