package app.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart view the app creates. It takes its licence from ChartLicense, and adds and removes
 * axes by their direction: a vertical axis is a y axis, any other an x axis.
 */
public class DefaultChartView extends ChartView {

	public DefaultChartView(Context context) {
		this(context, null);
	}

	public DefaultChartView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
	}

	@Override
	public LicenseManager createLicenseLevel() {
		return new ChartLicense();
	}

	@Override
	public void addAxis(Axis<?, ?> axis) {
		if (axis != null && axis.direction == Axis.AxisDirection.VERTICAL) {
			addYAxis(axis);
		} else {
			addXAxis(axis);
		}
	}

	@Override
	public void removeAxis(Axis<?, ?> axis) {
		for (Axis<?, ?> x : xAxisGroup.axes) {
			if (x == axis) {
				detachXAxis(axis);
				return;
			}
		}
		for (Axis<?, ?> y : yAxisGroup.axes) {
			if (y == axis) {
				detachYAxis(axis);
				return;
			}
		}
	}
}
