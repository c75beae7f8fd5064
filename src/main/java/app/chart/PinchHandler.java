/*
 * Turns two-finger touch transitions into chart gestures: dispatchTouches picks a handler from the
 * finger counts before and after the event, and each handler notifies the chart first and then the
 * listener. The zooming flag and the last scale are shared between calls, so a pinch keeps zooming
 * once started, and a following pan reports the last pinch scale.
 */
package app.chart;

import android.graphics.PointF;

import app.chart.ChartGestures.GestureListener;

import com.shinobicontrols.charts.VectorF;

public class PinchHandler {

  public final ChartView chart;
  public final GestureListener callback;
  public final ChartConfig config;

  public VectorF scale = new VectorF(1, 1);
  public boolean zooming = false;
  
  public PinchHandler(ChartView chart, GestureListener cb, ChartConfig config) {
    this.chart = chart;
    this.callback = cb;
    this.config = config;
  }

  public final PointF midpoint(PointF first, PointF second) {
    return new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
  }

  // Per-axis ratio of the finger spans; an axis whose span is too small keeps a scale of 1.
  public final VectorF scaleFactor(VectorF previous, VectorF current) {
    final float scaleX;
    final float scaleY;

    if (previous.x > config.minimumZoomSpan && current.x > config.minimumZoomSpan) {
      scaleX = current.x / previous.x;
    } else {
      scaleX = 1;
    }

    if (previous.y > config.minimumZoomSpan && current.y > config.minimumZoomSpan) {
      scaleY = current.y / previous.y;
    } else {
      scaleY = 1;
    }

    return new VectorF(scaleX, scaleY);
  }

  // Once zooming has started it stays on, whatever the movement.
  public final boolean exceedsThreshold(float first, float second) {
    return zooming || first > config.touchThreshold || second > config.touchThreshold;
  }

  public final void pinchZoom(TouchPoint finger0, TouchPoint finger1) {
    boolean wasZooming = zooming;
    zooming = exceedsThreshold(finger0.getTotalMovement().a(), finger1.getTotalMovement().a());
    if (zooming) {
      // The first zooming step measures from where the fingers first touched and later steps from
      // their previous positions, so each reported scale is relative to the last step. These
      // points are read before advance() is called.
      PointF start = (wasZooming ? finger0.getPrevious() : finger0.getInitial()).point;
      PointF end   = (wasZooming ? finger1.getPrevious() : finger1.getInitial()).point;
      PointF startFocus = midpoint(start, end);
      finger0.advance();
      finger1.advance();
      PointF currentFocus = midpoint(finger0.getCurrent().point, finger1.getCurrent().point);
      VectorF scaleFactorA = VectorF.a(start, end).b();
      VectorF scaleFactorB = VectorF.a(finger0.getCurrent().point, finger1.getCurrent().point).b();
      // For example, spans of 100 and then 150 on x give a scale of 1.5 on that axis, provided
      // both exceed minimumZoomSpan.
      scale = scaleFactor(scaleFactorA, scaleFactorB);
      chart.notifyGesture(startFocus, currentFocus, scale);
      callback.onGesture(chart, startFocus, currentFocus, scale);
    }
  }

  public final void pan(TouchPoint finger0, TouchPoint finger1) {
    // Going to one finger ends the pinch, so the next two-finger step starts again from the
    // initial points.
    zooming = false;
    float threshold = config.touchThreshold;
    if (finger0.hasMovedBeyond(threshold) || finger1.hasMovedBeyond(threshold)) {
      VectorF vec0 = finger0.getVelocity();
      VectorF vec1 = finger1.getVelocity();
      // Momentum is flagged when either finger's velocity a() value is above momentumThreshold.
      boolean momentum = vec0.a() > config.momentumThreshold || vec1.a() > config.momentumThreshold;
      PointF focalPoint = midpoint(finger0.getCurrent().point, finger1.getCurrent().point);
      chart.notifyScroll(focalPoint, momentum, scale);
      callback.onScroll(chart, focalPoint, momentum, scale);
    }
    else {
      chart.notifyTouchMove(finger0.getCurrent().point, finger1.getCurrent().point);
      callback.onTouchMove(chart, finger0.getCurrent().point, finger1.getCurrent().point);
    }
    // Both fingers are reset whether or not the movement counted as a scroll.
    finger0.reset();
    finger1.reset();
  }

  public final void doubleTap(TouchPoint finger0, TouchPoint finger1) {
    chart.notifyDrag(finger0.getInitial().point, finger1.getInitial().point);
    callback.onDrag(chart, finger0.getInitial().point, finger1.getInitial().point);
  }

  public boolean dispatchTouches(int prevCount, int finalCount, TouchPoint finger0, TouchPoint finger1) {
    // A change from one to two fingers is reported as a drag, two staying two as a pinch, and two
    // to one as a pan; any other change returns false.
    if (prevCount == 1 && finalCount == 2) {
      doubleTap(finger0, finger1);
      return true;
    }
    else if (prevCount == 2 && finalCount == 2) {
      pinchZoom(finger0, finger1);
      return true;
    }
    else if (prevCount == 2 && finalCount == 1) {
      pan(finger0, finger1);
      return true;
    }
    else {
      return false;
    }
  }
}
