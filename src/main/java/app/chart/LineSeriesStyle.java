package app.chart;

/**
 * The look of a line series: line width and colour, area fill kind and colours, shadow, and the
 * same for the series while selected. The point markers come from the normal and selected line
 * styles.
 */
public class LineSeriesStyle extends PaintStyle {
	public final Property<Float> lineWidth = new Property<>(1.0f);
	public final Property<Integer> color = new Property<>(0xFF000000);
	public final Property<Integer> selectedColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedFillColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedStrokeColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedShadowColor = new Property<>(0xFF000000);
	public final Property<Float> selectedLineWidth = new Property<>(1.0f);
	public final Property<FillType> fillType = new Property<>(FillType.NONE);
	public final Property<Boolean> defaultsApplied = new Property<>(Boolean.FALSE);

	@Override
	public void copyFrom(Datum datum) {
		synchronized (ChartLock.LOCK) {
			super.copyFrom(datum);
			LineSeriesStyle style = (LineSeriesStyle) datum;
			lineWidth.set(style.lineWidth.value);
			color.set(style.color.value);
			selectedColor.set(style.selectedColor.value);
			selectedFillColor.set(style.selectedFillColor.value);
			selectedStrokeColor.set(style.selectedStrokeColor.value);
			selectedShadowColor.set(style.selectedShadowColor.value);
			selectedLineWidth.set(style.selectedLineWidth.value);
			fillType.set(style.fillType.value);
			defaultsApplied.set(style.defaultsApplied.value);
		}
	}

	/** Sets the line colour, as a caller's choice. */
	public void setColor(int color) {
		synchronized (ChartLock.LOCK) {
			this.color.set(color);
			notifyChanged();
		}
	}
}
