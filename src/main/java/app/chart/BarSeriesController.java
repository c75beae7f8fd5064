/*
 * Series controller that uses AxisStyle for its normal and selected styles, draws points with a
 * BarDrawer and builds markers from the current style. Its orientation and label placement follow
 * the style's orientation property. Hit layout goes to the label renderer only while the chart's
 * interaction helper is present and enabled.
 */
package app.chart;

import android.graphics.drawable.Drawable;

public final class BarSeriesController extends CartesianSeries {
    public final LabelRenderer labelRenderer;

    /**
     * Each style gets its own new AxisStyle, so the normal and selected styles are separate
     * objects.
     */
    public BarSeriesController() {
        this.labelRenderer = new LabelRenderer();
        this.stackState = new StackState(this);
        this.stackLayout = new StackLayout(this);
        setNormalStyle(createStyle());
        setSelectedStyle(createStyle());
        this.normalPaint = PaintFactory.create();
        this.selectedPaint = PaintFactory.create();
    }

    @Override
    public Datum getStyle(ChartOptions options, int index, boolean normal) {
        return getBarStyle(options, index, normal);
    }

    public AxisStyle createStyle() {
        return new AxisStyle();
    }

    /**
     * Any orientation other than HORIZONTAL is passed to the label renderer as not horizontal.
     */
    public final PointD computeLabelPosition(DataPoint dataPoint, PointD point) {
        boolean horizontal = ((AxisStyle) this.style).orientation.value == AxisStyle.Orientation.HORIZONTAL;
        return this.labelRenderer.computePosition(dataPoint, point, this.geometry.plotBounds, horizontal);
    }

    /**
     * Uses the highlight style while highlighted if one is set, otherwise the normal style. An
     * empty style gives an EmptyDrawable. In mode NONE both BarDrawer values come from getMinSize;
     * in any other mode they come from getLeftPadding and getLineColor.
     */
    @Override
    public Drawable createMarker(float scale) {
        Datum current;
        if (!isHighlighted() || (current = this.highlightStyle) == null) {
            current = this.style;
        }
        AxisStyle axisStyle = (AxisStyle) current;
        if (axisStyle.isEmpty()) {
            return new EmptyDrawable();
        }
        int firstValue = axisStyle.getMode() == Datum.Mode.NONE ? axisStyle.getMinSize() : axisStyle.getLeftPadding();
        int secondValue = axisStyle.getMode() == Datum.Mode.NONE ? axisStyle.getMinSize() : axisStyle.getLineColor();
        return new BarDrawable(firstValue, secondValue, scale);
    }

    /**
     * Without an enabled interaction helper the base layout applies. Otherwise the hit is placed
     * at the label position, copied into a new PointD.
     */
    @Override
    public void layoutElement(ChartElement.Hit hit, PointD point) {
        if (this.chart.interactionHelper == null || !this.chart.interactionHelper.enabled) {
            super.layoutElement(hit, point);
            return;
        }
        PointD computeLabelPosition = computeLabelPosition(hit.getDataPoint(), point);
        hit.setPosition(new PointD(computeLabelPosition.x, computeLabelPosition.y));
    }

    @Override
    public void layoutElement(ChartElement.Hit hit, PointD point, boolean largePoint) {
        CrosshairHelper.layoutHit(this, hit, point, largePoint);
    }

    @Override
    public Datum createDefaultStyle() {
        return createStyle();
    }

    public AxisStyle getBarStyle(ChartOptions options, int index, boolean normal) {
        return options.getBarStyle(index, normal);
    }

    @Override
    public PointDrawer createDrawer() {
        return new PointDrawer.BarDrawer();
    }

    @Override
    public CartesianSeries.Orientation getOrientation() {
        switch (((AxisStyle) this.style).orientation.value) {
            case HORIZONTAL:
                return CartesianSeries.Orientation.HORIZONTAL;
            case VERTICAL:
                return CartesianSeries.Orientation.VERTICAL;
            default:
                return CartesianSeries.Orientation.HORIZONTAL;
        }
    }
}
