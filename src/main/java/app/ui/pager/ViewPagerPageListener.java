package app.ui.pager;

import android.support.v4.view.ViewPager;

/**
 * Listener for page changes of a ViewPager.
 */
public interface ViewPagerPageListener extends ViewPager.OnPageChangeListener
{

}
