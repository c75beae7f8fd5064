/*
 * Callback interface that is handed a fragment of type T through init.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;

/**
 * Initializes fragments.
 */
public interface FragmentInitializer<T extends Fragment>
{
    public void init(T fragment);
}
