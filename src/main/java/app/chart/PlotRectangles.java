/*
 * Three reusable rectangles. The working one is edited in place; saveWorking copies it into the
 * outer one, and restoreOuter copies the inner one there instead.
 */
package app.chart;

import android.graphics.Rect;

public class PlotRectangles {
    public final Rect outerRect;
    public final Rect innerRect;
    public final Rect workingRect;

    public PlotRectangles() {
        this.outerRect = new Rect();
        this.innerRect = new Rect();
        this.workingRect = new Rect();
    }

    public void saveWorking() {
        this.outerRect.set(this.workingRect);
    }

    /**
     * Moves only the top edge: working (0, 0, 100, 50) with pixels 10 becomes (0, 10, 100, 50).
     */
    public void shiftTop(int pixels) {
        this.workingRect.top += pixels;
    }

    public void setWorking(int left, int top, int right, int bottom) {
        this.workingRect.set(left, top, right, bottom);
    }

    public Rect getEmptyRect() {
        this.innerRect.setEmpty();
        return this.innerRect;
    }

    public void restoreOuter() {
        this.outerRect.set(this.innerRect);
    }
}
