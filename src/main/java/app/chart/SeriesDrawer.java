/*
 * Base for series drawers. It turns the series' axis baselines into a four-value bounds array and
 * passes that array, with the display density, to the subclass's drawBuffer.
 */
package app.chart;

import com.shinobicontrols.charts.SChartGLDrawer;

public abstract class SeriesDrawer<T extends CartesianSeries<?>> extends SeriesRenderer<T> {
    public float strokeScale;

    public abstract void drawBuffer(SChartGLDrawer drawer, float[] bounds, float density);

    public SeriesDrawer(T series) {
        super(series);
    }

    @Override
    public void drawSeries(ScaleConfig scaleConfig, SChartGLDrawer drawer) {
        Axis xAxis = ((CartesianSeries) this.series).getXAxis();
        Axis yAxis = ((CartesianSeries) this.series).getYAxis();
        // Missing axes are an error, but an undefined baseline only skips drawing for this pass.
        if (xAxis == null || yAxis == null) {
            throw new IllegalStateException("Chart must have an X Axis and a Y Axis to draw a Series.");
        }
        Baseline baseline = xAxis.baseline;
        Baseline baseline2 = yAxis.baseline;
        if (!Baseline.isUndefined(baseline) && !Baseline.isUndefined(baseline2)) {
            // Half lengths come first, then origins. An x baseline of length 300 at origin 20
            // gives bounds[0] = 150 and bounds[2] = 20.
            this.bounds[0] = ((float) baseline.getLength()) / 2.0f;
            this.bounds[1] = ((float) baseline2.getLength()) / 2.0f;
            this.bounds[2] = (float) baseline.origin;
            this.bounds[3] = (float) baseline2.origin;
            drawBuffer(drawer, this.bounds, scaleConfig.getMetrics().density);
        }
    }
}
