/*
 * Holds the legend's look as Property fields, each created with its starting value; the class has
 * no methods, so the values change only through the fields themselves.
 */
package app.chart;

import android.graphics.Typeface;
import android.view.Gravity;

import com.shinobicontrols.charts.Legend;

/**
 * The chart legend's look: box colours and border, entry text, spacing, symbol alignment and the
 * style of the legend's own title.
 */
public class LegendOptions {
	/**
	 * Colours are Android ARGB ints: 0 is fully transparent and 0xFF000000 is opaque black.
	 */
	public final Property<Integer> backgroundColor = new Property<>(0);
	public final Property<Integer> borderColor = new Property<>(0);
	public final Property<Float> borderWidth = new Property<>(0.0f);
	public final Property<Float> cornerRadius = new Property<>(0.0f);
	public final Property<Typeface> typeface = new Property<>(null);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	/**
	 * Entry text and title text start with the same size and colour but are held and set apart.
	 */
	public final Property<Float> textSize = new Property<>(16.0f);
	public final Property<Float> itemSpacing = new Property<>(0.0f);
	public final Property<Float> margin = new Property<>(0.0f);
	public final Property<Legend.SymbolAlignment> alignment = new Property<>(Legend.SymbolAlignment.LEFT);
	public final Property<Float> offset = new Property<>(0.0f);
	public final Property<Float> padding = new Property<>(0.0f);
	public final Property<Boolean> visible = new Property<>(Boolean.TRUE);
	public final Property<Float> itemHeight = new Property<>(0.0f);
	/**
	 * Gravity.CENTER sets both the vertical and the horizontal centring flags.
	 */
	public final Property<Integer> gravity = new Property<>(Gravity.CENTER);
	public final Property<Typeface> titleTypeface = new Property<>(null);
	public final Property<Integer> titleColor = new Property<>(0xFF000000);
	public final Property<Float> titleSize = new Property<>(16.0f);
	/**
	 * A separate object, kept alongside the title typeface, colour and size properties above.
	 */
	public final TitleOptions titleOptions = new TitleOptions();
}
