/*
 * Callback interface that is given a MenuItem and a fragment of type T and returns a boolean
 * outcome.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

public interface FragmentMenuItemSelector<T extends Fragment>
{
    public boolean onMenuItemSelected(MenuItem item, T fragment);
}
