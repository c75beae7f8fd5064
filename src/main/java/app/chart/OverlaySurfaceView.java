/*
 * Texture-backed view that renders the chart through a ChartLock delegate, using GL version 2 and
 * a non-opaque surface. Redraw requests schedule a render, and refresh calls are passed on to the
 * delegate.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;

public class OverlaySurfaceView extends RenderTextureView implements ChartSurface, RenderTarget {
    public final ChartLock surfaceDelegate;

    @SuppressLint("NewApi")
    public OverlaySurfaceView(Context context, ChartView chart) {
        super(context);
        this.surfaceDelegate = new ChartLock(chart, false, getResources());
        setGlVersion(2);
        setSurfaceCallback(new ChartSurfaceCallback());
        setChartRenderer(this.surfaceDelegate);
        setRenderingMode(0);
        setOpaque(false);
        this.surfaceDelegate.setBackgroundColor(0);
    }

    /**
     * Does nothing, so the delegate keeps the background set in the constructor.
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    /**
     * The delegate is told of the lost surface before the base class handles the destruction.
     */
    @Override
    public void onTextureDestroyed(SurfaceTexture surface) {
        this.surfaceDelegate.onSurfaceDestroyed();
        super.onTextureDestroyed(surface);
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
