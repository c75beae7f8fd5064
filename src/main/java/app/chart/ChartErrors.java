package app.chart;

import android.util.Log;

/**
 * Reports a chart set-up problem that the chart can carry on with (a series added before its
 * axes, say) to the log.
 */
public final class ChartErrors {
	public static final String TAG = "Chart";

	private ChartErrors() {
	}

	public static void report(String message) {
		Log.w(TAG, message);
	}
}
