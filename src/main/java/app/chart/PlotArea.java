/*
 * Lays out and draws the chart's plot and routes its touches. initialize must run after the
 * constructor and before measuring, layout or touches, since it creates the overlay and the
 * gesture detector those steps use. onLayout fixes the insets and plotRect, which drawContent,
 * title placement and toPlotPoint then read. Most setters end in markDirty, which invalidates the
 * overlay so the plot is drawn again. lastFrameTime is shared by startAnimations and drawContent,
 * and zero means the next frame advances animations by no time.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.shinobicontrols.charts.SChartGLDrawer;
import com.shinobicontrols.charts.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of the chart that holds the plot: the plot rectangle where the series are drawn, with
 * the axes, their labels and titles around it. An overlay view draws the plot; annotations in
 * front of the series, the crosshair tooltip and the axis titles are its own children. Touches
 * on it become the chart's gestures, with points relative to the plot rectangle, handed to the
 * selection handler, the crosshair handler and the chart's own touch listener.
 */
@SuppressLint("ViewConstructor")
public class PlotArea extends ViewGroup {

	/** Room, in density-independent pixels, kept at the plot's open sides for overhanging labels. */
	public static final float EDGE_DP = 12;

	public final ChartView chart;
	public ChartOverlayView overlay;
	/**
	 * In this view's coordinates; all zeros until the first layout.
	 */
	public final Rect plotRect = new Rect();
	/**
	 * The room taken from each side before plotRect: padding, each axis's thickness and title, and
	 * the edge allowance.
	 */
	public int leftInset;
	public int topInset;
	public int rightInset;
	public int bottomInset;
	/**
	 * The viewport fields copy plotRect's size and top-left corner after each layout.
	 */
	public final PointF viewportSize = new PointF();
	public final PointF viewportOffset = new PointF();
	/**
	 * Drawn in list order: every layer's grid before the series, every layer's axis after them.
	 */
	public final List<AxisRenderer> plotLayers = new ArrayList<>();
	public final ScaleConfig scaleConfig = new ScaleConfig();
	public ChartStyle chartStyle;
	public ChartElement2.GestureListener gestureHandler;
	public ChartElement2.GestureListener crosshairHandler;
	public GestureDetector gestureDetector;
	/**
	 * Uptime in milliseconds of the last drawn frame, or 0 when no frame timing is running.
	 */
	public long lastFrameTime;
	public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlotArea(Context context, ChartView chart) {
		super(context);
		this.chart = chart;
	}

	/**
	 * The overlay is the first child, added here; the scale config starts at 1 in both directions.
	 */
	public void initialize() {
		this.overlay = new ChartOverlayView(getContext(), this);
		addView(this.overlay);
		this.gestureDetector = new GestureDetector(getContext(), new Gestures());
		this.scaleConfig.onScaleChanged(1.0f, 1.0f, getResources().getDisplayMetrics());
	}

	/**
	 * The plot padding from the style is read only in onLayout, so it takes effect at the next
	 * layout; markDirty just redraws.
	 */
	public void setChartStyle(ChartStyle chartStyle) {
		this.chartStyle = chartStyle;
		markDirty();
	}

	public void setGestureHandler(ChartElement2.GestureListener handler) {
		this.gestureHandler = handler;
	}

	public void setCrosshairHandler(ChartElement2.GestureListener handler) {
		this.crosshairHandler = handler;
	}

	public void addPlotLayer(AxisRenderer layer) {
		plotLayers.add(layer);
		markDirty();
	}

	public void removePlotLayer(AxisRenderer layer) {
		plotLayers.remove(layer);
		markDirty();
	}

	/** Every series collection updates its series' points. */
	public void refreshSeries() {
		for (SeriesCollection collection : chart.getSeriesInfo()) {
			collection.updateAll();
		}
		markDirty();
	}

	public void startAnimations() {
		for (CartesianSeries<?> series : chart.getCartesianSeries()) {
			series.animation.start();
		}
		// Resetting the frame time makes the first frame after a start advance by zero seconds,
		// not by the time since an earlier run.
		lastFrameTime = 0;
		markDirty();
	}

	/**
	 * lastFrameTime stays as it is; drawContent clears it once nothing is animating.
	 */
	public void stopAnimations() {
		for (CartesianSeries<?> series : chart.getCartesianSeries()) {
			series.animation.stop();
		}
		markDirty();
	}

	public void setSnapshotBitmap(Bitmap bitmap) {
		overlay.setSnapshot(bitmap);
		overlay.invalidate();
	}

	public void updateAnnotationLayout() {
		requestLayout();
		overlay.requestLayout();
	}

	public void redrawAnnotations() {
		invalidate();
		overlay.invalidate();
	}

	/**
	 * Views behind the data go into the overlay, which draws the plot; any other layer becomes a
	 * direct child of this view.
	 */
	public void addAnnotationView(View view, Annotation.Layer layer) {
		(layer == Annotation.Layer.BEHIND_DATA ? overlay : this).addView(view);
	}

	public void removeAnnotationView(View view, Annotation.Layer layer) {
		(layer == Annotation.Layer.BEHIND_DATA ? overlay : this).removeView(view);
	}

	/**
	 * Does nothing before initialize, when there is no overlay yet.
	 */
	public void markDirty() {
		if (overlay != null) {
			overlay.invalidate();
		}
	}

	/**
	 * Draws the plot: grid stripes and lines, the series (clipped to the plot rectangle), the
	 * axes, the plot border and the crosshair. Running range and entrance animations move on by
	 * the time since the last frame and ask for the next one.
	 */
	public void drawContent(Canvas canvas) {
		// Drawing holds the chart lock, so updates made under the same lock wait until the frame
		// is done.
		synchronized (ChartLock.LOCK) {
			long now = SystemClock.uptimeMillis();
			// Example: frames at 1000 ms and 1016 ms advance animations by 0.016 s; the first
			// frame after a reset advances by 0.
			float seconds = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
			lastFrameTime = now;
			// Becomes true if any axis range animation or series entrance animation is still
			// running after this step.
			boolean animating = false;
			for (Axis<?, ?> axis : allAxes()) {
				axis.advanceAnimation(seconds);
				animating |= axis.isAnimating();
			}
			for (CartesianSeries<?> series : chart.getCartesianSeries()) {
				series.animation.step(seconds);
				animating |= series.animation.active;
			}
			for (AxisRenderer layer : plotLayers) {
				layer.drawGrid(canvas, plotRect);
			}
			canvas.save();
			// Only the series are clipped; the axes, border and crosshair are drawn after the
			// restore and can reach past plotRect.
			canvas.clipRect(plotRect);
			SChartGLDrawer drawer = new SChartGLDrawer(canvas);
			for (CartesianSeries<?> series : chart.getCartesianSeries()) {
				// A series is skipped while hidden, without a renderer, or without both of its
				// axes.
				if (!series.hidden && series.renderer != null && series.getXAxis() != null && series.getYAxis() != null) {
					series.renderer.drawSeries(scaleConfig, drawer);
				}
			}
			canvas.restore();
			for (AxisRenderer layer : plotLayers) {
				layer.drawAxis(canvas, plotRect);
			}
			if (chartStyle != null && chartStyle.plotAreaBorderWidth.value > 0) {
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setColor(chartStyle.plotAreaBorderColor.value);
				borderPaint.setStrokeWidth(chartStyle.plotAreaBorderWidth.value);
				canvas.drawRect(plotRect, borderPaint);
			}
			if (chart.interactionHelper != null) {
				chart.interactionHelper.draw(canvas, plotRect);
			}
			// postInvalidate asks for another frame; once every animation has stopped, the frame
			// time resets so idle time is never counted as elapsed.
			if (animating) {
				overlay.postInvalidate();
			} else {
				lastFrameTime = 0;
			}
		}
	}

	/**
	 * X axes come first, then y axes, each in group order.
	 */
	public final List<Axis<?, ?>> allAxes() {
		List<Axis<?, ?>> axes = new ArrayList<>();
		for (Axis<?, ?> axis : chart.xAxisGroup.axes) {
			axes.add(axis);
		}
		for (Axis<?, ?> axis : chart.yAxisGroup.axes) {
			axes.add(axis);
		}
		return axes;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// resolveSize with the spec's own size gives back that size, so the view takes the full
		// size it is offered.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
		for (Axis<?, ?> axis : allAxes()) {
			axis.renderer.refresh();
		}
		// Children other than the overlay may be any size up to this view's; GONE children are not
		// measured.
		int atMostWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
		int atMostHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != overlay && child.getVisibility() != GONE) {
				child.measure(atMostWidth, atMostHeight);
			}
		}
		if (chart.renderer != null) {
			chart.renderer.measureAnnotations(atMostWidth, atMostHeight, Annotation.Layer.ABOVE_DATA);
		}
		// The overlay is measured last, at exactly this view's size, which matches the full-size
		// layout it gets in onLayout.
		overlay.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	/** The room an axis title takes across its axis: a vertical title is turned on its side. */
	public static int titleSpace(Axis<?, ?> axis) {
		// Returns the measured height whatever the axis direction; a missing or GONE title takes
		// no room.
		Title title = axis.getTitle();
		if (title == null || title.getVisibility() == GONE) {
			return 0;
		}
		return title.getMeasuredHeight();
	}

	/**
	 * The first x axis goes below the plot and the first y axis left of it, further ones on the
	 * opposite sides; each takes its ticks, labels and title out of the plot rectangle.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// Example: at density 2, the 12 dp edge is 24 px.
		int edge = (int) (EDGE_DP * chart.density);
		int padding = chartStyle != null ? chartStyle.getPlotAreaPadding() : 0;
		leftInset = padding;
		rightInset = padding;
		topInset = padding;
		bottomInset = padding;
		// Example: padding 8 and two x axes, each 30 px thick with no title: the first adds 30 to
		// bottomInset and the second adds 30 to topInset, so each is 38 before any edge.
		for (Axis<?, ?> axis : chart.xAxisGroup.axes) {
			int space = axis.thickness + titleSpace(axis);
			if (axis == chart.xAxisGroup.first()) {
				bottomInset += space;
			} else {
				topInset += space;
			}
		}
		for (Axis<?, ?> axis : chart.yAxisGroup.axes) {
			int space = axis.thickness + titleSpace(axis);
			if (axis == chart.yAxisGroup.first()) {
				leftInset += space;
			} else {
				rightInset += space;
			}
		}
		// Each edge allowance goes only to a side with no second axis: the right side when there
		// is at most one y axis, the top when there is at most one x axis.
		if (chart.yAxisGroup.axes.length < 2) {
			rightInset += edge;
		}
		if (chart.xAxisGroup.axes.length < 2) {
			topInset += edge;
		}
		// The max calls keep the rectangle from turning inside out when the insets exceed the
		// view: width 100 with left and right insets of 60 gives a right edge of 60, so the plot
		// is zero wide.
		plotRect.set(leftInset, topInset, Math.max(leftInset, width - rightInset), Math.max(topInset, height - bottomInset));
		viewportSize.set(plotRect.width(), plotRect.height());
		viewportOffset.set(plotRect.left, plotRect.top);
		// Each axis is laid out against the final plotRect, and its title is placed after it.
		for (Axis<?, ?> axis : allAxes()) {
			axis.layout(plotRect);
			layoutTitle(axis, width, height);
		}
		overlay.layout(0, 0, width, height);
		if (chart.renderer != null) {
			chart.renderer.placeAnnotations(plotRect.left, plotRect.top, plotRect.right, plotRect.bottom, Annotation.Layer.ABOVE_DATA);
		}
		if (chart.interactionHelper != null) {
			chart.interactionHelper.layoutTarget(plotRect);
		}
	}

	/** An axis title sits centred along its axis, outside the labels. */
	public final void layoutTitle(Axis<?, ?> axis, int width, int height) {
		Title title = axis.getTitle();
		if (title == null || title.getVisibility() == GONE) {
			return;
		}
		int w = title.getMeasuredWidth();
		int h = title.getMeasuredHeight();
		int cx;
		int cy;
		if (axis.direction == Axis.AxisDirection.VERTICAL) {
			cy = plotRect.centerY();
			// Example: for the first y axis with plotRect.left 80, thickness 30 and title height
			// 20, the title's centre is at x 40.
			cx = axis == chart.yAxisGroup.first() ? plotRect.left - axis.thickness - h / 2
					: plotRect.right + axis.thickness + h / 2;
		} else {
			cx = plotRect.centerX();
			cy = axis == chart.xAxisGroup.first() ? plotRect.bottom + axis.thickness + h / 2
					: plotRect.top - axis.thickness - h / 2;
		}
		// The title keeps its measured size and is centred on (cx, cy).
		title.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first; an up or cancel is then also passed on as a
		// pointer move at the point where the touch ended.
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			PointF point = toPlotPoint(event);
			if (gestureHandler != null) {
				gestureHandler.onPointerMove(chart, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onPointerMove(chart, point);
			}
			chart.notifyPointerMove(point);
		}
		// The event is always consumed, so this view keeps receiving the rest of the gesture's
		// events.
		return true;
	}

	/** A touch point relative to the plot rectangle. */
	public final PointF toPlotPoint(MotionEvent event) {
		// Example: a touch at (150, 90) with plotRect starting at (80, 40) becomes (70, 50);
		// points left of or above the plot come out negative.
		return new PointF(event.getX() - plotRect.left, event.getY() - plotRect.top);
	}

	/** Turns the detector's gestures into the chart's. */
	public class Gestures extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Each gesture goes to the gesture handler, then to the crosshair handler, each only
			// when set, and last to the chart's listeners; every method here keeps this order.
			PointF point = toPlotPoint(e);
			if (gestureHandler != null) {
				gestureHandler.onPress(chart, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onPress(chart, point);
			}
			chart.notifyPress(point);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			PointF point = toPlotPoint(e);
			if (gestureHandler != null) {
				gestureHandler.onTap(chart, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onTap(chart, point);
			}
			chart.notifyTap(point);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			PointF point = toPlotPoint(e);
			if (gestureHandler != null) {
				gestureHandler.onDoubleTap(chart, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onDoubleTap(chart, point);
			}
			chart.notifyDoubleTap(point);
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			PointF point = toPlotPoint(e);
			if (gestureHandler != null) {
				gestureHandler.onLongTouch(chart, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onLongTouch(chart, point);
			}
			chart.notifyLongTouch(point);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// When e1 is null, the drag is reported as starting at the current point.
			PointF start = e1 != null ? toPlotPoint(e1) : toPlotPoint(e2);
			PointF point = toPlotPoint(e2);
			if (gestureHandler != null) {
				gestureHandler.onDrag(chart, start, point);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onDrag(chart, start, point);
			}
			chart.notifyDrag(start, point);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			PointF point = toPlotPoint(e2);
			// The detector gives velocities in pixels per second; every fling is passed on with
			// the flag set to true.
			PointF velocity = new PointF(velocityX, velocityY);
			if (gestureHandler != null) {
				gestureHandler.onFling(chart, point, true, velocity);
			}
			if (crosshairHandler != null) {
				crosshairHandler.onFling(chart, point, true, velocity);
			}
			chart.notifyFling(point, true, velocity);
			return true;
		}
	}
}
