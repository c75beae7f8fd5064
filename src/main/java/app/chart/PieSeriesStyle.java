/*
 * Holds a pie series' look as Property values. The two colour setters store the array and then
 * call notifyChanged, both under ChartLock.LOCK. copyFrom takes every value from another style
 * under the same lock and calls nothing beyond super.copyFrom.
 */
package app.chart;

import android.graphics.Typeface;

/**
 * The look of a pie series: slice and outline colours (cycled over the slices), which labels
 * show and where, the ring's inner radius and crust, how far slices stand out, and label text.
 */
public class PieSeriesStyle extends Datum {
	/**
	 * Both colour arrays start empty.
	 */
	public final Property<int[]> colors = new Property<>(new int[0]);
	public final Property<int[]> outlineColors = new Property<>(new int[0]);
	public final Property<Boolean> showLabels = new Property<>(Boolean.TRUE);
	public final Property<Boolean> showValues = new Property<>(Boolean.TRUE);
	public final Property<Boolean> showPercentages = new Property<>(Boolean.TRUE);
	public final Property<LabelPlacement.Mode> placement = new Property<>(LabelPlacement.Mode.DEFAULT);
	public final Property<Float> innerRadius = new Property<>(0.0f);
	public final Property<Float> crustThickness = new Property<>(0.0f);
	public final Property<Float> sliceOffset = new Property<>(0.0f);
	public final Property<Typeface> typeface = new Property<>(null);
	public final Property<Float> textSize = new Property<>(16.0f);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	public final Property<Integer> labelPadding = new Property<>(0);

	/**
	 * Setting and notifying inside the one lock means no other code holding that lock runs between
	 * the two.
	 */
	public void setColors(int[] colors) {
		synchronized (ChartLock.LOCK) {
			this.colors.set(colors);
			notifyChanged();
		}
	}

	public void setOutlineColors(int[] colors) {
		synchronized (ChartLock.LOCK) {
			this.outlineColors.set(colors);
			notifyChanged();
		}
	}

	/**
	 * The argument must be a PieSeriesStyle; any other Datum fails the cast with a
	 * ClassCastException.
	 */
	@Override
	public void copyFrom(Datum datum) {
		synchronized (ChartLock.LOCK) {
			// The base state is copied before this class's own fields.
			super.copyFrom(datum);
			PieSeriesStyle style = (PieSeriesStyle) datum;
			colors.set(style.colors.value);
			outlineColors.set(style.outlineColors.value);
			showLabels.set(style.showLabels.value);
			showValues.set(style.showValues.value);
			showPercentages.set(style.showPercentages.value);
			placement.set(style.placement.value);
			innerRadius.set(style.innerRadius.value);
			crustThickness.set(style.crustThickness.value);
			sliceOffset.set(style.sliceOffset.value);
			typeface.set(style.typeface.value);
			textSize.set(style.textSize.value);
			textColor.set(style.textColor.value);
			labelPadding.set(style.labelPadding.value);
		}
	}
}
