/*
 * Holds the starting look of an axis title, each value in its own Property. AxisRenderer.refresh
 * hands the whole style to the axis title when the axis style names one.
 */
package app.chart;

import android.graphics.Typeface;

import com.shinobicontrols.charts.Title;

/**
 * The look of an axis title: text style, spacing, horizontal alignment and text direction.
 */
public class AxisTitleStyle {
	public final Property<Title.Position> alignment = new Property<>(Title.Position.CENTER);
	public final Property<Typeface> typeface = new Property<>(null);
	/**
	 * Starts at the same 12.0 as lineSpacing, but each is its own Property, so setting one leaves
	 * the other unchanged.
	 */
	public final Property<Float> textSize = new Property<>(12.0f);
	public final Property<Integer> textRotation = new Property<>(0);
	public final Property<Float> lineSpacing = new Property<>(12.0f);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	public final Property<Float> titlePadding = new Property<>(0.0f);
	public final Property<Float> titleMargin = new Property<>(0.0f);
	public final Property<Title.Orientation> orientation = new Property<>(Title.Orientation.HORIZONTAL);
}
