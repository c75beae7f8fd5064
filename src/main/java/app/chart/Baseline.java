package app.chart;

/**
 * Where an axis lies in the plot area, in pixels: its origin (the plot edge it starts from: left
 * for a horizontal axis, top for a vertical one), its length, and value, the pixel of the axis's
 * default baseline value, from which bars and areas grow.
 */
public class Baseline {
	public double origin;
	public double length;
	public double value;

	public Baseline(double origin, double length, double value) {
		this.origin = origin;
		this.length = length;
		this.value = value;
	}

	public double getLength() {
		return length;
	}

	/** A missing baseline, or one of no length (an axis not laid out yet), is undefined. */
	public static boolean isUndefined(Baseline baseline) {
		return baseline == null || baseline.length <= 0;
	}
}
