/*
 * Callback interface that is handed a Menu, a MenuInflater and a fragment of type T to build menu
 * entries.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

public interface FragmentMenuCallback<T extends Fragment>
{
    public void createMenu(Menu menu, MenuInflater inflater, T fragment);
}
