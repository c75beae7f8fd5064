/*
 * Tells the user that door lock or unlock is unavailable. The FromDoorUnlock argument picks the
 * wording and which help screen the left button opens, and every other click closes the screen.
 * onCreateView reads that flag before setupViews, which fills the texts and buttons. setupViews
 * runs again on configuration changes against the same rootView.
 */
package app.ui.doorlock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.doorunlock.DoorUnlockHelpFragment;
import app.ui.fragment.BaseFragment;

public class DoorUnlockUnavailableFragment extends BaseFragment implements
		View.OnClickListener {
	public ViewGroup rootView;
	public Button button;
	public TextView titleText;
	public TextView bodyText;
	/**
	 * Overwritten from the arguments in onCreateView, where a missing key also yields false.
	 */
	public Boolean fromDoorUnlock = false;

	public final Logger log = new Logger(DoorUnlockUnavailableFragment.class);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log.logWarn("onAttach");
	}

	@Override
	public void onClick(View v) {
		// Only the left button opens help. Any other id, including the right button, closes the
		// screen.
		if (v.getId() != R.id.door2ButtonLeft) {
			removeFragment();
		} else {
			if (fromDoorUnlock) {
				DoorUnlockHelpFragment fragment = new DoorUnlockHelpFragment();
				replaceFragment(fragment, "tag_door_unlock_help_fragment");
			} else {
				DoorLockHelpFragment fragment = new DoorLockHelpFragment();
				replaceFragment(fragment, "tag_door_lock_help_fragment");
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.logWarn("onCreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = (ViewGroup) inflater.inflate(R.layout.door2btn_dialog,
				container, false);
		// Read before setupViews, which uses it to choose the text.
		fromDoorUnlock = getArguments().getBoolean("FromDoorUnlock");

		setupViews();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.logWarn("onDestroy");

		// Released here, so setupViews must not run after onDestroy.
		rootView = null;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log.logError("onDestroyView");

	}

	@Override
	public void onDetach() {
		super.onDetach();
		log.logWarn("onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		log.logWarn("onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		log.logWarn("onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		log.logWarn("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		log.logWarn("onStop");
	}

	public final void setupViews() {
		Context context = getActivity().getApplicationContext();
		ViewGroup rootLayout = (ViewGroup) rootView
				.findViewById(R.id.Door2Btn_Rl_root);
		TextView vv = (TextView) rootView.findViewById(R.id.door2btnTitle);
		AppUtils.applyBodyFontToGroup(context, rootLayout);
		AppUtils.applyHeadlineFont(context, vv);
		titleText = (TextView) rootView.findViewById(R.id.door2btnTitle);
		bodyText = (TextView) rootView.findViewById(R.id.door2btnText01);

		// When false, the lock texts already in the layout are left as they are.
		if (fromDoorUnlock) {
			titleText.setText(R.string.door_Unlock_unavailable);
			bodyText.setText(R.string.doorUnlock_unavailable01);
		}

		// For a "TCU2" device, matched case-insensitively, the second body line is cleared.
		if (getAssetDetails().getDeviceType().equalsIgnoreCase("TCU2")) {
			// bodyText is reassigned to the second text line from here on.
			bodyText = (TextView) rootView.findViewById(R.id.door2btnText02);
			bodyText.setText("");
		}
		button = (Button) rootView.findViewById(R.id.door2ButtonLeft);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
		button = (Button) rootView.findViewById(R.id.door2ButtonRight);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
	}
}
