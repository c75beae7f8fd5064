package app.chart;

/**
 * A series' entrance animation: while active, the series grows from its baseline to its full
 * values over the animation's duration.
 */
public class SeriesAnimation extends InterpolatedProgress {
	public boolean active;

	public SeriesAnimation() {
		setInterpolator(new EaseOutQuint());
		setDuration(0.6f);
	}

	public void start() {
		setReversed(false);
		active = true;
	}

	public void stop() {
		active = false;
	}

	/** Moves the animation on; it stops once it has run its duration. */
	public void step(float seconds) {
		if (!active) {
			return;
		}
		advance(seconds);
		if (isFinished()) {
			active = false;
		}
	}

	/** How far the series has grown: 1 when no animation runs. */
	public float getScale() {
		return active ? getInterpolatedProgress() : 1.0f;
	}
}
