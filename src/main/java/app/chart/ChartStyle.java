package app.chart;

/**
 * Colours and sizes of the chart as a whole: its background, its padding and the plot area's
 * fill and border.
 */
public class ChartStyle {
	public final Property<Integer> backgroundColor = new Property<>(0);
	public final Property<Integer> plotBackgroundColor = new Property<>(0);
	public final Property<Integer> borderWidth = new Property<>(0);
	public final Property<Float> borderAlpha = new Property<>(1.0f);
	public final Property<Integer> padding = new Property<>(0);
	public final Property<Integer> plotAreaColor = new Property<>(0);
	public final Property<Integer> plotAreaBorderColor = new Property<>(0);
	public final Property<Float> plotAreaBorderWidth = new Property<>(0.0f);

	public int getBackgroundColor() {
		return backgroundColor.value;
	}

	public int getPlotAreaColor() {
		return plotAreaColor.value;
	}

	public int getPlotAreaPadding() {
		return padding.value;
	}
}
