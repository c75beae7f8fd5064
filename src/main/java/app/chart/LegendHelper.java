package app.chart;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import com.shinobicontrols.charts.Legend;

import java.util.List;

/**
 * Measures and places the chart's legend for the chart: the room it takes from the plot area on
 * its side (all of it outside the plot area, half of it on the plot area's border, none inside),
 * and where it goes in the rectangle the chart gives it.
 */
public class LegendHelper {
	public final ChartView chart;

	public LegendHelper(ChartView chart) {
		this.chart = chart;
	}

	/** The series the legend lists. */
	public List<ChartElement<?>> getSeries() {
		return chart.getSeries2();
	}

	public final int verticalGravity() {
		return chart.legend.getPosition().getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
	}

	public final int horizontalGravity() {
		return chart.legend.getPosition().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	/**
	 * The legend's share of a size on its side of the plot area. On the border, the axis on that
	 * side (its thickness) lies under the legend as well.
	 */
	public final int share(int size, int padding, int axisThickness) {
		switch (chart.legend.getPlacement()) {
		case OUTSIDE_PLOT_AREA:
			return size + padding;
		case ON_PLOT_AREA_BORDER:
			return Math.max(0, size / 2 - axisThickness) + padding;
		default:
			return 0;
		}
	}

	/**
	 * The height the legend needs above or below the plot area: none when it sits at the
	 * vertical middle (it then takes width instead).
	 */
	public int getRequiredHeight(int legendHeight, int padding, Axis.AxisSpacing spacing, int axisThickness,
			ViewGroup.MarginLayoutParams plotParams) {
		int gravity = verticalGravity();
		if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
			return 0;
		}
		int margin = gravity == Gravity.TOP ? plotParams.topMargin : plotParams.bottomMargin;
		int thickness = gravity == Gravity.BOTTOM ? axisThickness : 0;
		return Math.max(0, share(legendHeight, padding, thickness) - margin);
	}

	/**
	 * The width the legend needs left or right of the plot area: only when it sits at the
	 * vertical middle.
	 */
	public int getRequiredWidth(int legendWidth, int padding, Axis.AxisSpacing spacing, int axisThickness,
			ViewGroup.MarginLayoutParams plotParams) {
		int gravity = verticalGravity();
		if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
			return 0;
		}
		int side = horizontalGravity();
		int margin = side == Gravity.LEFT ? plotParams.leftMargin : plotParams.rightMargin;
		int thickness = side == Gravity.LEFT ? axisThickness : 0;
		return Math.max(0, share(legendWidth, padding, thickness) - margin);
	}

	/** Takes the legend's room off the side of the rectangle it sits on. */
	public void reserveSpace(Rect rect, int width, int height) {
		int vertical = verticalGravity();
		if (vertical == Gravity.TOP) {
			rect.top += height;
		} else if (vertical == Gravity.BOTTOM) {
			rect.bottom -= height;
		} else if (horizontalGravity() == Gravity.LEFT) {
			rect.left += width;
		} else {
			rect.right -= width;
		}
	}

	/** Inside the plot area, the legend keeps clear of the axes around the plot rectangle. */
	public void insetRect(Rect rect, int left, int top, int right, int bottom) {
		if (chart.legend.getPlacement() == Legend.Placement.INSIDE_PLOT_AREA) {
			rect.left += left;
			rect.top += top;
			rect.right -= right;
			rect.bottom -= bottom;
		}
	}

	/**
	 * Settles the legend's rectangle once gravity has placed it: a legend on the plot area's
	 * border moves out by half its size, and one inside keeps the padding from the plot edges.
	 */
	public void applyPlacement(Rect rect, ViewGroup.MarginLayoutParams params, int width, int height, int padding) {
		int vertical = verticalGravity();
		int horizontal = horizontalGravity();
		switch (chart.legend.getPlacement()) {
		case ON_PLOT_AREA_BORDER:
			if (vertical == Gravity.TOP) {
				rect.offset(0, -height / 2);
			} else if (vertical == Gravity.BOTTOM) {
				rect.offset(0, height / 2);
			} else {
				rect.offset(horizontal == Gravity.LEFT ? -width / 2 : width / 2, 0);
			}
			break;
		case INSIDE_PLOT_AREA:
			rect.offset(horizontal == Gravity.LEFT ? padding : horizontal == Gravity.RIGHT ? -padding : 0,
					vertical == Gravity.TOP ? padding : vertical == Gravity.BOTTOM ? -padding : 0);
			break;
		default:
			break;
		}
		rect.right = rect.left + width;
		rect.bottom = rect.top + height;
	}
}
