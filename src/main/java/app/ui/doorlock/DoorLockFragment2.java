/*
 * Failure screen shown after an unsuccessful lock request, offering help, a call for assistance,
 * or cancel. setupViews fills the title, body text and three buttons of the inflated layout. It
 * runs again on configuration changes, reusing the same rootView.
 */
package app.ui.doorlock;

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
import app.ui.fragment.BaseFragment;

public class DoorLockFragment2 extends BaseFragment implements View.OnClickListener{
	public ViewGroup rootView;
	public Button button;
	public TextView textView;
 	
	public final Logger log = new Logger(DoorLockFragment2.class);
 	
	@Override
	public void onClick(View v) {		
		switch(v.getId()){
		case R.id.customTopButton:
			DoorLockHelpFragment fragment = new DoorLockHelpFragment();
			replaceFragment(fragment, "tag_door_lock_help_fragment"); 
			break;
			
		case R.id.customMiddleButton:
			// The number dialled is read from a string resource.
			AppUtils.dialNumber(getActivity().getApplicationContext(), 
					getResources().getString(R.string.CALL_FOR_ASSISTANCE));			
			try {
				// Blocks the UI thread for one second after starting the dial, then falls through
				// and closes this screen.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// fall through to close the dialog
		case R.id.customBottomButton:
		// The bottom button and any other id just close the screen.
		default:
			removeFragment();
			break;
		}

	}
	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);
		// Re-runs on the existing rootView, so it relies on onCreateView having already inflated
		// it.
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
		super.onCreateView(inflater,container,savedInstanceState);
		rootView = (ViewGroup) inflater.inflate(R.layout.lock_unsuccessful_dialog, container, false);

		setupViews();

		return rootView;
	}
 
	public final void setupViews() {
		Context context = getActivity().getApplicationContext();
		ViewGroup rootLayout = (ViewGroup) rootView.findViewById(R.id.LockDlg_Rl_root);
		TextView vv = (TextView) rootView.findViewById(R.id.custom3btnTitle);
		AppUtils.applyBodyFontToGroup(context, rootLayout);
		AppUtils.applyHeadlineFont(context, vv);
		// The same title view styled above, now given the failure title.
		textView = (TextView) rootView.findViewById(R.id.custom3btnTitle);
		textView.setText(getText(R.string.lock_unsuccess));		
		textView = (TextView) rootView.findViewById(R.id.lockDialogText01);
		textView.setText(getText(R.string.doorLock_unSuccessful));
		button = (Button) rootView.findViewById(R.id.customTopButton);
		button.setText(R.string.help);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
		button = (Button) rootView.findViewById(R.id.customMiddleButton);
		button.setText(getText(R.string.call_assistance));
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
		button = (Button) rootView.findViewById(R.id.customBottomButton);
		button.setText(R.string.cancel);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);		
	}

}
