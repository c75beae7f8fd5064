package app.chart;

import android.graphics.PointF;

/**
 * Maps an axis's values to pixels of the plot area and back, over the range the axis shows. The
 * viewport is the plot rectangle: its size and its offset inside the plot area. Horizontal axes
 * grow rightwards, vertical axes upwards.
 */
public class CoordinateCalculator {
	public final Axis<?, ?> axis;

	public CoordinateCalculator(Axis<?, ?> axis) {
		this.axis = axis;
	}

	public double toPixel(double value, PointF viewportSize, PointF viewportOffset) {
		double min = axis.getDisplayedMinimum();
		double span = axis.getDisplayedMaximum() - min;
		double fraction = span == 0 ? 0.5 : (value - min) / span;
		if (axis.direction == Axis.AxisDirection.VERTICAL) {
			return viewportOffset.y + viewportSize.y - fraction * viewportSize.y;
		}
		return viewportOffset.x + fraction * viewportSize.x;
	}

	public double toValue(double pixel, PointF viewportSize, PointF viewportOffset) {
		double min = axis.getDisplayedMinimum();
		double span = axis.getDisplayedMaximum() - min;
		double fraction;
		if (axis.direction == Axis.AxisDirection.VERTICAL) {
			fraction = viewportSize.y == 0 ? 0 : (viewportOffset.y + viewportSize.y - pixel) / viewportSize.y;
		} else {
			fraction = viewportSize.x == 0 ? 0 : (pixel - viewportOffset.x) / viewportSize.x;
		}
		return min + fraction * span;
	}
}
