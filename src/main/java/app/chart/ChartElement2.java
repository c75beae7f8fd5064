/*
 * Declares the chart-level contract: adding and removing axes and series, reading the X and Y
 * axes, bounds, annotation manager and interaction helper, and setting the chart key, style and
 * gesture listener. The nested interfaces are single-method or small callbacks. They cover
 * snapshots, painting of tooltips, axes, plots, markers, labels and elements, and notices about
 * selection, added series and axes, points and gestures.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.shinobicontrols.charts.Tooltip;

public interface ChartElement2 {

    static interface SnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    static interface TooltipPainter {
        void paint(Tooltip tooltip, DataValue<?, ?> dataValue, DataValue<?, ?> dataValue2, DataValue<?, ?> dataValue3);
    }

    static interface AxisListener {
        public void onAxisSelected(ChartElement2 chartElement);
    }

    static interface AxisPainter {
        void paint(AxisSpan axisSpan, Axis<?, ?> axis);
    }

    static interface SeriesPainter {
        void paint(InteractionHelper interactionHelper, DataValue<?, ?> dataValue, DataValue<?, ?> dataValue2, DataValue<?, ?> dataValue3);
    }

    static interface MarkerPainter {
        void paint(Canvas canvas, SeriesMarker seriesMarker, Rect rect, LabelPlacement<?> labelPlacement);
    }

    /**
     * Two overloads: the second also passes an int with the series.
     */
    static interface PointsListener {
        void onSeriesAdded(ChartElement<?> chartElement);

        void onSeriesAdded(ChartElement<?> chartElement, int i);
    }

    static interface PointListener {
        void onPoint(ChartElement<?> chartElement);
    }

    static interface XAxisListener {
        public void onAxisAdded(Axis<?, ?> axis);
    }

    static interface YAxisListener {
        public void onAxisAdded(Axis<?, ?> axis);
    }

    /**
     * CrosshairGestureHandler implements this. It acts only on onDrag, onLongTouch and
     * onPointerMove and leaves the other callbacks empty.
     */
    static interface GestureListener {
        void onTap(ChartElement2 chartElement, PointF point);
        void onPress(ChartElement2 chartElement, PointF point);
        void onDrag(ChartElement2 chartElement, PointF point, PointF point2);
        void onGesture(ChartElement2 chartElement, PointF point, PointF point2, PointF point3);
        void onTouchMove(ChartElement2 chartElement, PointF point, PointF point2);
        void onLongTouch(ChartElement2 chartElement, PointF point);
        void onScroll(ChartElement2 chartElement, PointF point, boolean z, PointF point2);
        void onFling(ChartElement2 chartElement, PointF point, boolean z, PointF point2);
        void onFlick(ChartElement2 chartElement, PointF point);
        void onDoubleTap(ChartElement2 chartElement, PointF point);
        void onZoom(ChartElement2 chartElement, PointF point, PointF point2);
        void onPointerMove(ChartElement2 chartElement, PointF point);
    }

    static interface PlotPainter {
        void paint(Canvas canvas, AxisSpan axisSpan, Rect rect, Rect rect2, Axis<?, ?> axis);
    }

    static interface SelectionListener {
        void onSelected(ChartElement2 chartElement);
    }

    static interface LabelPainter {
        void paint(SeriesMarker seriesMarker, LabelPlacement<?> labelPlacement);
    }

    static interface ElementPainter {
        void paint(ChartElement2 chartElement, Canvas canvas, Rect rect, float f, float f2, float f3, Paint paint);
    }

    void addAxis(Axis<?, ?> axis);

    void addSeries(ChartElement<?> series);

    AnnotationManager getAxisFrame();

    Rect getBounds();

    InteractionHelper getSeries();

    Axis<?, ?> getXAxis();

    Axis<?, ?> getYAxis();

    void removeAxis(Axis<?, ?> axis);

    void setChartKey(String key);

    void setChartStyle(ChartStyle chartStyle);

    /**
     * Takes a gesture listener such as CrosshairGestureHandler.
     */
    void setTouchListener(GestureListener gestureListener);
}
