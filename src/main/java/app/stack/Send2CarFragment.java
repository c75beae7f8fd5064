/*
 * Retained container that inflates the send2car layout. Each time its view is created, it puts a
 * new, retained DestinationSearchFragment into R.id.send2car_fragment through the activity's
 * fragment manager. onConfigurationChanged only logs and never rebuilds the child, and the
 * remaining lifecycle callbacks only log as well.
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
import app.location.ui.DestinationSearchFragment;

import com.lanmetor.mb.R;

public class Send2CarFragment extends Fragment {

    public Logger logger = new Logger(Send2CarFragment.class);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.logError("onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
        // Retaining keeps this instance when the activity is recreated, so onCreate runs once
        // while onCreateView runs again for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logError("OnCreateView");
        View convertView = inflater.inflate(R.layout.send2car_stack, container, false);

        Fragment newFragment = new DestinationSearchFragment();
        // Each new view gets a new child; replace removes the earlier one from the container even
        // though it was retained.
        newFragment.setRetainInstance(true);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.send2car_fragment, newFragment,
                "tag_send2benz_maps_fragment");
        // The commit is only scheduled, so it runs after the returned view, which contains
        // R.id.send2car_fragment, has been attached.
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
