package app.chart;

import android.util.DisplayMetrics;

/**
 * Told when the scale at which the chart draws changes.
 */
public interface ScaleListener {
	void onScaleChanged(float scaleX, float scaleY, DisplayMetrics metrics);
}
