package app.chart;

/**
 * A closed range of axis values, held as two doubles (the axis's numeric form of its values).
 * Subclasses hand the ends back in the axis's own value type.
 */
public abstract class Range<T> {
	public double minimum;
	public double maximum;

	public Range(double minimum, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public abstract T getStart();

	public abstract T getEnd();

	public double getSpan() {
		return maximum - minimum;
	}

	/** The span read as seconds; a date range, which holds milliseconds, converts it. */
	public double getDurationSeconds() {
		return getSpan();
	}
}
