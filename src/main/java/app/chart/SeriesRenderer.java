package app.chart;

import com.shinobicontrols.charts.SChartGLDrawer;

/**
 * Draws one series. bounds carries the plot transform to the drawer: half-lengths and origins of
 * the x and y axes, in pixels.
 */
public abstract class SeriesRenderer<T extends CartesianSeries<?>> {
	public final T series;
	public final float[] bounds = new float[4];

	public SeriesRenderer(T series) {
		this.series = series;
	}

	public abstract void drawSeries(ScaleConfig scaleConfig, SChartGLDrawer drawer);
}
