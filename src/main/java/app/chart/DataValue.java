package app.chart;

/**
 * A value of an axis, as the crosshair reports it: the value in the axis's own type and its label
 * text.
 */
public class DataValue<T, U> {
	public final Axis<T, U> axis;
	public final T value;

	public DataValue(Axis<T, U> axis, T value) {
		this.axis = axis;
		this.value = value;
	}

	public String getText() {
		return axis.formatValue(axis.toDouble(value));
	}
}
