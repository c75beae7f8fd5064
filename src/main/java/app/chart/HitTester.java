package app.chart;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds what a touch hit, for selection: the nearest point of a series within reach of the touch,
 * or the pie slice under it. Touch points are relative to the plot rectangle.
 */
public class HitTester {

	/** Which series a hit test considers. */
	public enum Filter {
		SELECTION_MODE_NOT_NONE
	}

	/** How far from a point, in density-independent pixels, a touch still hits it. */
	public static final float HIT_RADIUS_DP = 24;

	public final ChartView chart;

	public HitTester(ChartView chart) {
		this.chart = chart;
	}

	/** The pixel of a series point, relative to the plot rectangle. */
	public static PointF pixelOf(CartesianSeries<?> series, DataPoint point) {
		PlotArea plotArea = series.chart.plotArea;
		PointF origin = new PointF(0, 0);
		Axis<?, ?> xAxis = series.getXAxis();
		Axis<?, ?> yAxis = series.getYAxis();
		return new PointF((float) xAxis.coordinateCalculator.toPixel(point.x, plotArea.viewportSize, origin),
				(float) yAxis.coordinateCalculator.toPixel(point.y, plotArea.viewportSize, origin));
	}

	public final boolean passes(ChartElement<?> series, Filter filter) {
		return filter != Filter.SELECTION_MODE_NOT_NONE || series.selectionMode != ChartElement.SelectionMode.NONE;
	}

	/** The nearest point within reach among the shown cartesian series the filter lets through. */
	public ChartElement.Hit hitTest(PointF touch, Filter filter) {
		float reach = HIT_RADIUS_DP * chart.density;
		ChartElement.Hit best = null;
		float bestDistance = reach * reach;
		synchronized (ChartLock.LOCK) {
			for (ChartElement<?> element : ChildSelector.removeHidden(new ArrayList<>(chart.series))) {
				if (!(element instanceof CartesianSeries) || !passes(element, filter)) {
					continue;
				}
				CartesianSeries<?> series = (CartesianSeries<?>) element;
				if (series.getXAxis() == null || series.getYAxis() == null) {
					continue;
				}
				for (DataPoint point : series.data.points) {
					PointF pixel = pixelOf(series, point);
					float dx = pixel.x - touch.x;
					float dy = pixel.y - touch.y;
					float distance = dx * dx + dy * dy;
					if (distance <= bestDistance) {
						bestDistance = distance;
						best = new ChartElement.Hit(series, point, new PointD(point.x, point.y));
					}
				}
			}
		}
		return best;
	}

	/** The pie or donut slice under the touch. */
	public ChartElement.Hit hitTestMarkers(PointF touch) {
		List<ChartElement<?>> elements = ChildSelector.removeHidden(new ArrayList<>(chart.series));
		for (ChartElement<?> element : elements) {
			if (element instanceof LabelPlacement) {
				SeriesMarker marker = ((LabelPlacement<?>) element).findMarker(touch, chart.plotArea.plotRect);
				if (marker != null) {
					return new ChartElement.Hit(element, marker, null);
				}
			}
		}
		return null;
	}
}
