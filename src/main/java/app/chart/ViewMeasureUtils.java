/*
 * Static helpers that measure and place child views with their margins and turn scaled sizes into
 * whole pixels.
 */
package app.chart;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewMeasureUtils {
    /**
     * A null or GONE view counts as 0, but an INVISIBLE one still counts. Layout params must be
     * MarginLayoutParams or the cast throws. Height 40 with margins 5 and 3 gives 48.
     */
    public static int getVerticalMarginSize(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return (view.getMeasuredHeight() + mlp.topMargin) + mlp.bottomMargin;
    }

    public static int getHorizontalMarginSize(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return (view.getMeasuredWidth() + mlp.leftMargin) + mlp.rightMargin;
    }

    public static void layoutAt(View view, BoundsF boundsF) {
        view.layout((int) Math.round(boundsF.left), (int) Math.round(boundsF.top), (int) Math.round(boundsF.right), (int) Math.round(boundsF.bottom));
    }

    public static void layoutInRect(View view, Rect rect) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Shrinks the rect in place by the view's margins.
     */
    public static void applyMargins(View view, Rect rect) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        rect.left += mlp.leftMargin;
        rect.top += mlp.topMargin;
        rect.right -= mlp.rightMargin;
        rect.bottom -= mlp.bottomMargin;
    }

    /**
     * Adds 0.51 and then truncates. Size 10 at scale 1.25 gives 12.5 + 0.51 = 13.01, so 13; at
     * scale 1.5 it gives 15.51, so 15.
     */
    public static int scaleToPixels(float size, float scaleFactor) {
        return (int) ((scaleFactor * size) + 0.51f);
    }

    /**
     * Same rounding after adding max: max 100, size 4 and scale 2 give 108.51, truncated to 108.
     */
    public static int offsetToPixels(float size, int max, float scaleFactor) {
        return (int) ((((float) max) + (scaleFactor * size)) + 0.51f);
    }
}
