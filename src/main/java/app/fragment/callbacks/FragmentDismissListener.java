/*
 * Callback interface that receives a fragment of type T through onDismiss.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;

public interface FragmentDismissListener<T extends Fragment>
{
    public void onDismiss(T fragment);
}
