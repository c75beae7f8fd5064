/*
 * Fixes Range to Double values; start and end return the stored minimum and maximum.
 */
package app.chart;

/**
 * A range of numbers.
 */
public class NumberRange extends Range<Double> {

	public NumberRange(double minimum, double maximum) {
		super(minimum, maximum);
	}

	@Override
	public Double getStart() {
		return minimum;
	}

	@Override
	public Double getEnd() {
		return maximum;
	}
}
