package app.chart;

import android.graphics.PointF;

/**
 * Finds the point the crosshair marks: the point nearest a touch (relative to the plot
 * rectangle), over the series that allow the crosshair or within one series.
 */
public class CrosshairHelper {

	/** Which series the crosshair considers. */
	public enum Mode {
		CROSSHAIR_ENABLED
	}

	public final ChartView chart;

	public CrosshairHelper(ChartView chart) {
		this.chart = chart;
	}

	public ChartElement.Hit findHit(PointF touch, Mode mode) {
		ChartElement.Hit best = null;
		float bestDistance = Float.MAX_VALUE;
		for (CartesianSeries<?> series : chart.getCartesianSeries()) {
			if (series.hidden || (mode == Mode.CROSSHAIR_ENABLED && !series.crosshairEnabled)) {
				continue;
			}
			ChartElement.Hit hit = findHit(series, touch, false);
			if (hit != null) {
				PointF pixel = HitTester.pixelOf(series, hit.getDataPoint());
				float dx = pixel.x - touch.x;
				float dy = pixel.y - touch.y;
				float distance = dx * dx + dy * dy;
				if (distance < bestDistance) {
					bestDistance = distance;
					best = hit;
				}
			}
		}
		return best;
	}

	/**
	 * The series' point nearest the touch; with alongX only the distance along the x axis
	 * counts. Null for no series, a series without axes or without points.
	 */
	public ChartElement.Hit findHit(CartesianSeries<?> series, PointF touch, boolean alongX) {
		if (series == null || series.getXAxis() == null || series.getYAxis() == null) {
			return null;
		}
		DataPoint best = null;
		float bestDistance = Float.MAX_VALUE;
		synchronized (ChartLock.LOCK) {
			for (DataPoint point : series.data.points) {
				PointF pixel = HitTester.pixelOf(series, point);
				float dx = pixel.x - touch.x;
				float dy = alongX ? 0 : pixel.y - touch.y;
				float distance = dx * dx + dy * dy;
				if (distance < bestDistance) {
					bestDistance = distance;
					best = point;
				}
			}
		}
		return best == null ? null : new ChartElement.Hit(series, best, new PointD(best.x, best.y));
	}
}
