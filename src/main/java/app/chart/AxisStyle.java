/*
 * Holds a style as observable Property values with defaults, plus two LineStyle objects for the
 * major and minor lines. Getters unbox the current property values. Each setter takes
 * ChartLock.LOCK, changes one property and calls notifyChanged, so it runs under the same lock as
 * copyFrom, which copies every property and the contents of both line styles from another
 * instance.
 */
package app.chart;

public final class AxisStyle extends Datum {
    public final Property<Integer> bottomPadding;
    public final Property<Integer> leftPadding;
    public LineStyle majorLine;
    public final Property<Integer> maxSize;
    public LineStyle minorLine;
    public Property<Orientation> orientation;
    public final Property<Integer> rightPadding;
    public final Property<Integer> topPadding;
    public final Property<Integer> lineColor;
    public final Property<Integer> lineWidth;
    public final Property<Float> lineScale;
    public final Property<Integer> minSize;
    public final Property<Float> tickScale;
    /**
     * Starts hidden and in mode NONE. BarSeriesController.createMarker reads the mode to choose
     * which values size its marker.
     */
    public final Property<Boolean> hidden = new Property(Boolean.TRUE);
    public final Property<Mode> mode = new Property(Mode.NONE);

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Paddings and line width start at 0 and both scales at 1.0. Both line styles are constructed
     * with this style passed in.
     */
    public AxisStyle() {
        Integer zero = Integer.valueOf(0);
        this.leftPadding = new Property(zero);
        this.rightPadding = new Property(zero);
        this.topPadding = new Property(zero);
        this.bottomPadding = new Property(zero);
        this.lineColor = new Property(Integer.valueOf(-16777216));
        this.lineWidth = new Property(zero);
        this.lineScale = new Property(Float.valueOf(1.0f));
        this.minSize = new Property(Integer.valueOf(-16777216));
        this.maxSize = new Property(Integer.valueOf(-16777216));
        this.tickScale = new Property(Float.valueOf(1.0f));
        this.majorLine = new LineStyle(this);
        this.minorLine = new LineStyle(this);
        this.orientation = new Property(Orientation.HORIZONTAL);
    }

    @Override
    public void copyFrom(Datum datum) {
        // super.copyFrom runs before the cast, so if datum is not an AxisStyle, ClassCastException
        // comes after the base fields were copied.
        synchronized (ChartLock.LOCK) {
            super.copyFrom(datum);
            AxisStyle axisStyle = (AxisStyle) datum;
            this.leftPadding.set(axisStyle.getLeftPadding());
            this.rightPadding.set(axisStyle.getRightPadding());
            this.topPadding.set(axisStyle.getTopPadding());
            this.bottomPadding.set(axisStyle.getBottomPadding());
            this.lineColor.set(axisStyle.getLineColor());
            this.lineWidth.set(axisStyle.getLineWidth());
            this.mode.set(axisStyle.getMode());
            this.minSize.set(axisStyle.getMinSize());
            this.maxSize.set(axisStyle.getMaxSize());
            this.tickScale.set(axisStyle.getTickScale());
            this.lineScale.set(axisStyle.getLineScale());
            // Orientation has no getter, so its value is read directly.
            this.orientation.set(axisStyle.orientation.value);
            this.hidden.set(axisStyle.isHidden());
            // Line styles are copied into the existing objects; the references held here are not
            // replaced.
            this.majorLine.copyFrom(axisStyle.getMajorLine());
            this.minorLine.copyFrom(axisStyle.getMinorLine());
        }
    }

    /**
     * Null is rejected before the lock is taken. The old style's owner is cleared so that it no
     * longer points here, and then the new style is pointed at this one.
     */
    public void setMinorLine(LineStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("Styles may not be null");
        }
        synchronized (ChartLock.LOCK) {
            this.minorLine.owner = null;
            this.minorLine = style;
            this.minorLine.owner = this;
            notifyChanged();
        }
    }

    public int getMinSize() {
        // Unboxing throws NullPointerException if the property holds null; every getter here
        // shares this.
        return ((Integer) this.minSize.value).intValue();
    }

    public void setHidden(boolean z) {
        synchronized (ChartLock.LOCK) {
            this.hidden.set(Boolean.valueOf(z));
            notifyChanged();
        }
    }

    public int getLineWidth() {
        return ((Integer) this.lineWidth.value).intValue();
    }

    public void setMode(Mode m) {
        synchronized (ChartLock.LOCK) {
            this.mode.set(m);
            notifyChanged();
        }
    }

    public int getLineColor() {
        return ((Integer) this.lineColor.value).intValue();
    }

    public int getTopPadding() {
        return ((Integer) this.topPadding.value).intValue();
    }

    public int getLeftPadding() {
        return ((Integer) this.leftPadding.value).intValue();
    }

    /**
     * Same ownership swap as setMinorLine, for the major line.
     */
    public void setMajorLine(LineStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("Styles may not be null");
        }
        synchronized (ChartLock.LOCK) {
            this.majorLine.owner = null;
            this.majorLine = style;
            this.majorLine.owner = this;
            notifyChanged();
        }
    }

    public int getBottomPadding() {
        return ((Integer) this.bottomPadding.value).intValue();
    }

    public void setLineScale(float scale) {
        synchronized (ChartLock.LOCK) {
            this.lineScale.set(Float.valueOf(scale));
            notifyChanged();
        }
    }

    public int getMaxSize() {
        return ((Integer) this.maxSize.value).intValue();
    }

    public float getTickScale() {
        return ((Float) this.tickScale.value).floatValue();
    }

    public Mode getMode() {
        return this.mode.value;
    }

    public void setColor(int color) {
        synchronized (ChartLock.LOCK) {
            this.lineColor.set(Integer.valueOf(color));
            notifyChanged();
        }
    }

    public float getLineScale() {
        return ((Float) this.lineScale.value).floatValue();
    }

    public void setLeftPadding(int pixels) {
        synchronized (ChartLock.LOCK) {
            this.leftPadding.set(Integer.valueOf(pixels));
            notifyChanged();
        }
    }

    public void setMinSize(int pixels) {
        synchronized (ChartLock.LOCK) {
            this.minSize.set(Integer.valueOf(pixels));
            notifyChanged();
        }
    }

    public void setTickScale(float scale) {
        synchronized (ChartLock.LOCK) {
            this.tickScale.set(Float.valueOf(scale));
            notifyChanged();
        }
    }

    public int getRightPadding() {
        return ((Integer) this.rightPadding.value).intValue();
    }

    public LineStyle getMajorLine() {
        return this.majorLine;
    }

    public boolean isHidden() {
        return ((Boolean) this.hidden.value).booleanValue();
    }

    public LineStyle getMinorLine() {
        return this.minorLine;
    }
}
