package app.chart;

/**
 * Shows progress as it is.
 */
public class LinearInterpolator extends Interpolator {
	@Override
	public float interpolate(float time) {
		return time;
	}
}
