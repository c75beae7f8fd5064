package app.chart;

/**
 * Turns a series' data points and positions (axes' numeric form) back into axis values.
 */
public final class ValueMapper {

	private ValueMapper() {
	}

	public static DataValue<?, ?> toXValue(DataPoint point, CartesianSeries<?> series) {
		return valueOn(series.getXAxis(), point.x);
	}

	public static DataValue<?, ?> toYValue(DataPoint point, CartesianSeries<?> series) {
		return valueOn(series.getYAxis(), point.y);
	}

	/** The value at a position along the axis the series measures its values on. */
	public static DataValue<?, ?> toValue(PointD position, DataPoint point, CartesianSeries<?> series) {
		if (series.orientation == ChartElement.Orientation.HORIZONTAL) {
			return valueOn(series.getYAxis(), position.y);
		}
		return valueOn(series.getXAxis(), position.x);
	}

	public static <T, U> DataValue<T, U> valueOn(Axis<T, U> axis, double value) {
		return new DataValue<>(axis, axis.fromDouble(value));
	}
}
