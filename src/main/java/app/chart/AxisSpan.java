package app.chart;

/**
 * One tick mark of an axis: its value and its label.
 */
public class AxisSpan {

	public enum Direction {
		HORIZONTAL, VERTICAL
	}

	public final double value;
	public final String label;

	public AxisSpan(double value, String label) {
		this.value = value;
		this.label = label;
	}
}
