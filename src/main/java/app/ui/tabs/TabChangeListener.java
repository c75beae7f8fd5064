/*
 * Receives tab events together with a fragment transaction and manager to act on, and reports a
 * fragment class through getFragmentClass.
 */
package app.ui.tabs;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

public interface TabChangeListener
{
    public Class getFragmentClass();

    public void onSelected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm);

    public void onUnselected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm);

    public void onReselected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm);
}
