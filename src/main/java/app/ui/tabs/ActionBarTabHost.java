/*
 * Abstract tab host tied to an ActionBarActivity. Implementations set up tabs, add ActionBarTab
 * entries, apply titles from string resources, and read or change the selected tab.
 */
package app.ui.tabs;

import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;

public abstract class ActionBarTabHost
{
    public ActionBarActivity activity;

    public abstract void setupTabs();

    public abstract void addTab(ActionBarTab tab);

    public abstract void setTitlesFromResources(int[] resids);

    public abstract int getSelectedTabPosition();

    public abstract FragmentTabHost getFragmentTabHost();

    public abstract void selectTab(int index);
}
