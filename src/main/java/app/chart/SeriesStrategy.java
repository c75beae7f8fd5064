package app.chart;

import java.util.List;

/**
 * Updates a series' points and collects the values its axes must show. A stack group is handled
 * by its first member for the whole group: each member's values are stacked on the sum of the
 * members below it, point by point.
 */
public class SeriesStrategy {
	public final CartesianSeries<?> series;

	public SeriesStrategy(CartesianSeries<?> series) {
		this.series = series;
	}

	public void updateAll() {
		series.reloadPoints();
	}

	public void updateAll(List<CartesianSeries<?>> group) {
		synchronized (ChartLock.LOCK) {
			CartesianSeries<?> below = null;
			for (CartesianSeries<?> member : group) {
				member.reloadPoints();
				for (int i = 0; i < member.data.points.length; i++) {
					DataPoint point = member.data.points[i];
					DataPoint under = below != null && i < below.data.points.length ? below.data.points[i] : null;
					if (member.orientation == ChartElement.Orientation.HORIZONTAL) {
						point.stackedY = point.y + (under != null ? under.stackedY : 0);
					} else {
						point.stackedX = point.x + (under != null ? under.stackedX : 0);
					}
				}
				below = member;
			}
		}
	}

	public PointConsumer collectExtents(Axis<?, ?> axis, List<CartesianSeries<?>> group) {
		return collect(axis, group, true);
	}

	/** As collectExtents, leaving out hidden members. */
	public PointConsumer collectBounds(Axis<?, ?> axis, List<CartesianSeries<?>> group) {
		return collect(axis, group, false);
	}

	public final PointConsumer collect(Axis<?, ?> axis, List<CartesianSeries<?>> group, boolean withHidden) {
		PointConsumer result = new PointConsumer();
		for (CartesianSeries<?> member : group) {
			if (member.hidden && !withHidden) {
				continue;
			}
			if (!member.isValueAxis(axis)) {
				result.add(member.extentsFor(axis));
				continue;
			}
			for (DataPoint point : member.data.points) {
				result.add(member.orientation == ChartElement.Orientation.HORIZONTAL ? point.stackedY : point.stackedX);
			}
		}
		return result;
	}
}
