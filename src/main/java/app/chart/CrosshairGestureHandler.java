/*
 * Turns gestures into crosshair updates on the chart's interaction helper. A long touch or a drag
 * looks up a hit with CrosshairHelper, and for a valid hit showCrosshairAt converts its data point
 * and position into values for interactionHelper.show. A pointer move dismisses the helper, and
 * all other gestures do nothing. Every handler that acts first checks that the chart has an
 * interaction helper.
 */
package app.chart;

import android.graphics.PointF;

public class CrosshairGestureHandler implements ChartElement2.GestureListener {
    public final CrosshairHelper crosshairController;
    public final ChartView chart;

    public CrosshairGestureHandler(ChartView chart) {
        this.chart = chart;
        this.crosshairController = new CrosshairHelper(chart);
    }

    @Override
    public void onTap(ChartElement2 chartElement, PointF point) {
    }

    @Override
    public void onPress(ChartElement2 chartElement, PointF point) {
    }

    @Override
    public void onDrag(ChartElement2 chartElement, PointF start, PointF point) {
        handleDrag(point);
    }

    @Override
    public void onGesture(ChartElement2 chartElement, PointF point, PointF point2, PointF point3) {
    }

    @Override
    public void onTouchMove(ChartElement2 chartElement, PointF start, PointF point) {
    }

    @Override
    public void onLongTouch(ChartElement2 chartElement, PointF tapPosition) {
        handleTap(tapPosition);
    }

    @Override
    public void onScroll(ChartElement2 chartElement, PointF point, boolean z, PointF point2) {
    }

    @Override
    public void onFling(ChartElement2 chartElement, PointF point, boolean z, PointF point2) {
    }

    @Override
    public void onFlick(ChartElement2 chartElement, PointF point) {
    }

    @Override
    public void onDoubleTap(ChartElement2 chartElement, PointF point) {
    }

    @Override
    public void onZoom(ChartElement2 chartElement, PointF point, PointF point2) {
    }

    @Override
    public void onPointerMove(ChartElement2 chartElement, PointF point) {
        handleRelease(point);
    }

    /**
     * Acts only when the chart has an interaction helper and hasSeriesAnimation returns true, and
     * searches in CROSSHAIR_ENABLED mode.
     */
    public final void handleTap(PointF tapPosition) {
        if (this.chart.interactionHelper != null && this.chart.hasSeriesAnimation()) {
            ChartElement.Hit newHit = this.crosshairController.findHit(tapPosition, CrosshairHelper.Mode.CROSSHAIR_ENABLED);
            if (((ChartElement.Hit) null).isValid(newHit)) {
                showCrosshairAt(newHit);
            }
        }
    }

    public final void handleRelease(PointF point) {
        if (this.chart.interactionHelper == null) {
            return;
        }
        this.chart.interactionHelper.dismiss();
    }

    /**
     * The helper's mode picks the search. SINGLE_SERIES looks only at the helper's single series,
     * FLOATING searches by position in CROSSHAIR_ENABLED mode, and any other mode passes a null
     * hit to the validity check.
     */
    public final void handleDrag(PointF tapPosition) {
        if (this.chart.interactionHelper == null) {
            return;
        }
        ChartElement.Hit hit;
        switch (this.chart.interactionHelper.mode) {
            case SINGLE_SERIES:
                hit = this.crosshairController.findHit(this.chart.interactionHelper.getSingleSeries(), tapPosition, true);
                break;
            case FLOATING:
                hit = this.crosshairController.findHit(tapPosition, CrosshairHelper.Mode.CROSSHAIR_ENABLED);
                break;
            default:
                hit = null;
                break;
        }
        if (((ChartElement.Hit) null).isValid(hit)) {
            showCrosshairAt(hit);
        }
    }

    /**
     * Callers have already checked that the interaction helper exists. The x and y values come
     * from the hit's data point. A position value is computed only when the hit has a position;
     * otherwise null goes to show.
     */
    public final void showCrosshairAt(ChartElement.Hit hit) {
        CartesianSeries cartesianSeries = (CartesianSeries) hit.getSeries();
        DataPoint dataPoint = hit.getDataPoint();
        DataValue xValue = ValueMapper.toXValue(dataPoint, cartesianSeries);
        DataValue yValue = ValueMapper.toYValue(dataPoint, cartesianSeries);
        PointD position = hit.getPosition();
        DataValue positionValue = position != null ? ValueMapper.toValue(position, dataPoint, cartesianSeries) : null;
        this.chart.interactionHelper.show(cartesianSeries, xValue, yValue, positionValue);
    }
}
