/*
 * Style holding fill, stroke and text colours and opacities, plus stroke width and corner radius,
 * as Property values. Getters unbox the current values. copyFrom copies all eight from another
 * SeriesStyle2 while holding ChartLock.LOCK, after the base class copy.
 */
package app.chart;

public class SeriesStyle2 extends Datum {
    public final Property<Integer> fillColor;
    public final Property<Integer> fillOpacity;
    public final Property<Integer> strokeColor;
    public final Property<Integer> strokeOpacity;
    public final Property<Integer> textColor;
    public final Property<Float> cornerRadius;
    public final Property<Integer> textOpacity;
    public final Property<Float> strokeWidth;

    /**
     * Stroke width and corner radius both start at 2.0, and fill and stroke opacity start at 0.
     */
    public SeriesStyle2() {
        this.fillColor = new Property(Integer.valueOf(-16777216));
        this.fillOpacity = new Property(Integer.valueOf(0));
        this.strokeColor = new Property(Integer.valueOf(-16777216));
        this.strokeOpacity = new Property(Integer.valueOf(0));
        this.textColor = new Property(Integer.valueOf(-16777216));
        this.textOpacity = new Property(Integer.valueOf(-16777216));
        this.strokeWidth = new Property(Float.valueOf(2.0f));
        this.cornerRadius = new Property(Float.valueOf(2.0f));
    }

    @Override
    public void copyFrom(Datum datum) {
        // Takes the same ChartLock.LOCK as AxisStyle's setters and copyFrom. The cast throws
        // ClassCastException for any other Datum type.
        synchronized (ChartLock.LOCK) {
            super.copyFrom((Datum) datum);
            SeriesStyle2 seriesStyle2 = (SeriesStyle2) datum;
            this.strokeColor.set(seriesStyle2.getStrokeColor());
            this.strokeOpacity.set(seriesStyle2.getStrokeOpacity());
            this.fillColor.set(seriesStyle2.getFillColor());
            this.fillOpacity.set(seriesStyle2.getFillOpacity());
            this.textColor.set(seriesStyle2.getTextColor());
            this.cornerRadius.set(seriesStyle2.getCornerRadius());
            this.textOpacity.set(seriesStyle2.getTextOpacity());
            this.strokeWidth.set(seriesStyle2.getStrokeWidth());
        }
    }

    /**
     * Unboxing throws NullPointerException if a property holds null; every getter here shares
     * this.
     */
    public float getStrokeWidth() {
        return ((Float) this.strokeWidth.value).floatValue();
    }

    public int getTextOpacity() {
        return ((Integer) this.textOpacity.value).intValue();
    }

    public float getCornerRadius() {
        return ((Float) this.cornerRadius.value).floatValue();
    }

    public int getFillOpacity() {
        return ((Integer) this.fillOpacity.value).intValue();
    }

    public int getFillColor() {
        return ((Integer) this.fillColor.value).intValue();
    }

    public int getTextColor() {
        return ((Integer) this.textColor.value).intValue();
    }

    public int getStrokeColor() {
        return ((Integer) this.strokeColor.value).intValue();
    }

    public int getStrokeOpacity() {
        return ((Integer) this.strokeOpacity.value).intValue();
    }
}
