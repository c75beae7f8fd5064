/*
 * Shows plug-in hybrid vehicle data (charge level, charging status, time left, ranges, fuel level,
 * departure time) and lets the user set or clear a climate-control departure time. Every value is
 * redrawn by refreshPhevData from the ChargeInfo held in SessionManager.PhevPreferences, after
 * resetViews has put dashes in each row. Two ServiceRequest objects, one for RCS data and one for
 * the departure time, are observed from onResume to onDestroyView. update moves their callbacks to
 * the main thread and sends each to onRcsResponse or onDepartureTimeResponse by service name. A
 * departure request starts from the time picker dialog (message 7777 to responseHandler) or the
 * fan button; both set departureHour, departureMinute and activating before requestDepartureTime
 * sends the request.
 */
package app.phev.departure;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.core.TimeFormatter;
import app.phev.about.AboutPhevFragment;
import app.charge.sync.ChargeInfo;
import app.phev.chargeprofile.ChargeProfileFragment;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.phev.departuretime.DepartureTimeResponse;
import com.library.verizon.feature.phev.rcsdata.RCSResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class PhevFragment extends BaseFragment implements Observer {

	public final Logger logger = new Logger(PhevFragment.class);

	public Button chargeProfileButton;

	/**
	 * Hour of day (0-23) and minute of the departure being requested. The picker handler or the
	 * fan button writes them, requestDepartureTime may move them forward, and
	 * onDepartureTimeResponse reads them again to format the time it shows.
	 */
	public int departureHour = 0;
	public int departureMinute = 0;
	/**
	 * The runnable reposts itself on handler every 45 seconds to repaint the last-updated text;
	 * refreshPhevData clears handler before posting a new one, and onDestroyView clears it for
	 * good.
	 */
	public Runnable refreshRunnable;
	public Handler handler = new Handler();
	
	/**
	 * Holds the last sync time read in refreshPhevData, which the refresh runnable hands to
	 * showLastUpdated on each tick.
	 */
	public Date endOfChargeDate;

	/**
	 * departureActive is the state the screen shows; activating is the state the pending request
	 * asks for. Only a successful departure reply copies activating into departureActive, and the
	 * failure message picks its wording from activating.
	 */
	public boolean departureActive = false;
	public boolean activating = true;

	/**
	 * Both requests report back through update once registerObservers has added this fragment as
	 * an observer in onResume.
	 */
	public ServiceRequest rcsService = new ServiceRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA);
	public ServiceRequest departureTimeService = new ServiceRequest(ServiceLibraryConst.serviceName.PHEV_DEPARTURE_TIME);

	public PhevFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		logger.logWarn("onCreateView");
		// Retain this fragment across configuration changes.
		setRetainInstance(true);

		// Inflate the layout for this fragment
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_phev, container, false);
		// Fonts are applied to the whole body group first, then the headline font to the title and
		// the three buttons.
		final View phevRootRelativeLayout = rootView.findViewById(R.id.phev_Rl_root);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup) phevRootRelativeLayout);

		TextView phevTitleTextView = (TextView) rootView.findViewById(R.id.phevTitle);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), phevTitleTextView);
		chargeProfileButton = (Button) rootView.findViewById(R.id.buttonChargeProfile);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), chargeProfileButton);
		Button climtateControlButton = (Button) rootView.findViewById(R.id.buttonClimateControl);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), climtateControlButton);
		Button climateControlFanButton = (Button) rootView.findViewById(R.id.buttonClimateControlFan);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), climateControlFanButton);

		// The root must take focus in touch mode, or the key listener below never receives the
		// back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Back is handled on key release only, switching the host activity to tab 0 and
				// consuming the event; the cast requires the host to be MenuActivityChina.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					((MenuActivityChina) getActivity()).setCurrentTab(0);
					return true;
				}
				return false;
			}
		});

		return rootView;
	}

	/**
	 * Each find helper returns null for a null view and otherwise looks up one fixed id under the
	 * view it is given. The title and value helpers are called with an included row, so the same
	 * ids resolve to a different row depending on the view passed.
	 */
	public ImageView findAboutImageView(View v) {
		ImageView image = null;

		if (v != null) {
			image = (ImageView) v.findViewById(R.id.imageViewAbout);
		}

		return image;
	}

	public TextView findTitleText(View v) {
		TextView textView = null;

		if (v != null) {
			textView = (TextView) v.findViewById(R.id.textViewTitle);
		}

		return textView;
	}

	public TextView findValueText(View v) {
		TextView textView = null;

		if (v != null) {
			textView = (TextView) v.findViewById(R.id.textViewValue);
		}

		return textView;
	}

	public Button findChargeProfileButton(View v) {
		Button button = null;

		if (v != null) {
			button = (Button) v.findViewById(R.id.buttonChargeProfile);
		}

		return button;
	}

	public Button findClimateControlButton(View v) {
		Button button = null;

		if (v != null) {
			button = (Button) v.findViewById(R.id.buttonClimateControl);
		}

		return button;
	}

	public Button findFanButton(View v) {
		Button button = null;

		if (v != null) {
			button = (Button) v.findViewById(R.id.buttonClimateControlFan);
		}

		return button;
	}

	public ImageView findChargeImageView(View v) {
		ImageView imageView = null;

		if (v != null) {
			imageView = (ImageView) v.findViewById(R.id.imageViewcharge);
		}

		return imageView;
	}

	public ImageView findFanIcon(View v) {
		ImageView imageView = null;

		if (v != null) {
			imageView = (ImageView) v.findViewById(R.id.imageViewFanIcon);
		}

		return imageView;
	}

	public ImageView findRoadIcon(View v) {
		ImageView imageView = null;

		if (v != null) {
			imageView = (ImageView) v.findViewById(R.id.imageViewRoadIcon);
		}

		return imageView;
	}

	public TextView findLastUpdatedText(View v) {
		TextView textView = null;

		if (v != null) {
			textView = (TextView) v.findViewById(R.id.textViewHowLongAgo);
		}

		return textView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logger.logWarn("onViewCreated");
		// Titles go in first, then every value row is reset to dashes before any data is drawn.
		setLabels();
		resetViews();
		// When the stored flag written by setPhevActive is true, the screen waits behind a
		// progress dialog for the next RCS reply instead of drawing stored data now. onRcsResponse
		// checks this dialog's tag before it dismisses it.
		if (SessionManager.PhevPreferences.preconditionError) {
			showProgressDialog(getString(R.string.message_retriving_phev_data), "tag_PHEV_progress_dialog");
		} else {
			refreshPhevData();
		}

		// view is the non-null view passed to onViewCreated, so these lookups do not take the null
		// branch.
		findAboutImageView(view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutPhevFragment fragment = new AboutPhevFragment();
				replaceFragment(fragment, "tag_phev_about_fragment");
			}
		});

		findChargeProfileButton(view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile screen opens only when the stored charging status equals "y" in any
				// case. onDestroyView blanks that status, so after the view is rebuilt this button
				// does nothing until a status is stored again.
				ChargeInfo info = SessionManager.PhevPreferences.getPhevData();
				if (info != null && info.getChargingStatus() != null && info.getChargingStatus().equalsIgnoreCase("y")) {
					ChargeProfileFragment fragment = new ChargeProfileFragment();
					replaceFragment(fragment, "tag_charging_profile_fragment");
				}
			}
		});

		findClimateControlButton(view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DepartureTimeDialogFragment fragment = new DepartureTimeDialogFragment();
				// The dialog gets responseHandler, so the picked time comes back as message 7777
				// carrying set_hour and set_minute.
				fragment.setHandler(responseHandler);
				fragment.show(getActivity().getSupportFragmentManager(), "tag_time_picker_fragment");
			}
		});

		findFanButton(view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fan button toggles: it asks to deactivate when departure is active and to
				// activate otherwise, always for ten minutes from now.
				if (isSessionValid()) {
					Calendar currentTime = Calendar.getInstance();
					// 600000 ms is ten minutes; at 14:55 this gives hour 15, minute 5, and at
					// 23:55 it gives hour 0, minute 5, which requestDepartureTime then moves to
					// the next day.
					long time = currentTime.getTimeInMillis() + 600000;
					currentTime.setTimeInMillis(time);

					departureHour = currentTime.get(Calendar.HOUR_OF_DAY);
					departureMinute = currentTime.get(Calendar.MINUTE);
					activating = !departureActive;
					requestDepartureTime(activating);
				} else {
					// An invalid session is reported through the same path as a network failure.
					responseHandler.sendEmptyMessage(-1);
				}
			}
		});
	}

	/**
	 * Each id names an included row; setTitle writes into that row's title text.
	 */
	public final void setLabels() {
		setTitle(R.id.includeCharge, getResources().getString(R.string.charge_level_label));
		setTitle(R.id.includeStatus, getResources().getString(R.string.charging_status_label));
		setTitle(R.id.includeTimeLeft, getResources().getString(R.string.Charging_time_left_label));
		setTitle(R.id.includeTotalCurrent, getResources().getString(R.string.label_total_current));
		setTitle(R.id.includeElectric, getResources().getString(R.string.label_electric));
		setTitle(R.id.includeFuelLevel, getResources().getString(R.string.label_fuel_level));
		setTitle(R.id.includeDepartureTime, getResources().getString(R.string.label_departure_time));
	}

	/**
	 * getView() must already exist, so this is only usable from onViewCreated on.
	 */
	public final void setTitle(int resourceId, String key) {
		View view = getView().findViewById(resourceId);

		TextView tv = findTitleText(view);
		tv.setText(key);
	}

	// -1: network failure, 7777: departure time picked in the time picker dialog
	@SuppressLint("HandlerLeak")
	public Handler responseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what selects the case; any other value is ignored.
			int status = msg.what;

			switch (status) {
			case -1:
				showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
				break;

			case 7777:

				// The session is checked again here because the dialog result arrives some time
				// after the dialog was opened.
				if (isSessionValid()) {
					Bundle data = msg.getData();

					// Bundle.getInt returns 0 for a missing key, so a message without these extras
					// asks for 00:00.
					departureHour = data.getInt("set_hour");
					departureMinute = data.getInt("set_minute");

					// A time chosen in the picker is always an activation, whatever the current
					// state.
					activating = true;
					requestDepartureTime(activating);
				} else {
					responseHandler.sendEmptyMessage(-1);
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Status strings compared exactly, case included, with the data string passed to update.
	 */
	private final String TIMEOUT = "Timeout";
	private final String NETWORK = "Network Error";
	private final String SUCCESS = "Response Success";
	private final String FAILURE = "Response Failure";
	private final String SERVER_ERROR = "Server error";

	/**
	 * Internal codes used only to pick the branch in the two response handlers.
	 */
	private final int SUCCESS_RESPONSE = 0;
	private final int FAILURE_RESPONSE = 1;
	private final int SERVER_ERROR_RESPONSE = 2;
	private final int NETWORK_ERROR_RESPONSE = 3;
	private final int TIME_OUT_RESPONSE = 4;

	/**
	 * Paired with unregisterObservers in onDestroyView; both requests share this fragment as
	 * observer.
	 */
	public final void registerObservers() {
		rcsService.addObserver(this);
		departureTimeService.addObserver(this);
	}

	public final void unregisterObservers() {
		rcsService.removeObserver(this);
		departureTimeService.removeObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerObservers();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterObservers();
		handler.removeCallbacksAndMessages(null);
		ChargeInfo info = SessionManager.PhevPreferences.getPhevData();
		if (info != null) {
			info.setChargingStatus("");
			SessionManager.PhevPreferences.setPhevData(info);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		logger.logError("Item selected in  Menu");
		// Any other menu item goes to the base class; the About item opens the same screen as the
		// about icon.
		if (item.getItemId() != R.id.mbraceAbout) {
			return super.onOptionsItemSelected(item);
		}
		replaceFragment(new AboutPhevFragment(), "tag_phev_about_fragment");
		return true;
	}

	@Override
	public void update(final Observable observable, final Object data) {
				
		// Service callbacks are moved onto the UI thread because the handlers below touch views
		// and dialogs. Posted, not run at once: MenuActivityChina observes the same reply and
		// stores it, and refreshPhevData below reads what it stored.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Replies that arrive after the view is gone are dropped, because both handlers
				// write into views.
				if (getView() == null) {
					return;
				}
				logger.logWarn("update " + data);
				// The cast requires the observable to be a ServiceModel and the data to be one of
				// the status strings above.
				ServiceModel model = (ServiceModel) observable;
				ServiceLibraryConst.serviceName name = model.getServiceName();
				String dataStr = (String) data;
				switch (name) {
				case PHEV_RCS_DATA:
					logger.logWarn("updatephevdata");
					logger.logWarn("getProgressFragmentTag : "+getProgressDialogTag());
					onRcsResponse(model, dataStr);
					break;
				case PHEV_DEPARTURE_TIME:
					logger.logWarn("Departure time response received.");
					onDepartureTimeResponse(model, dataStr);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * An unmatched status string leaves statusCode at -1, which falls through to the default
	 * network-failure message.
	 */
	public final void onDepartureTimeResponse(ServiceModel model, String responseStatus) {
		int statusCode = -1;

		// The progress dialog opened by requestDepartureTime is closed first, whatever the
		// outcome.
		dismissProgressDialog();

		switch (responseStatus) {
		case SUCCESS:
			statusCode = SUCCESS_RESPONSE;
			break;
		case FAILURE:
			statusCode = FAILURE_RESPONSE;
			break;
		case SERVER_ERROR:
			statusCode = SERVER_ERROR_RESPONSE;
			break;
		case NETWORK:
			statusCode = NETWORK_ERROR_RESPONSE;
			break;
		case TIMEOUT:
			statusCode = TIME_OUT_RESPONSE;
			break;
		default:
			break;
		}

		switch (statusCode) {
		case SUCCESS_RESPONSE:
			// The reply body is only logged; the new state comes from activating, not from the
			// reply's activation flag.
			DepartureTimeResponse response = (DepartureTimeResponse) departureTimeService.getModelData();

			logger.logWarn("activeDepartureTime request is success");
			logger.logWarn("mActivateDeparture = " + (response.getData() != null ? response.getData().getActivationFlag() : "response.Data is null"));

			// Commits the requested state and switches the button texts, colours and fan icon to
			// match it.
			departureActive = activating;
			updateDepartureButtons(departureActive);

			// Built from today's date with the possibly adjusted hour and minute, then formatted
			// for display and storage.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, departureHour);
			calendar.set(Calendar.MINUTE, departureMinute);

			String departureTime = TimeFormatter.formatTime(calendar.getTime());

			// Only activation writes the time into the departure row; deactivation leaves the
			// row's text as it was.
			if (departureActive) {
				showMessageDialog(getResources().getString(R.string.message_climate_control_activation_successful), getString(R.string.OK),
						dismissClickListener);
				setValueText(R.id.includeDepartureTime, departureTime);
			} else {
				showMessageDialog(getResources().getString(R.string.message_climate_control_deactivation_successful), getString(R.string.OK),
						dismissClickListener);
			}

			// Stores the outcome so refreshPhevData draws the same state after the view is
			// rebuilt.
			saveDepartureState(departureActive, departureTime);
			break;

		// departureActive is left unchanged on failure, so the buttons keep showing the earlier
		// state.
		case FAILURE_RESPONSE:
			String message = null;
			if (activating) {
				message = getResources().getString(R.string.message_climate_control_activation_unsuccessful);
			} else {
				message = getResources().getString(R.string.message_climate_control_deactivation_unsuccessful);
			}

			showMessageDialog(message, getString(R.string.OK), dismissClickListener);
			break;

		case SERVER_ERROR_RESPONSE:
			showSecurityException(model.getSecurityExceptionModel());
			break;

		case NETWORK_ERROR_RESPONSE:
			showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
			break;

		case TIME_OUT_RESPONSE:
			showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
			break;
		default:
			showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
			break;
		}
	}

	/**
	 * Creates a new ChargeInfo when none is stored. Deactivation stores only the flag and keeps
	 * the earlier departure time.
	 */
	public final void saveDepartureState(boolean activateDeparture, String departureTime) {
		ChargeInfo info = SessionManager.PhevPreferences.getPhevData();

		if (info == null) {
			info = new ChargeInfo();
		}

		info.setDepartureTimeActive(activateDeparture);

		if (activateDeparture) {
			info.setDepartureTime(departureTime);
		}

		SessionManager.PhevPreferences.setPhevData(info);
	}

	/**
	 * The status is handled only while the RCS progress dialog opened in onViewCreated is current;
	 * any other reply just redraws from stored data.
	 */
	public final void onRcsResponse(ServiceModel model, String data) {
		
		if(getProgressDialogTag().equalsIgnoreCase("tag_PHEV_progress_dialog")){
		dismissProgressDialog();
		int statusCode = SUCCESS_RESPONSE;

		// An unmatched string keeps the SUCCESS_RESPONSE starting value, so nothing is shown and
		// nothing is retried.
		switch (data) {
		case SUCCESS:
			statusCode = SUCCESS_RESPONSE;
			break;
		case FAILURE:
			statusCode = FAILURE_RESPONSE;
			break;
		case SERVER_ERROR:
			statusCode = SERVER_ERROR_RESPONSE;
			break;
		case NETWORK:
			statusCode = NETWORK_ERROR_RESPONSE;
			break;
		case TIMEOUT:
			statusCode = TIME_OUT_RESPONSE;
			break;
		default:
			break;
		}

			switch (statusCode) {
			case SUCCESS_RESPONSE:
				break;

			case FAILURE_RESPONSE:
				showMessageDialog(getString(R.string.message_phev_data_not_retrived), getString(R.string.OK), dismissClickListener);
				// Every non-success outcome stores a new empty RCSResponse under the RCS data
				// service name and sends the request again, after the message is shown.
				requestRcsData();
				break;

			case SERVER_ERROR_RESPONSE:
				showSecurityException(model.getSecurityExceptionModel());
				requestRcsData();
				break;

			case NETWORK_ERROR_RESPONSE:
				showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
				requestRcsData();
				break;

			case TIME_OUT_RESPONSE:
				showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
				requestRcsData();
				break;
			default:
				break;
			}
		
		}
		// Runs for every RCS reply, whatever the branch, redrawing all rows from the stored
		// ChargeInfo.
		refreshPhevData();

	}

	/**
	 * The stored RCS data is replaced with an empty RCSResponse before the request is sent again.
	 */
	public final void requestRcsData() {
		ServiceRequest.savePreferenceObject(ServiceLibraryConst.serviceName.PHEV_RCS_DATA, new RCSResponse());
		rcsService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA));
		rcsService.execute();
	}

	/**
	 * Active means white value text, the active fan icon and deactivate/reset labels; inactive
	 * greys the value and shows the activate labels.
	 */
	public void updateDepartureButtons(boolean departureActivated) {
		View view = getView().findViewById(R.id.includeDepartureTime);

		if (departureActivated) {
			findTitleText(view).setTextColor(Color.WHITE);
			findValueText(view).setTextColor(Color.WHITE);

			findFanIcon(getView()).setImageDrawable(getResources().getDrawable(R.drawable.fan_active));
			findFanButton(getView()).setText(getResources().getString(R.string.deactivate_climate_control));
			findClimateControlButton(getView()).setText(getResources().getString(R.string.reset_departure_time));
		} else {
			findTitleText(view).setTextColor(Color.WHITE);
			findValueText(view).setTextColor(Color.GRAY);

			findFanIcon(getView()).setImageDrawable(getResources().getDrawable(R.drawable.fan_deactive));
			findFanButton(getView()).setText(getResources().getString(R.string.label_active_now));
			findClimateControlButton(getView()).setText(getResources().getString(R.string.label_active_in_advance));
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void requestDepartureTime(boolean activate) {

		// Clears the precondition flag, so a later refresh can show the precondition message
		// again.
		setPhevActive(false);

		this.logger.logError("Enter into active depature time request. mActivateDeparture = " + activate);
		this.showCustomProgressDialog(getResources().getString(
				(activate) ? R.string.message_active_climate_control : R.string.message_deactive_climate_control));

		Calendar departureTime = Calendar.getInstance();

		// These are seconds, since the comparisons below work on times divided by 1000.
		long FIVE_MINUTES = 300L;
		long TEN_MINUTES = FIVE_MINUTES + FIVE_MINUTES;

		long currentTimeInSeconds = departureTime.getTimeInMillis() / 1000;
		long adjustedTimeInSeconds = currentTimeInSeconds + TEN_MINUTES;

		logger.logWarn("current time: " + currentTimeInSeconds);
		int year = departureTime.get(Calendar.YEAR);
		int month = departureTime.get(Calendar.MONTH);
		int day = departureTime.get(Calendar.DAY_OF_MONTH);
		// set keeps the current seconds and milliseconds, so the built time lines up with now to
		// the second.
		departureTime.set(year, month, day, departureHour, departureMinute);

		long departureTimeInMs = departureTime.getTimeInMillis();
		long departureTimeInSeconds = departureTimeInMs / 1000;

		// A past time moves to the next day; a time within the next ten minutes is pushed to ten minutes from now.
		if (departureTimeInSeconds < currentTimeInSeconds) {
			// The time was built from today's date plus the chosen hour and minute, so a time
			// already past means tomorrow. Adding one calendar day keeps that hour and minute.
			// departureHour and departureMinute are left as they are.
			departureTime.add(Calendar.DAY_OF_MONTH, 1);
		} else if (departureTimeInSeconds >= currentTimeInSeconds && departureTimeInSeconds <= adjustedTimeInSeconds) {
			// Example: at 14:58:20 a chosen 15:03 is within ten minutes, so it becomes 15:08:20
			// and departureHour/departureMinute become 15 and 8.
			departureTime.setTimeInMillis(adjustedTimeInSeconds * 1000);
			departureHour = departureTime.get(Calendar.HOUR_OF_DAY);
			departureMinute = departureTime.get(Calendar.MINUTE);
		}

		Date departureTimeInDateFormat = departureTime.getTime();
		logger.logWarn("departure time in Device Time Zone : " + departureTimeInDateFormat);

		// The request carries "Y" for activation and "N" for deactivation.
		String activationFlag = "";
		if (activate) {
			activationFlag = "Y";
		} else {
			activationFlag = "N";
		}
		
		// Formats the adjusted date, including its date part, for the request body.
		String time = TimeFormatter.formatDepartureTime(departureTimeInDateFormat);

		sendDepartureRequest(activationFlag, time);
	}

	/**
	 * Builds the departure request body from the flag and time, then sends it; the reply comes
	 * back through update.
	 */
	public final void sendDepartureRequest(String activationFlag, String departureTime) {
		departureTimeService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.PHEV_DEPARTURE_TIME,
				activationFlag, departureTime));
		departureTimeService.execute();
	}

	/**
	 * Also resets departureActive to false and activating to true, so each refresh starts from the
	 * inactive state until stored data says otherwise.
	 */
	public final void resetViews() {
		departureActive = false;
		activating = true;

		setValueText(R.id.includeCharge, getString(R.string.two_dashes));
		setValueText(R.id.includeStatus, getString(R.string.two_dashes));
		setValueText(R.id.includeTimeLeft, getString(R.string.two_dashes));
		setValueText(R.id.includeTotalCurrent, getString(R.string.two_dashes));
		setValueText(R.id.includeElectric, getString(R.string.two_dashes));
		setValueText(R.id.includeFuelLevel, getString(R.string.two_dashes));
		setValueText(R.id.includeDepartureTime, getString(R.string.two_dashes));

		findRoadIcon(getView()).setImageDrawable(getResources().getDrawable(R.drawable.fuel_range_0));
		findChargeImageView(getView()).setImageDrawable(getResources().getDrawable(R.drawable.battery_default));
		findFanIcon(getView()).setImageDrawable(getResources().getDrawable(R.drawable.fan_deactive));
		findLastUpdatedText(getView()).setText(getString(R.string.two_dashes));
		
		updateDepartureButtons(false);
	}

	/**
	 * Like setTitle, needs the view to exist and writes into the value text of the given included
	 * row.
	 */
	public final void setValueText(int resourceId, String text) {
		View view = getView().findViewById(resourceId);
		TextView tv = findValueText(view);
		tv.setText(text);
	}

	public final void refreshPhevData() {
		logger.logWarn("updatePHEVData");
		resetViews();
		
		ChargeInfo data = SessionManager.PhevPreferences.getPhevData();

		if (data != null) {
			
			// Only a non-null sync time starts the last-updated loop.
			endOfChargeDate = data.getLastSyncTime();
			if(endOfChargeDate != null){
				refreshRunnable = new Runnable() {

					@Override
					public void run() {
						
						showLastUpdated(endOfChargeDate);
						handler.postDelayed(this, 45000);
					}
				};
				
				// Clearing handler first leaves a single running loop even though refreshPhevData
				// runs on every RCS reply.
				handler.removeCallbacksAndMessages(null);
				handler.post(refreshRunnable);
			}
			String batteryLevel = data.getSoc();
			String charing = data.getChargingStatus();
			// The battery row is drawn only when both the charge level and the charging status are
			// valid.
			if (AppUtils.isValidValue(batteryLevel) && AppUtils.isValidValue(charing))
				updateBatteryStatus(batteryLevel, charing);

			// This local is the end-of-charge time, separate from the field that holds the sync
			// time.
			Date endOfChargeDate = data.getEndOfChargeTime();
			// Time left is shown only while charging; otherwise the row keeps the dashes from
			// resetViews.
			if (charing != null && charing.equalsIgnoreCase("y") && endOfChargeDate != null) {
				showTimeLeft(endOfChargeDate);
			}

			String current = data.getLiquidFuelPercentage();
			String electric = data.getElectricFuelRange();
			String fuel = data.getTankLevel();
			// Range values need both the liquid fuel percentage and the electric range; the tank
			// level may be invalid.
			if (AppUtils.isValidValue(current) && AppUtils.isValidValue(electric))
				updateFuelAndCurrent(current, electric, fuel);

			boolean departureActivated = data.isDepartureTimeActive();
			String departureTime = data.departureTime;

			departureActive = departureActivated;
			// The stored state decides the buttons, overriding the inactive state set by
			// resetViews.
			updateDepartureButtons(departureActivated);

			if (AppUtils.isValidValue(departureTime))
				setValueText(R.id.includeDepartureTime, departureTime);

			logger.logWarn(data.getPrecondError() + " : " + isDepartureSet());
			// A precondition error of "1" or "3" shows its message once: the flag set here stops
			// repeats until requestDepartureTime clears it, and it also makes onViewCreated wait
			// for fresh RCS data.
			boolean hasPrecondition = isDepartureSet();
			String precondition = data.getPrecondError();
			if (!hasPrecondition && AppUtils.isValidValue(precondition)) {
				if (precondition.equalsIgnoreCase("1") || precondition.equalsIgnoreCase("3")) {
					setPhevActive(true);
					logger.logWarn(data.getPrecondError() + " : " + isDepartureSet());
					showMessageDialog(getString(R.string.message_precondition_error), getString(R.string.OK), dismissClickListener);
				}
			}
		}
	}

	/**
	 * Example: "47" gives level 5, so the image is battery_charging_5 when charging is "y" and
	 * battery_charge_5 otherwise. A level outside 0-10 keeps battery_default and leaves the status
	 * row and profile button as they were.
	 */
	public void updateBatteryStatus(String batteryLevel, String charging) {
		setValueText(R.id.includeCharge, batteryLevel + getString(R.string.percentage));
		
		ImageView batteryImage = findChargeImageView(getView());
		
		int newBatteryLevel = toLevel(Integer.valueOf(batteryLevel));
		logger.logInfo("Battery level :" + newBatteryLevel);
		batteryImage.setVisibility(View.VISIBLE);
		
		int resourceId = getResources().getIdentifier("battery_default", "drawable", getActivity().getPackageName());
		
		if(newBatteryLevel >= 0 && newBatteryLevel <= 10){
		if(charging.equalsIgnoreCase("y")){
			setValueText(R.id.includeStatus,getString(R.string.label_soc_status_charging));
			 resourceId = getResources().getIdentifier("battery_charging_"+newBatteryLevel, "drawable", getActivity().getPackageName());
			 // The profile button looks enabled only while charging, matching the click rule in
			 // onViewCreated.
			 chargeProfileButton.setBackgroundResource(R.color.button_text);	
			 chargeProfileButton.setTextColor(getResources().getColor(R.color.white));
			
		}else{
			 resourceId = getResources().getIdentifier("battery_charge_"+newBatteryLevel, "drawable", getActivity().getPackageName());
			 setValueText(R.id.includeStatus,getString(R.string.label_soc_status_not_charging));
			 chargeProfileButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);	
			 chargeProfileButton.setTextColor(getResources().getColor(R.color.disable_gray));
			}
		}
			
		batteryImage.setImageResource(resourceId);
			
	}

	/**
	 * Example: "30", "25", "64" gives a total of 55 and an electric value of 25 with the km
	 * suffix, a fuel text of 64 with the percent suffix, and image fuel_range_7.
	 */
	public void updateFuelAndCurrent(String current, String electric, String fuel) {
		
		float currentValue = Integer.valueOf(current);
		float electricValue = Integer.valueOf(electric);
		float fuelValue = 0;
		try{
			// A fuel value that does not parse leaves 0, which selects fuel_range_0.
			fuelValue = Integer.valueOf(fuel);
		}catch(NumberFormatException ne){
			
		}
		// The total is the sum of the first two arguments as whole numbers.
		int totalCurrent = (int)(currentValue + electricValue);
		
		int newFuelLevel = toLevel((int)fuelValue);
		
		logger.logInfo("Electric level : " + electricValue + " : " + newFuelLevel);
						
		logger.logInfo("mTotalCurrent : " + totalCurrent);
		
		setValueText(R.id.includeTotalCurrent, totalCurrent + getString(R.string.km_str));
		setValueText(R.id.includeElectric, (int)electricValue + getString(R.string.km_str));
		// The fuel text is written only for a valid value; otherwise the row keeps its dashes.
		if(AppUtils.isValidValue(fuel)){
			setValueText(R.id.includeFuelLevel, fuel + getString(R.string.percentage));
		}
				
		ImageView fuelLevelImage = findRoadIcon(getView());
		fuelLevelImage.setVisibility(View.VISIBLE);
		
		int resourceId = getResources().getIdentifier("fuel_range_0", "drawable", getActivity().getPackageName());
		
		// toLevel can return 11 for values above 100; such levels keep the fuel_range_0 image.
		if (newFuelLevel >= 0 && newFuelLevel <= 10) {
			resourceId = getResources().getIdentifier("fuel_range_" + newFuelLevel, "drawable", getActivity().getPackageName());
		}
		
		fuelLevelImage.setImageResource(resourceId);

	}
	
	// Converts a percentage to a 0-10 level, rounding up.
	public int toLevel(int value) {
		// Examples: 40 gives 4, 47 gives (47+10)/10 = 5, 0 gives 0, and 100 gives 10.
		if(value % 10 == 0){
			return value/10;
		}else{
			return (value+10)/10;
		}
	}
	
	/**
	 * Example: an end of charge 2 h 35 min from now formats hours 2 and minutes 35 into the
	 * time-left label; a time now or past shows "- -".
	 */
	public final void showTimeLeft(Date endOfChargeTime) {
		String status = "- -";
		

		if(endOfChargeTime != null)
		{
			long endOfChargeTimeInMs = endOfChargeTime.getTime();
			logger.logDebug("EOC in Millis : " + endOfChargeTimeInMs);
			
	        long currentTimeInMs = System.currentTimeMillis();
	        logger.logDebug("CurrentTime in Millis : " + currentTimeInMs);
	        
	        long endOfChargeMinusCurrentTime = endOfChargeTimeInMs - currentTimeInMs;
	        
	        if (endOfChargeMinusCurrentTime > 0) {
	            Calendar endTimeInCalendar = Calendar.getInstance();
	            endTimeInCalendar.setTimeInMillis(endOfChargeMinusCurrentTime);
	            
	            long hours = TimeUnit.MILLISECONDS.toHours(endOfChargeMinusCurrentTime);
	            // Minutes are taken modulo 60 because the whole hours are already shown.
	            long minutes = TimeUnit.MILLISECONDS.toMinutes(endOfChargeMinusCurrentTime) % 60;

	            String timeLabel = getResources().getString(R.string.label_time_left);
	            status = String.format(timeLabel, hours, minutes);
	        }
		}

        logger.logWarn("End Of Charge Time in Hours & Mins : " + status);
        setValueText(R.id.includeTimeLeft,status);
	}
	
	/**
	 * The text changes only when the formatted elapsed time is valid; otherwise the previous text,
	 * dashes after a reset, stays.
	 */
	public final void showLastUpdated(Date lastUpdatedTime) {
		String status = "";
		
		
		if(lastUpdatedTime != null){
			
			long vehicleLastUpdatedTimeMillis = lastUpdatedTime.getTime();
			long currentTimeInMs = System.currentTimeMillis();    
		    
		    status = AppUtils.formatElapsedTime(getActivity().getApplicationContext(), vehicleLastUpdatedTimeMillis, currentTimeInMs);
		    
		    if(AppUtils.isValidValue(status))
		    findLastUpdatedText(getView()).setText(status);
		}
		
	}
	
	/**
	 * Reads the same stored flag that setPhevActive writes; refreshPhevData uses it to show the
	 * precondition message at most once.
	 */
	public final boolean isDepartureSet() {
		return SessionManager.PhevPreferences.hasPreconditionError();
	}

	public final void setPhevActive(boolean phevActive) {
		SessionManager.PhevPreferences.setPreconditionError(phevActive);
	}
}
