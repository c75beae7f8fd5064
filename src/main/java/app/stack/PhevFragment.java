/*
 * Retained container that inflates the phev layout. Each time its view is created, it replaces the
 * contents of R.id.phev_fragment with a new, retained departure child through the activity's
 * fragment manager. onConfigurationChanged only logs, so unlike the home and more containers it
 * never rebuilds the child; the other callbacks only log too.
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

import com.lanmetor.mb.R;

/**
 * Container for the departure child. The child class shares this simple name and lives in
 * app.phev.departure.
 */
public class PhevFragment extends Fragment {

    public Logger logger = new Logger(PhevFragment.class);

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
        // while onCreateView runs for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logError("OnCreateView");
        View convertView = inflater.inflate(R.layout.phev_stack, container, false);
        // Each view creation builds a new child; replace drops the earlier one even though it was
        // retained.
        Fragment newFragment = new app.phev.departure.PhevFragment();
        newFragment.setRetainInstance(true);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.phev_fragment, newFragment, "tag_phev_fragment");
        // The commit is only scheduled, so it runs after the returned view, which contains
        // R.id.phev_fragment, has been attached.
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
