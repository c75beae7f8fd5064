/*
 * Callback interface that receives a created View, its saved-state Bundle and a fragment of type
 * T.
 */
package app.fragment.callbacks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public interface FragmentViewListener<T extends Fragment>
{
    public void onViewCreated(View view, Bundle savedInstanceState, T fragment);
}
