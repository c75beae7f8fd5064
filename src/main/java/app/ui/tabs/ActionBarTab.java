/*
 * Abstract action bar tab with chaining setters for position, listener, tag and text. The static
 * create method always returns a FragmentActionBarTab bound to the given activity.
 */
package app.ui.tabs;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

public abstract class ActionBarTab
{
    public FragmentActivity activity;

    public static final ActionBarTab create(ActionBarActivity activity)
    {
        return new FragmentActionBarTab(activity);
    }

    public abstract ActionBarTab setPosition(int position);

    public abstract ActionBarTab setTabListener(TabChangeListener listener);

    public abstract ActionBarTab setTag(String tag);

    public abstract ActionBarTab setText(String text);

    public abstract int getPosition();

    public abstract String getTag();

    public abstract String getText();
}
