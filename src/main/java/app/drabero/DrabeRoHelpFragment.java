/*
 * Shows the horn-and-lights help by reusing the door-lock help screen and swapping in its own
 * title and possible-error text once the view exists. Every other override here only calls super
 * and logs the lifecycle step.
 */
package app.drabero;

import app.ui.doorlock.DoorLockHelpFragment;
import app.core.Logger;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetor.mb.R;

public class DrabeRoHelpFragment extends DoorLockHelpFragment {
    public final Logger logger = new Logger(DrabeRoHelpFragment.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the parent's view unchanged; only a log line is added.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        logger.logWarn("onCreateView");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs first, so these two setters run after anything it does
        // at this step.
        super.onViewCreated(view, savedInstanceState);
        setTabTitleText(getText(R.string.HornLightsHelp).toString());
        setPossibleErrorText(getText(R.string.HornHelpReason).toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logWarn("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logWarn("onDetach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
    }


    @Override
    public void onStart() {
        super.onStart();
        logger.logWarn("onStart");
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
    public void onStop() {
        super.onStop();
        logger.logWarn("onStop");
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
}
