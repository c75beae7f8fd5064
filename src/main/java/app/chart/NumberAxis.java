package app.chart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An axis of numbers. Its tick frequency and range padding are numbers; ticks fall on whole
 * multiples of the frequency.
 */
public class NumberAxis extends Axis<Double, Double> {

	/** The number of ticks aimed at when no frequency is set. */
	public static final int DEFAULT_TICK_COUNT = 5;

	public final DecimalFormat format = new DecimalFormat("0.##");

	@Override
	public double toDouble(Object value) {
		return ((Number) value).doubleValue();
	}

	@Override
	public Double fromDouble(double value) {
		return Double.valueOf(value);
	}

	@Override
	public boolean accepts(Object value) {
		return value instanceof Number;
	}

	@Override
	public Double getDefaultValue() {
		return 0.0;
	}

	@Override
	public Range<Double> createRange(double minimum, double maximum) {
		return new NumberRange(minimum, maximum);
	}

	@Override
	public double spanOf(Double frequency) {
		return frequency == null ? 0 : frequency;
	}

	@Override
	public List<AxisSpan> computeTicks() {
		List<AxisSpan> ticks = new ArrayList<>();
		if (range == null) {
			return ticks;
		}
		double min = getDisplayedMinimum();
		double max = getDisplayedMaximum();
		double step = spanOf(majorTickFrequency);
		if (step <= 0) {
			// 1, 2 or 5 times a power of ten, near a fifth of the span.
			double raw = (max - min) / DEFAULT_TICK_COUNT;
			if (raw <= 0) {
				raw = 1;
			}
			double power = Math.pow(10, Math.floor(Math.log10(raw)));
			double mantissa = raw / power;
			step = (mantissa <= 1 ? 1 : mantissa <= 2 ? 2 : mantissa <= 5 ? 5 : 10) * power;
		}
		for (double tick = Math.ceil(min / step) * step; tick <= max; tick += step) {
			ticks.add(new AxisSpan(tick, formatValue(tick)));
		}
		return ticks;
	}

	@Override
	public String formatValue(double value) {
		return format.format(value);
	}
}
