package app.chart;

import android.graphics.Typeface;

/**
 * The look of an axis's tick labels: whether they show, their text, spacing and padding, and the
 * colour of the tick lines they hang from (backgroundColor).
 */
public class LegendStyle {
	public final Property<Boolean> visible = new Property<>(Boolean.TRUE);
	public final Property<Boolean> showTitle = new Property<>(Boolean.TRUE);
	public final Property<Boolean> reversed = new Property<>(Boolean.FALSE);
	public final Property<AxisSpan.Direction> orientation = new Property<>(AxisSpan.Direction.HORIZONTAL);
	public final Property<Float> itemSpacing = new Property<>(0.0f);
	public final Property<Float> padding = new Property<>(0.0f);
	public final Property<Typeface> typeface = new Property<>(null);
	public final Property<Float> textSize = new Property<>(12.0f);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	public final Property<Integer> cornerRadius = new Property<>(0);
	public final Property<Integer> backgroundColor = new Property<>(0xFF000000);
	public final Property<Float> borderWidth = new Property<>(1.0f);
}
