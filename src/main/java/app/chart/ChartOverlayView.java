/*
 * ViewGroup that paints the plot area. It fills the plot rectangle with the chart style's plot
 * area colour, lets the plot area draw its content, and measures and places BEHIND_DATA
 * annotations within that rectangle. A snapshot bitmap can be queued, and it is drawn once over
 * the plot rectangle on the next draw.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

@SuppressLint("ViewConstructor")
public class ChartOverlayView extends ViewGroup {
    public final Paint overlayPaint;
    public final PlotArea plotArea;
    public Bitmap snapshot;

    public ChartOverlayView(Context context, PlotArea plotArea) {
        super(context);
        this.overlayPaint = new Paint();
        setWillNotDraw(false);
        this.plotArea = plotArea;
    }

    public void setSnapshot(Bitmap bitmap) {
        this.snapshot = bitmap;
    }

    /**
     * The snapshot is scaled into plotRect after the normal pass and then cleared, so it appears
     * for a single draw only.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.snapshot != null) {
            canvas.drawBitmap(this.snapshot, null, this.plotArea.plotRect, this.overlayPaint);
            this.snapshot = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.overlayPaint.setColor(this.plotArea.chart.getChartStyle().getPlotAreaColor());
        canvas.drawRect(this.plotArea.plotRect, this.overlayPaint);
        this.plotArea.drawContent(canvas);
        // The clip is set last, so it limits only what is drawn on this canvas afterwards.
        canvas.clipRect(this.plotArea.plotRect);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.plotArea.chart.renderer.placeAnnotations(this.plotArea.plotRect.left, this.plotArea.plotRect.top, this.plotArea.plotRect.right, this.plotArea.plotRect.bottom, Annotation.Layer.BEHIND_DATA);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is the MeasureSpec AT_MOST mode, so annotations get this view's width
        // and height as upper bounds.
        this.plotArea.chart.renderer.measureAnnotations(MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(size2, Integer.MIN_VALUE), Annotation.Layer.BEHIND_DATA);
    }
}
