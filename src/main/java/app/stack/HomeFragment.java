/*
 * Retained container for the home layout that places a HomeHornFragment into R.id.home_fragment
 * through the activity's fragment manager. onCreateView does this on every view creation.
 * onConfigurationChanged does it again, but only while the activity's back stack is empty, so
 * screens on the back stack are left in place. The other lifecycle callbacks only log.
 */
package app.stack;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.Logger;
import app.home.horn.HomeHornFragment;

import com.lanmetor.mb.R;

public class HomeFragment extends Fragment {

    public final Logger logger = new Logger(HomeFragment.class);

    /**
     * Android calls this only for configuration changes that the activity handles itself instead
     * of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.logError("onConfigurationChanged");
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            logger.logError("new home fragment");
            Fragment newFragment = new HomeHornFragment();
            // The child made on this path is retained, while the one made in onCreateView is not.
            newFragment.setRetainInstance(true);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.home_fragment, newFragment, "tag_home_fragment");
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
        // Retaining keeps this instance, so onCreate does not run again when the activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logError("OnCreateView");
        View convertView = inflater.inflate(R.layout.home_stack, container, false);

        Fragment newFragment = new HomeHornFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in R.id.home_fragment, including an earlier
        // HomeHornFragment, before adding the new one.
        transaction.replace(R.id.home_fragment, newFragment, "tag_home_fragment");
        // The commit is only scheduled, so it runs after the returned view, which holds
        // R.id.home_fragment, has been attached.
        transaction.commit();

        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logWarn("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logWarn("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logWarn("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logWarn("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.logWarn("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.logWarn("onStop");
    }
}
