package app.chart;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Text style settings used to render annotations.
 */
public class LabelStyle
{
	// <editor-fold defaultstate="collapsed" desc="Fields">
	public final Property<Integer> backgroundColor;
	public final Property<Integer> textColor;
	public final Property<Float> textSize;
	public final Property<Typeface> typeface;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public LabelStyle()
	{
		super();
		backgroundColor = new Property<Integer>(Color.TRANSPARENT);
		textColor = new Property<Integer>(Color.BLACK);
		textSize = new Property<Float>(12F);
		// The typeface starts as null, and copyFrom copies a null typeface as it is.
		typeface = new Property<Typeface>(null);
	}
	// </editor-fold>

	/**
	 * Returns the background color.
	 */
	public int getBackgroundColor()
	{
		return this.backgroundColor.value;
	}

    /**
     * Copies all the settings from the specified style. If the specified style is null, nothing happens.
     * @param s The specified style
     */
	public void copyFrom(LabelStyle s)
    {
        // A null source leaves all four settings at their current values.
        if (s == null)
            return;

    	// The four fields stay this style's own Property objects; only their values are taken from
    	// s.
    	this.backgroundColor.set(s.getBackgroundColor());
    	this.textColor.set(s.getTextColor());
    	this.textSize.set(s.getTextSize());
    	this.typeface.set(s.getTypeface());
    }

	/**
	 * Returns the text color.
	 */
	public int getTextColor()
	{
		return this.textColor.value;
	}

	/**
	 * Returns the text size. See
	 * {@linkplain android.graphics.Paint#getTextSize getTextSize}
	 */
	public float getTextSize()
	{
		return this.textSize.value;
	}

	/**
	 * Returns the typeface. See
	 * {@linkplain android.graphics.Paint#getTypeface getTypeface}
	 */
	public Typeface getTypeface()
	{
		return this.typeface.value;
	}
}
