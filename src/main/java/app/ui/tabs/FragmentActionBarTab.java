/*
 * Tab that stores its position, tag and text and, as an ActionBar.TabListener, passes action bar
 * tab events on to a TabChangeListener. Each event handler opens its own transaction from the
 * activity's support FragmentManager and hands it to the listener along with that manager. It then
 * commits that transaction and ignores the one the action bar passes in.
 */
package app.ui.tabs;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

@SuppressLint("NewApi")
public class FragmentActionBarTab extends ActionBarTab implements ActionBar.TabListener
{
    public int position;
    public String tag;
    public String text;
    public TabChangeListener listener;

    public FragmentActionBarTab(ActionBarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public ActionBarTab setPosition(int position)
    {
        this.position = position;
        return this;
    }

    @Override
    public ActionBarTab setTabListener(TabChangeListener listener)
    {
        // Calling getFragmentClass here makes a null listener fail at once with a
        // NullPointerException rather than later, during a tab event.
        listener.getFragmentClass();
        this.listener = listener;

        return this;
    }

    @Override
    public ActionBarTab setTag(String tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // setTabListener must be called before any tab event, because each handler dereferences
        // the listener.
        FragmentTransaction fts = activity.getSupportFragmentManager().beginTransaction();
        listener.onReselected(tab, fts, activity.getSupportFragmentManager());
        fts.commit();
    }

    @Override
    public ActionBarTab setText(String text)
    {
        this.text = text;
        return this;
    }

    @Override
    public String getTag()
    {
        return tag;
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        FragmentTransaction fts = activity.getSupportFragmentManager().beginTransaction();
        listener.onSelected(tab, fts, activity.getSupportFragmentManager());
        fts.commit();
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        FragmentTransaction fts = activity.getSupportFragmentManager().beginTransaction();
        listener.onUnselected(tab, fts, activity.getSupportFragmentManager());
        fts.commit();
    }
}
