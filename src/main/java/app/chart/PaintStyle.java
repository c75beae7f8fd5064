/*
 * Holds a drawing style as a set of Property-wrapped values plus two LineStyle sub-styles whose
 * owner field points back to this object. copyFrom overwrites all six properties and both
 * sub-styles while holding ChartLock.LOCK. The two sub-style setters also take that lock to swap
 * owner links and then call notifyChanged.
 */
package app.chart;

/*
 * The style for drawing - a 'style recipe' of geometric form appearance.
 */

public class PaintStyle extends Datum {
	public final Property<Integer> backgroundColor;
    public final Property<Integer> shadowColor;
    public final Property<Integer> fillColor;
    public final Property<Integer> strokeColor;
    public final Property<Float> strokeWidth;
    /**
     * Unlike the other properties, visibility gets its default (true) at declaration instead of in
     * the constructor.
     */
    public final Property<Boolean> visible = new Property<Boolean>(true);
    
    public LineStyle normalStyle;
	public LineStyle selectedStyle; 
	
	public PaintStyle() {
		super();
		backgroundColor = new Property<Integer>(0); 
		shadowColor = new Property<Integer>(0xFF0000FF); 
		fillColor = new Property<Integer>(0xFF000000);
		strokeColor = new Property<Integer>(0xFF000000);
		strokeWidth = new Property<Float>(2.0f);
		normalStyle = new LineStyle(this);
		selectedStyle = new LineStyle(this);
	}

	@Override
	public void copyFrom(final Datum style) {
	    synchronized (ChartLock.LOCK) {
        	// The base Datum state is copied first; the cast below throws ClassCastException if
        	// the source is not a PaintStyle.
        	super.copyFrom(style);

        	final PaintStyle ds = (PaintStyle) style;
        	backgroundColor.set(ds.getBackgroundColor());
        	shadowColor.set(ds.getShadowColor());
        	fillColor.set(ds.getFillColor());
        	strokeColor.set(ds.getStrokeColor());
        	strokeWidth.set(ds.getStrokeWidth());
        	visible.set(ds.isVisible());
        	// The sub-styles are copied into the existing LineStyle objects instead of being
        	// replaced, so their owner links stay as they are.
        	normalStyle.copyFrom(ds.getNormalStyle());
        	selectedStyle.copyFrom(ds.getSelectedStyle());
	    }
	}

	public int getBackgroundColor() {
		return backgroundColor.value;
	}

	public int getShadowColor() {
		return shadowColor.value;
	}

	public int getFillColor() {
		return fillColor.value;
	}

	public int getStrokeColor() {
		return strokeColor.value;
	}

	public float getStrokeWidth() {
		return strokeWidth.value;
	}

	public LineStyle getNormalStyle() {
		return normalStyle;
	}

	public LineStyle getSelectedStyle() {
		return selectedStyle;
	}

    /**
     * Returns the visibility flag of this style.
     * @return visibility
     */
    public boolean isVisible() {
        return visible.value;
    }

    public void setNormalStyle(final LineStyle normalStyle) {
        // Null is rejected before locking, so the current style is never detached without a
        // replacement.
        if (normalStyle == null)
            throw new IllegalArgumentException("Styles may not be null");

        synchronized (ChartLock.LOCK) {
            // The outgoing style's owner is cleared so it no longer refers back here once
            // replaced.
            this.normalStyle.owner = null;
            this.normalStyle = normalStyle;
            this.normalStyle.owner = this;
            notifyChanged();
        }
    }

    public void setSelectedStyle(final LineStyle selectedStyle) {
        if (selectedStyle == null)
            throw new IllegalArgumentException("Styles may not be null");

        synchronized (ChartLock.LOCK) {
            // Same owner handover as setNormalStyle, for the selected style.
            this.selectedStyle.owner = null;
            this.selectedStyle = selectedStyle;
            this.selectedStyle.owner = this;
            notifyChanged();
        }
    }
}
