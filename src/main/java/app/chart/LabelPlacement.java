package app.chart;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A pie or donut series: one ring of slices, one slice per data entry, sized by the entry's y
 * value. Its inner radius and ring width are shares of the largest radius that fits the plot
 * area; the chart spreads rings without explicit values outwards in series order.
 */
public abstract class LabelPlacement<T extends Datum> extends ChartElement<T> {

	/** Where slice labels go. */
	public enum Mode {
		DEFAULT
	}

	public final Property<Float> innerRadius = new Property<>(0.0f);
	public final Property<Float> ringWidth = new Property<>(0.95f);

	public float getInnerRadius() {
		return innerRadius.value;
	}

	public float getRingWidth() {
		return ringWidth.value;
	}

	/** The first ring's default inner radius: the share left empty at the centre. */
	public float defaultInnerRadius(float radialBottomDelta) {
		return radialBottomDelta;
	}

	/** The ring's size changed: it is drawn again at its new size. */
	public void invalidateLayout() {
		redraw();
	}

	/**
	 * One slice per entry, valued by the entry's y. Slices follow one another clockwise from the
	 * top, each covering its share of the full turn. A negative value is refused.
	 */
	@Override
	public void reloadPoints() {
		synchronized (ChartLock.LOCK) {
			if (dataSource == null) {
				data.resize(0);
				return;
			}
			Object[] items = data.drainItems(dataSource);
			SeriesMarker[] markers = new SeriesMarker[items.length];
			double total = 0;
			for (int i = 0; i < items.length; i++) {
				DataEntry<?, ?> entry = (DataEntry<?, ?>) items[i];
				SeriesMarker marker = new SeriesMarker();
				marker.entry = entry;
				marker.category = i;
				marker.value = ((Number) entry.getY()).doubleValue();
				if (marker.value < 0) {
					throw new IllegalArgumentException(chart != null
							? chart.getContext().getString(ChartStringIds.PieDonutSeriesYDataMustBePositive)
							: "Pie and donut series values must be positive.");
				}
				total += marker.value;
				markers[i] = marker;
			}
			double angle = 0;
			for (SeriesMarker marker : markers) {
				marker.startAngle = angle;
				angle += total == 0 ? 0 : marker.value / total * 2 * Math.PI;
				marker.endAngle = angle;
			}
			data.points = markers;
		}
	}

	/**
	 * The slice under a point given relative to the plot rectangle, or null when the point is
	 * outside the ring.
	 */
	public SeriesMarker findMarker(PointF point, Rect plotRect) {
		float cx = plotRect.width() / 2f;
		float cy = plotRect.height() / 2f;
		float maxRadius = Math.min(plotRect.width(), plotRect.height()) / 2f;
		if (maxRadius <= 0) {
			return null;
		}
		float dx = point.x - cx;
		float dy = point.y - cy;
		float share = (float) Math.sqrt(dx * dx + dy * dy) / maxRadius;
		if (share < getInnerRadius() || share > getInnerRadius() + getRingWidth()) {
			return null;
		}
		float angle = AngleUtils.normalizeAngle((float) Math.atan2(dx, -dy));
		for (DataPoint point2 : data.points) {
			SeriesMarker marker = (SeriesMarker) point2;
			if (marker.startAngle <= angle && angle < marker.endAngle) {
				return marker;
			}
		}
		return null;
	}
}
