/*
 * Holds fill color, border color and visibility as properties, defaulting to light gray, gray and
 * hidden. copyFrom copies all three through each property's set and does nothing for a null style.
 */
package app.chart;

import android.graphics.Color;

public final class SeriesStyle {
    public final Property<Integer> fillColor = new Property<>(Color.LTGRAY);
    public final Property<Integer> borderColor = new Property<>(Color.GRAY);
    public final Property<Boolean> visible = new Property<>(false);

    public int getFillColor() {
        return fillColor.value;
    }

    public void copyFrom(SeriesStyle style) {
        if (style == null) {
            return;
        }

        fillColor.set(style.getFillColor());
        borderColor.set(style.getBorderColor());
        visible.set(style.isVisible());
    }

    public boolean isVisible() {
        return visible.value;
    }

    public int getBorderColor() {
        return borderColor.value;
    }
}
