package app.chart;

/**
 * Maps an animation's linear progress (0 to 1) to the progress shown. ease is the base easing
 * curve (slow start, slow end) that some interpolators build on.
 */
public abstract class Interpolator {

	public abstract float interpolate(float time);

	/** Smoothstep: 3t² - 2t³, for t from 0 to 1. */
	public float ease(float time) {
		return time * time * (3 - 2 * time);
	}
}
