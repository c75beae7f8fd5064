package app.chart;

/**
 * The chart's one lock. Style changes, series point changes and drawing hold it, so a frame never
 * draws a half-changed style or point list.
 */
public final class ChartLock {
	public static final Object LOCK = new Object();

	private ChartLock() {
	}
}
