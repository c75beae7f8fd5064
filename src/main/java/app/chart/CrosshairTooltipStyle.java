/*
 * Holds the crosshair's look as Property values with their defaults: black line, text and border
 * colours, zero fill colours, padding, corner radius and border width, a line width of 1 and a
 * text size of 12.
 */
package app.chart;

import android.graphics.Typeface;

/**
 * The look of the crosshair: its lines and the tooltip box that shows the marked values.
 */
public class CrosshairTooltipStyle {
	public final Property<Integer> lineColor = new Property<>(0xFF000000);
	/**
	 * InteractionHelper.draw multiplies this width by the screen density, so it is given in
	 * density-independent units.
	 */
	public final Property<Float> lineWidth = new Property<>(1.0f);
	public final Property<Float> padding = new Property<>(0.0f);
	public final Property<Typeface> typeface = new Property<>(null);
	public final Property<Float> textSize = new Property<>(12.0f);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	public final Property<Integer> labelBackgroundColor = new Property<>(0);
	public final Property<Integer> backgroundColor = new Property<>(0);
	public final Property<Float> cornerRadius = new Property<>(0.0f);
	public final Property<Float> borderWidth = new Property<>(0.0f);
	public final Property<Integer> borderColor = new Property<>(0xFF000000);
}
