package app.chart;

/**
 * One tick mark of an axis: its value, its label and, once the axis is laid out, its pixel in the
 * plot area.
 */
public class AxisSpan {

	public enum Direction {
		HORIZONTAL, VERTICAL
	}

	public final double value;
	public final String label;
	public float pixel;

	public AxisSpan(double value, String label) {
		this.value = value;
		this.label = label;
	}
}
