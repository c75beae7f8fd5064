/*
 * Shows the screen that reports a failed door unlock, with three choices: Help, call for
 * assistance and Cancel. onCreateView inflates the shared lock dialog layout, and setupViews fills
 * in the title, the message and the three buttons, all of which send clicks to this fragment's
 * onClick. onConfigurationChanged runs setupViews again against the same rootView. Help swaps in
 * DoorUnlockHelpFragment. Call dials the assistance number and then closes the screen. Cancel, or
 * any other id, removes this fragment. The other lifecycle overrides only log.
 */
package app.ui.doorunlock;

import app.core.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.AppUtils;
import app.ui.fragment.BaseFragment;
import app.ui.doorlock.DoorLockFragment2;

import com.lanmetor.mb.R;

/**
 * This fragment is used to display the Door Unlock unsuccessful dialog.
 */
public class DoorUnlockFailedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Declare the instance of this class for logging messages using log library.
     */
    private final Logger logger = new Logger(DoorUnlockFailedFragment.class);

    /**
     * Message label, looked up again and given its text on every setupViews call.
     */
    private TextView messageText;

    /**
     * Scratch reference reused for the three buttons in turn, so after setupViews it points at the
     * bottom button.
     */
    private Button actionButton;

    /**
     * ViewGroup which has the layout(View) for this fragment.
     */
    private ViewGroup rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logDebug("onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logDebug("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logDebug("onCreateView");

        // The view is not attached to container here; it is returned so the fragment framework can
        // place it.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.lock_unsuccessful_dialog, container, false);

        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logDebug("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logDebug("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.logDebug("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.logDebug("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logDebug("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logDebug("onDetach");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Reapplies fonts and texts to the existing rootView, so it depends on onCreateView having
        // already set rootView.
        setupViews();
    }

    /**
     * Setup views
     */
    private void setupViews() {
        // Needs the fragment to be attached, because getActivity is dereferenced straight away.
        Context ctx = getActivity().getApplicationContext();
        ViewGroup view = (ViewGroup) rootView.findViewById(R.id.LockDlg_Rl_root);
        TextView title = (TextView) rootView.findViewById(R.id.custom3btnTitle);
        AppUtils.applyBodyFontToGroup(ctx, view);
        AppUtils.applyHeadlineFont(ctx, title);

        title.setText(getText(R.string.unlock_unsuccess));

        messageText = (TextView) rootView.findViewById(R.id.lockDialogText01);
        messageText.setText(getText(R.string.doorUnlock_unSuccessful));

        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        actionButton = (Button) rootView.findViewById(R.id.customTopButton);
        actionButton.setText(R.string.help);
        actionButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(ctx, actionButton);

        actionButton = (Button) rootView.findViewById(R.id.customMiddleButton);
        actionButton.setText(getText(R.string.call_assistance));
        actionButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(ctx, actionButton);

        actionButton = (Button) rootView.findViewById(R.id.customBottomButton);
        actionButton.setText(R.string.cancel);
        actionButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(ctx, actionButton);
    }

    @Override
    public void onClick(View v) {

        // Help replaces this screen, call dials and then closes, and every other id just closes.
        switch (v.getId()) {
            case R.id.customTopButton: {
                // Help
                final DoorUnlockHelpFragment helpFragment = new DoorUnlockHelpFragment();
                replaceFragment(helpFragment, "tag_door_unlock_help_fragment");
            }
            break;

            case R.id.customMiddleButton: {
                // The number to dial comes from a string resource.
                AppUtils.dialNumber(getActivity().getApplicationContext(), getResources()
                        .getString(R.string.CALL_FOR_ASSISTANCE));

                try {
                    // Waits one second on the calling thread after starting the dial and before
                    // the fragment is removed below.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            // falls through to close the dialog

            case R.id.customBottomButton:
            // The default label shares the Cancel branch, so a click from any id not listed above
            // also removes the fragment.
            default: {
                // Cancel
                removeFragment();
            }
            break;

        }
    }

}
