package app.chart;

/**
 * Collects values along one axis (a series' x values, or its y values) and keeps their lowest
 * and highest, from which an axis takes its range.
 */
public class PointConsumer {
	public int count;
	public double min = Double.POSITIVE_INFINITY;
	public double max = Double.NEGATIVE_INFINITY;

	public void add(double value) {
		if (Double.isNaN(value)) {
			return;
		}
		count++;
		if (value < min) {
			min = value;
		}
		if (value > max) {
			max = value;
		}
	}

	public void add(PointConsumer other) {
		if (other == null || other.isEmpty()) {
			return;
		}
		count += other.count;
		min = Math.min(min, other.min);
		max = Math.max(max, other.max);
	}

	public boolean isEmpty() {
		return count == 0;
	}
}
