/*
 * SurfaceView-based view that renders the chart through a ChartLock delegate with GL version 2. It
 * is not placed on top of its window, and its holder uses a non-default pixel format. Redraws
 * schedule a render; refresh and background colour go to the delegate.
 */
package app.chart;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;

public class SurfaceChartView extends RenderSurfaceView implements ChartSurface, RenderTarget {
    public final ChartLock surfaceDelegate;

    public SurfaceChartView(Context context, ChartView chart) {
        super(context);
        this.surfaceDelegate = new ChartLock(chart, false, getResources());
        setGlVersion(2);
        setSurfaceCallback(new ChartSurfaceCallback());
        setZOrderOnTop(false);
        setChartRenderer(this.surfaceDelegate);
        setRenderingMode(0);
        getHolder().setFormat(-3);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceDelegate.onSurfaceDestroyed();
        super.surfaceDestroyed(holder);
    }

    /**
     * Unlike OverlaySurfaceView, the colour is passed to the delegate rather than ignored.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.surfaceDelegate.setBackgroundColor(color);
    }

    @Override
    public void applyAlpha(float alpha) {
    }

    @Override
    public void applyVisibility(int visibility) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void redraw() {
        scheduleRender();
    }

    @Override
    public void refresh() {
        this.surfaceDelegate.refresh();
    }
}
