package app.chart;

/**
 * An object of this class is a progress object with a configurable progress interpolation function.
 */
public class InterpolatedProgress extends AnimationClock {
	public Interpolator interpolator = new LinearInterpolator();

	/**
	 * Sets {@linkplain Interpolator interpolation mapping} function to be used.
	 * If parameter {@code interp} is null, then the interpolator is the same as by default - the interpolator
	 * will be set to the instance of class {@link LinearInterpolator}.
	 * @param interp the progress interpolator
	 */
	public void setInterpolator(final Interpolator interp) {
		// A null argument falls back to a new LinearInterpolator, so interpolator is never null
		// after this call.
		interpolator = (interp == null)? new LinearInterpolator(): interp;
	}
	
	/** 
	 * Computes interpolated progress, clamped to 0 before the start and to 1 after the duration.
	 * @return interpolated progress
	 */
	public float getInterpolatedProgress() {
		// Elapsed time outside 0..duration is clamped here, so the interpolator is only called for
		// in-range time.
		if (getElapsed() < 0.0f) return 0.0f;
		if (getElapsed() > getDuration()) return 1.0f;
		return interpolator.interpolate(getProgress());
	}
	
}
