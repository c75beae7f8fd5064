package app.chart;

import android.graphics.Rect;

import com.shinobicontrols.charts.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a cartesian chart. T is the type of its values (a Date, a Double) and U the type of
 * its tick frequency and range padding. The axis takes its range from the series bound to it
 * (their lowest to highest value, widened by the range padding), makes its tick marks at the
 * major tick frequency, maps values to pixels of the plot area and back, and when its range
 * changes it moves to the new one over a short animation.
 */
public abstract class Axis<T, U> {

	public enum AxisDirection {
		HORIZONTAL, VERTICAL
	}

	/**
	 * The share of each category slot left empty around a group of bars (leading) and between
	 * the bars of one group (trailing).
	 */
	public static class AxisSpacing {
		public final Property<Float> leading = new Property<>(0.2f);
		public final Property<Float> trailing = new Property<>(0.2f);
	}

	/** Seconds a range change takes on screen. */
	public static final float RANGE_ANIMATION_SECONDS = 0.3f;

	public ChartView chart;
	public AxisDirection direction;
	public AxisConfig style;
	public Title title;
	public final AxisSpacing spacing = new AxisSpacing();
	public final CoordinateCalculator coordinateCalculator = new CoordinateCalculator(this);
	public final AxisRenderer renderer = new AxisRenderer(this);
	public final List<ChartElement<?>> series = new ArrayList<>();

	/** The range the axis shows, or null while no series gives it values. */
	public Range<T> range;
	/** The range a running range animation starts from. */
	public Range<T> previousRange;
	public final InterpolatedProgress rangeAnimation = new InterpolatedProgress();

	public U majorTickFrequency;
	public U rangePaddingLow;
	public U rangePaddingHigh;

	/** Pixels the ticks and tick labels take across the axis, set by the renderer. */
	public int thickness;
	public Baseline baseline;
	public double lengthPixels;
	public double endPixel;

	public Axis() {
		rangeAnimation.setInterpolator(new EaseInOutCubic());
		rangeAnimation.setDuration(RANGE_ANIMATION_SECONDS);
		rangeAnimation.advance(RANGE_ANIMATION_SECONDS);
	}

	/** The numeric form of a value of this axis. */
	public abstract double toDouble(Object value);

	/** The value of this axis for a numeric form. */
	public abstract T fromDouble(double value);

	/** Whether a value is of this axis's type. */
	public abstract boolean accepts(Object value);

	/** The value bars and areas grow from when a series names none. */
	public abstract T getDefaultValue();

	/** A range of this axis's type. */
	public abstract Range<T> createRange(double minimum, double maximum);

	/** The numeric size of a frequency or padding, 0 for null. */
	public abstract double spanOf(U frequency);

	/** The tick marks of the current range, at the major tick frequency. */
	public abstract List<AxisSpan> computeTicks();

	/** The label text of a value. */
	public abstract String formatValue(double value);

	public void setDirection(AxisDirection direction) {
		this.direction = direction;
	}

	public AxisConfig getStyle() {
		return style;
	}

	public void setStyle(AxisConfig style) {
		this.style = style;
	}

	public void setChart(ChartView chart) {
		this.chart = chart;
		if (chart != null && title == null) {
			title = new Title(chart.getContext());
			title.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(-2, -2));
		}
	}

	public AxisRenderer getPlotLayer() {
		return renderer;
	}

	public Title getTitle() {
		return title;
	}

	public void setMajorTickFrequency(U frequency) {
		this.majorTickFrequency = frequency;
	}

	public void setRangePaddingHigh(U padding) {
		this.rangePaddingHigh = padding;
	}

	/** Lets go of the chart once the axis has left it. */
	public void release() {
		this.chart = null;
		this.series.clear();
		this.baseline = null;
	}

	public void addSeries(ChartElement<?> element) {
		if (!series.contains(element)) {
			series.add(element);
		}
	}

	public void removeSeries(ChartElement<?> element) {
		series.remove(element);
	}

	/** A series left the chart: the range is taken again from the ones that remain. */
	public void onSeriesRemoved() {
		updateRange();
	}

	public boolean isAnimating() {
		return previousRange != null && range != null && !rangeAnimation.isFinished();
	}

	/** A range change that keeps the span moves the axis sideways. */
	public boolean isPanning() {
		return isAnimating() && previousRange.getSpan() == range.getSpan();
	}

	/** A range change that changes the span zooms the axis. */
	public boolean isZooming() {
		return isAnimating() && previousRange.getSpan() != range.getSpan();
	}

	public void advanceAnimation(float seconds) {
		rangeAnimation.advance(seconds);
	}

	public double getDisplayedMinimum() {
		if (range == null) {
			return 0;
		}
		if (!isAnimating()) {
			return range.minimum;
		}
		float t = rangeAnimation.getInterpolatedProgress();
		return previousRange.minimum + (range.minimum - previousRange.minimum) * t;
	}

	public double getDisplayedMaximum() {
		if (range == null) {
			return 1;
		}
		if (!isAnimating()) {
			return range.maximum;
		}
		float t = rangeAnimation.getInterpolatedProgress();
		return previousRange.maximum + (range.maximum - previousRange.maximum) * t;
	}

	/** Whether bars of a series with this orientation stand on this axis. */
	public boolean supports(ChartElement.Orientation orientation) {
		return (orientation == ChartElement.Orientation.HORIZONTAL) == (direction == AxisDirection.HORIZONTAL);
	}

	/** The pixel, in the plot area, of a value of this axis. */
	public double toPixels(Object value) {
		PlotArea plotArea = chart.plotArea;
		return coordinateCalculator.toPixel(toDouble(value), plotArea.viewportSize, plotArea.viewportOffset);
	}

	/** The pixel, in the plot area, of the default baseline value. */
	public double getDefaultBaseline() {
		return toPixels(getDefaultValue());
	}

	/**
	 * The value at a pixel of the chart view (x for a horizontal axis, y for a vertical one), as
	 * the chart's touch callbacks report points.
	 */
	public T valueForPixel(float pixel) {
		PlotArea plotArea = chart.plotArea;
		float local = pixel - (direction == AxisDirection.VERTICAL ? chart.chartBounds.top : chart.chartBounds.left);
		return fromDouble(coordinateCalculator.toValue(local, plotArea.viewportSize, plotArea.viewportOffset));
	}

	/**
	 * Takes the range from the visible series bound to this axis: their lowest to highest value,
	 * less the low padding and plus the high padding. A change of an existing range animates.
	 */
	public void updateRange() {
		if (chart == null) {
			return;
		}
		PointConsumer values = new PointConsumer();
		for (SeriesCollection collection : chart.getSeriesInfo()) {
			if (collection.usesAxis(this)) {
				values.add(collection.collectBounds(this));
			}
		}
		if (values.isEmpty()) {
			range = null;
			previousRange = null;
			return;
		}
		double minimum = values.min - spanOf(rangePaddingLow);
		double maximum = values.max + spanOf(rangePaddingHigh);
		if (range != null && range.minimum == minimum && range.maximum == maximum) {
			return;
		}
		if (range != null) {
			previousRange = createRange(getDisplayedMinimum(), getDisplayedMaximum());
			rangeAnimation.setReversed(false);
		}
		range = createRange(minimum, maximum);
	}

	/** Places the axis along the plot rectangle (in plot area pixels). */
	public void layout(Rect plotRect) {
		if (direction == AxisDirection.VERTICAL) {
			lengthPixels = plotRect.height();
			endPixel = plotRect.top;
			baseline = new Baseline(plotRect.top, plotRect.height(), 0);
		} else {
			lengthPixels = plotRect.width();
			endPixel = plotRect.right;
			baseline = new Baseline(plotRect.left, plotRect.width(), 0);
		}
		if (range != null) {
			baseline.value = getDefaultBaseline();
		}
	}
}
