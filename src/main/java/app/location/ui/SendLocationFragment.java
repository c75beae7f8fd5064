/*
 * Screen that shows whether a latitude and longitude are held in the session, takes a nickname and
 * sends both through one ServiceRequest. A send starts from the send button, from Enter in the
 * nickname field, or from a resend choice in the failure dialog. The fragment observes the request
 * from onCreateView until onDestroyView, so responses arrive only while its view exists. Responses
 * come through update, which switches to the UI thread and passes SEND_TO_BENZ results to
 * handleResponse. handleResponse closes the progress dialog opened by sendLocation and picks the
 * dialog to show next.
 */
package app.location.ui;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.dialog2.ConfirmDialog;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

/**
 * Fragment that sends the current location to the vehicle.
 *
 */

public class SendLocationFragment extends BaseFragment implements View.OnClickListener,
		View.OnKeyListener, Observer  {
	
	/**
	 * Assigned in onCreateView; sendLocation reads its text as the nickname put in the request.
	 */
	public EditText nickNameInput;
	public final Logger	logger	=	new Logger(SendLocationFragment.class);
	/**
	 * One request object is reused for every send; sendLocation replaces its body each time before
	 * executing it.
	 */
	public ServiceRequest locationService = new ServiceRequest(ServiceLibraryConst.serviceName.SEND_TO_BENZ);
	/**
	 * Listener for the yes/no dialog shown after a "Response Failure". The dialog is dismissed
	 * before the pressed button's tag picks the action.
	 */
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View vs) {
			
			dismissYesNoDialog();
			Button button = (Button) vs;
			// Tags are compared case-insensitively; a button whose tag matches neither constant
			// only dismisses the dialog.
			if (button.getTag().toString().equalsIgnoreCase(ConfirmDialog.yesButtonTag)) {
				popToRoot(getActivity().getSupportFragmentManager());
				
			} else if (ConfirmDialog.noButtonTag
					.equalsIgnoreCase(button.getTag().toString())) {
				sendLocation();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// Only the send button's id acts; this listener is attached only to that button.
		switch (v.getId()) {
			case R.id.send2benz_loc:
				sendLocation();
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logWarn("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		// Registered here and removed in onDestroyView, so the observer's lifetime follows the
		// view, not the fragment.
		registerObserver();
        logger.logWarn("onCreateView");
        final ViewGroup Layout_root = (ViewGroup) inflater.inflate(
				R.layout.current_location, container, false);
        
		View root=	Layout_root.findViewById(R.id.CurrLoc_Ll_root);
		
		TextView locTitle = (TextView) Layout_root.findViewById(R.id.locTitle);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)root);
		//Embolden the text in header row
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), locTitle);
		
        TextView currentLocation = (TextView) Layout_root.findViewById(R.id.current_loc);
        TextView currentLoction = (TextView) Layout_root.findViewById(R.id.current_loc1);
        TextView locationNickName = (TextView) Layout_root.findViewById(R.id.location_nick_name);
        
        nickNameInput = (EditText) Layout_root.findViewById(R.id.nick_name);
        Button tick = (Button) Layout_root.findViewById(R.id.tick_img1);
        
        Button sendButton = (Button) Layout_root.findViewById(R.id.send2benz_loc);
		//Embolden the text on the send button
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), sendButton);
		
		sendButton.setOnClickListener(this);
		
		// Without both a latitude and a longitude, the send controls are hidden. sendLocation
		// still checks the session on its own.
		if (SessionManager.getLatitude() == null
				|| SessionManager.getLongitude() == null) {
			tick.setBackgroundColor(Color.TRANSPARENT);
			sendButton.setVisibility(View.INVISIBLE);
			currentLocation.setText(R.string.location_not_acquired);
			locationNickName.setVisibility(View.INVISIBLE);
			nickNameInput.setVisibility(View.INVISIBLE);
		} else {
			tick.setBackgroundResource(R.drawable.success_icon);
			currentLocation.setText(R.string.current_location);
			currentLoction.setText(R.string.successfully_acquired);
		}
		// Handled by this fragment's onKey, where Enter on key-up triggers a send.
		nickNameInput.setOnKeyListener(this);
		Layout_root.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back on key-up is reported as consumed only while the request is running.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					return locationService.isOperationRunning();
				} else {
					return false;
				}
			}
		});
		return Layout_root;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.logWarn("onDestroy");
		
		buttonClickListener =null;
	}

	@Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unregisterObserver();
    }
	
	public final void registerObserver()
    {
    	locationService.addObserver(this);
    }
    
    public final void unregisterObserver()
    {
    	locationService.removeObserver(this);
    }
    
    @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter on key-up sends and is consumed. Key-down and every other key return false,
		// so the field still receives normal typing.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			sendLocation();
			return true;
		} else {
			return false;
		}
	}
    
    /**
     * sends the current location
     */
    
    public final void sendLocation()
    {
		// Checks run in order: an invalid session shows the network-failure dialog, then a blank
		// nickname shows a prompt. Only when both pass is the request built and executed.
		if (!isSessionValid()) {
			
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
		} else {
			// Whitespace-only input such as "   " trims to length 0 and counts as empty.
			if (nickNameInput.getText() == null
					|| nickNameInput.getText().toString().trim().length() <= 0) {
				showMessageDialog(
						getString(R.string.enter_nickname_for_location),
						getString(R.string.OK), dismissClickListener);
			} else {
				// The progress dialog opened here stays up until handleResponse dismisses it,
				// whatever the response type.
				showCustomProgressDialog(getResources().getString(
						R.string.send_location));
				// The nickname is sent untrimmed, followed by five empty strings and then the
				// session latitude and longitude.
				locationService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.SEND_TO_BENZ, nickNameInput.getText().toString(), "", "", "", "",
								"", SessionManager.getLatitude(),
								SessionManager.getLongitude()));
				locationService.execute();
			}
		}
	}

	/**
	 * Called by the observed request; the work is posted to the UI thread because it opens
	 * dialogs. data is cast to String and the observable to ServiceModel, and only SEND_TO_BENZ
	 * models are handled.
	 */
	@Override
	public void update(final Observable observable, final Object data) {
		this.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
					
					final String responseType = (String) data;
										
					ServiceModel model = (ServiceModel) observable;
						final ServiceLibraryConst.serviceName serviceType = model.getServiceName();
					
						switch (serviceType) {
							case SEND_TO_BENZ:
								handleResponse(responseType, model);
							break;
		
							default:
								break;
						}
					}
		});
	}
	
	/**
	 * Maps the response text to a code by exact, case-sensitive match. For example, "Timeout"
	 * becomes 4 and any unmatched text stays -1; both reach the network-failure dialog.
	 */
	public void handleResponse(final String responseType,
			final ServiceModel model) {
		
		dismissProgressDialog();
		
		int responseCode = -1;
		if (responseType.equals("Response Success")) {
			responseCode = 0;
		} else if (responseType.equals("Response Failure")) {
			responseCode = 1;
		} else if (responseType.equals("Server error")) {
			responseCode = 2;
		} else if (responseType.equals("Network Error")) {
			responseCode = 3;
		} else if (responseType.equals("Timeout")) {
			responseCode = 4;
		}
		switch (responseCode) {
			case 0:
					showMessageDialog(
						getString(R.string.address_successful2),
						getString(R.string.close), dismissAndRemoveListener, false);
				break;
	
			// Failure offers a yes/no dialog wired to buttonClickListener, which either leaves to
			// the root or sends again.
			case 1:
					showYesNoDialog(getString(R.string.cancel),
							getString(R.string.try_again), 
							getString(R.string.error_occurred_try_again),
							buttonClickListener);
				
				break;
	
			// A server error shows the security exception model carried by the response.
			case 2:
				showSecurityException(model.getSecurityExceptionModel());
				break;
	
			// Network errors, timeouts and unrecognised text (code -1) all show the same dialog.
			case 3:
			case 4:
			default:
				showMessageDialog(getString(R.string.NETWORK_FAILURE),
				getString(R.string.OK), dismissAndRemoveListener);
				break;
		}
	}

}
