/*
 * Retained container for the more layout that places a new, retained
 * app.fragment.more.MoreFragment into R.id.more_fragment through the activity's fragment manager.
 * This happens on every view creation. It happens again on a configuration change that the
 * activity handles itself, but only while the back stack is empty. All other lifecycle callbacks
 * only log.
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

public class MoreFragment extends Fragment {
    public Logger logger = new Logger(MoreFragment.class);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.logError("onConfigurationChanged");
        // When the activity's back stack has any entries, the current child is kept and nothing is
        // replaced.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            logger.logWarn("new More Fragment");
            // Written with its full package name because it shares the simple name MoreFragment
            // with this class.
            Fragment newFragment = new app.fragment.more.MoreFragment();
            newFragment.setRetainInstance(true);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.more_fragment, newFragment, "tag_more_fragment");
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
        // Retaining keeps this instance across activity recreation, so onCreate runs once even
        // though onCreateView may run many times.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logError("OnCreateView");
        View convertView = inflater.inflate(R.layout.more_stack, container, false);
        Fragment newFragment = new app.fragment.more.MoreFragment();
        newFragment.setRetainInstance(true);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.more_fragment, so each new view gets a
        // fresh child instead of reusing the retained one.
        transaction.replace(R.id.more_fragment, newFragment, "tag_more_fragment");
        // The commit is only scheduled, so it runs after the returned view, which contains
        // R.id.more_fragment, has been attached.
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
