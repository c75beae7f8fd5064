/*
 * A dialog with a 24-hour TimePicker that opens preset to the device's current hour and minute.
 * Tapping Done logs the picked time, sends it only if a handler was set, and then dismisses.
 */
package app.phev.departure;

import app.core.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.lanmetor.mb.R;

import java.util.Calendar;

/**
 * Lets the user pick a departure time. Done hands the chosen hour and minute to the handler set by
 * PhevFragment (message 7777 with "set_hour" and "set_minute") and closes the dialog.
 */
public class DepartureTimeDialogFragment extends DialogFragment {

	public final Logger logger = new Logger(DepartureTimeDialogFragment.class);

	/**
	 * Stays null until setHandler is called, and nothing checks it before Done is tapped; while it
	 * is null, Done only closes the dialog and the chosen time goes nowhere.
	 */
	public Handler handler;

	public TimePicker timePicker;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_phev_timer, container, false);

		timePicker = (TimePicker) rootView.findViewById(R.id.timePickerPHEV);
		timePicker.setIs24HourView(true);
		// Starts at the current time.
		Calendar now = Calendar.getInstance();
		// HOUR_OF_DAY is 0 to 23, the same range the 24-hour picker shows, so 21:05 on the device
		// presets hour 21 and minute 5.
		timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(now.get(Calendar.MINUTE));

		rootView.findViewById(R.id.textViewDone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logger.logWarn("departure time set " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
				if (handler != null) {
					// The hour and minute travel in the message's data Bundle, not in its arg
					// fields, so the receiver reads them with getData().
					Message msg = handler.obtainMessage(7777);
					Bundle data = new Bundle();
					data.putInt("set_hour", timePicker.getCurrentHour());
					data.putInt("set_minute", timePicker.getCurrentMinute());
					msg.setData(data);
					handler.sendMessage(msg);
				}
				// Runs whether or not a message was sent, so Done closes the dialog in every case.
				dismiss();
			}
		});
		return rootView;
	}
}
