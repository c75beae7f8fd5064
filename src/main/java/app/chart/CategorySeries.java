package app.chart;

public abstract class CategorySeries<T extends Datum> extends CartesianSeries<T> {
    /**
     * On a horizontal axis, x gets the offset category. Otherwise y gets the offset category and x
     * takes the value.
     */
    public final void layoutBar(DataPoint point, Axis<?, ?> axis) {
        if (axis.direction == Axis.AxisDirection.HORIZONTAL) {
            point.x = computeBarOffset(point.category, axis);
            point.y = point.value;
        } else {
            point.y = computeBarOffset(point.category, axis);
            point.x = point.value;
        }
    }

    // Offsets a value so the bar sits in this series' slot among the collection's groups.
    public final double computeBarOffset(double x, Axis<?, ?> axis) {
        int groupCount = collection.groupCount();
        int barIndex = getIndex();

        double range = axis.range.getSpan();
        if (range == 0) {
            range = 1.0;
        }

        // With range nonzero, (a * range) / range is a, so origin equals endPixel. The zero guard
        // prevents division by zero.
        double origin = axis.range.minimum + ((axis.endPixel - axis.range.minimum) * range) / range;
        double totalWidth = axis.lengthPixels * (1.0F - axis.spacing.leading.value);
        double barWidth = (totalWidth / ((double) groupCount)) * (1.0F - axis.spacing.trailing.value);

        setBarWidth((float) barWidth);

        // Worked example: a 300 px axis with leading 0.2 gives total 240, three groups give an 80
        // px slot, and trailing 0.25 gives a 60 px bar. Indices 0, 1 and 2 then land at x-80, x
        // and x+80, centred on x.
        return origin + (x - axis.endPixel) + (barWidth / 2) - (totalWidth / 2) + ((axis.spacing.trailing.value * totalWidth) / ((double) (2 * groupCount))) + ((((double) barIndex) * totalWidth) / ((double) groupCount));
    }

    public void setBarWidth(float barWidth) {
        synchronized (ChartLock.LOCK) {
            // Only takes the chart lock; the width is not stored here.
        }
    }

    @Override
    public void attachAxis(Axis<?, ?> axis) {
        // Points are laid out only on an axis that supports this series' orientation.
        if (axis.supports(orientation)) {
            for (int i = 0, n = data.points.length; i < n; i++) {
                layoutBar(data.points[i], axis);
            }
        }
    }
}
