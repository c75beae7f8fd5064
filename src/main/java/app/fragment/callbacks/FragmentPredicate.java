/*
 * Boolean test applied to a fragment of type T.
 */
package app.fragment.callbacks;

import android.support.v4.app.Fragment;

public interface FragmentPredicate<T extends Fragment>
{
    public boolean test(T fragment);
}
