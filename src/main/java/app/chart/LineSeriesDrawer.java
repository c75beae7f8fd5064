package app.chart;

import com.shinobicontrols.charts.SChartGLDrawer;

/**
 * Draws a line series: its points go into a vertex buffer in normalised coordinates (-1..1 over
 * each axis's shown range), which the drawer maps with the plot transform. While the series'
 * entrance animation runs, the values grow from the bottom of the value axis. Markers are drawn
 * where the line style shows them and on selected points.
 */
public class LineSeriesDrawer extends SeriesDrawer<LineSeries> {
	public float[] vertices = new float[0];

	public LineSeriesDrawer(LineSeries series) {
		super(series);
	}

	public static float normalise(double value, double minimum, double maximum) {
		double span = maximum - minimum;
		return span == 0 ? 0 : (float) (2 * (value - minimum) / span - 1);
	}

	@Override
	public void drawBuffer(SChartGLDrawer drawer, float[] bounds, float density) {
		Axis<?, ?> xAxis = series.getXAxis();
		Axis<?, ?> yAxis = series.getYAxis();
		DataPoint[] points = series.data.points;
		int count = points.length;
		if (vertices.length < 2 * count) {
			vertices = new float[2 * count];
		}
		float growth = series.animation.getScale();
		boolean horizontal = series.orientation == ChartElement.Orientation.HORIZONTAL;
		for (int i = 0; i < count; i++) {
			DataPoint point = points[i];
			double x = horizontal ? point.x : point.stackedX;
			double y = horizontal ? point.stackedY : point.y;
			if (horizontal) {
				y = yAxis.getDisplayedMinimum() + (y - yAxis.getDisplayedMinimum()) * growth;
			} else {
				x = xAxis.getDisplayedMinimum() + (x - xAxis.getDisplayedMinimum()) * growth;
			}
			vertices[2 * i] = normalise(x, xAxis.getDisplayedMinimum(), xAxis.getDisplayedMaximum());
			vertices[2 * i + 1] = normalise(y, yAxis.getDisplayedMinimum(), yAxis.getDisplayedMaximum());
		}
		LineSeriesStyle style = series.getCurrentStyle();
		LineStyle line = style.getNormalStyle();
		float[] dashes = null;
		if (line.dashPattern.value != null) {
			dashes = new float[line.dashPattern.value.length];
			for (int i = 0; i < dashes.length; i++) {
				dashes[i] = line.dashPattern.value[i] * density;
			}
		}
		drawer.drawLineStrip(vertices, count, bounds, style.color.value, style.lineWidth.value * density, dashes);
		if (line.visible.value) {
			drawer.drawPoints(vertices, count, bounds, line.markerSize.value * density, line.fillColor.value,
					line.strokeColor.value, line.strokeWidth.value * density);
		}
		LineStyle selected = style.getSelectedStyle();
		for (int i = 0; i < count; i++) {
			if (points[i].selected) {
				float[] one = { vertices[2 * i], vertices[2 * i + 1] };
				drawer.drawPoints(one, 1, bounds, selected.markerSize.value * density, selected.fillColor.value,
						selected.strokeColor.value, selected.strokeWidth.value * density);
			}
		}
	}
}
