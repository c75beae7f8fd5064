/*
 * Shows door unlock help by reusing DoorLockHelpFragment's screen and lifecycle. After the view is
 * created it sets unlock-specific title and heading text, and onCreate and onCreateView add debug
 * logging.
 */
package app.ui.doorunlock;

import app.core.Logger;
import app.ui.doorlock.DoorLockHelpFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetor.mb.R;

/**
 * This fragment is used to display the help for Door Unlock
 */
public class DoorUnlockHelpFragment extends DoorLockHelpFragment {

    private final Logger logger = new Logger(DoorUnlockHelpFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logDebug("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        logger.logDebug("onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent runs first; after that, the title and the possible-error text are set from
        // the door unlock string resources.
        super.onViewCreated(view, savedInstanceState);

        // Door Unlock help text and heading
        setTabTitleText(getText(R.string.doorUnlock_help).toString());
        setPossibleErrorText(getText(R.string.doorUnlock_heading01).toString());
    }
}
