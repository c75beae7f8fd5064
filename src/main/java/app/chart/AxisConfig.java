package app.chart;

/**
 * The look of an axis: its line, tick length, label offset and the styles of its title, tick
 * labels, grid lines and grid stripes.
 */
public class AxisConfig {
	public final Property<Float> lineWidth = new Property<>(1.0f);
	public final Property<Integer> lineColor = new Property<>(0xFF000000);
	public final Property<Float> labelOffset = new Property<>(0.0f);
	public final Property<Float> tickLength = new Property<>(0.0f);

	public AxisTitleStyle titleStyle;
	public LegendStyle legendStyle;
	public GridLineStyle gridLineStyle;
	public SeriesStyle gridStripeStyle;

	public AxisTitleStyle getTitleStyle() {
		return titleStyle;
	}

	public void setTitleStyle(AxisTitleStyle titleStyle) {
		this.titleStyle = titleStyle;
	}

	public LegendStyle getLegendStyle() {
		return legendStyle;
	}

	public void setLegendStyle(LegendStyle legendStyle) {
		this.legendStyle = legendStyle;
	}

	public GridLineStyle getGridLineStyle() {
		return gridLineStyle;
	}

	public void setGridLineStyle(GridLineStyle gridLineStyle) {
		this.gridLineStyle = gridLineStyle;
	}

	public SeriesStyle getGridStripeStyle() {
		return gridStripeStyle;
	}

	public void setGridStripeStyle(SeriesStyle gridStripeStyle) {
		this.gridStripeStyle = gridStripeStyle;
	}

	public void setLabelOffset(float offset) {
		labelOffset.set(offset);
	}

	public void setTickLength(float length) {
		tickLength.set(length);
	}

	/**
	 * Fills in from the given defaults every value this style's owner did not choose, and takes
	 * the defaults' title, label, grid line and stripe styles where this style has none.
	 */
	public void applyDefaults(AxisConfig defaults) {
		if (defaults == null) {
			return;
		}
		synchronized (ChartLock.LOCK) {
			if (!lineWidth.explicitlySet) {
				lineWidth.setValue(defaults.lineWidth.value);
			}
			if (!lineColor.explicitlySet) {
				lineColor.setValue(defaults.lineColor.value);
			}
			if (!labelOffset.explicitlySet) {
				labelOffset.setValue(defaults.labelOffset.value);
			}
			if (!tickLength.explicitlySet) {
				tickLength.setValue(defaults.tickLength.value);
			}
			if (titleStyle == null) {
				titleStyle = defaults.titleStyle;
			}
			if (legendStyle == null) {
				legendStyle = defaults.legendStyle;
			}
			if (gridLineStyle == null) {
				gridLineStyle = defaults.gridLineStyle;
			}
			if (gridStripeStyle == null) {
				gridStripeStyle = defaults.gridStripeStyle;
			}
		}
	}
}
