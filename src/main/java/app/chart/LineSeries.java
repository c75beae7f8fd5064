package app.chart;

/**
 * A series drawn as a line through its points, with optional point markers.
 */
public class LineSeries extends CartesianSeries<LineSeriesStyle> {

	@Override
	public LineSeriesStyle getStyle(ChartOptions options, int index, boolean wide) {
		return options.getLineStyle(index, wide);
	}

	@Override
	public LineSeriesStyle createDefaultStyle() {
		return new LineSeriesStyle();
	}

	@Override
	public SeriesRenderer<?> createRenderer() {
		return new LineSeriesDrawer(this);
	}
}
