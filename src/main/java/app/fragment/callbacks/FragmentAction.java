/*
 * Callback interface that runs an operation on a fragment of type T.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;

public interface FragmentAction<T extends Fragment>
{
    public void perform(T fragment);
}
