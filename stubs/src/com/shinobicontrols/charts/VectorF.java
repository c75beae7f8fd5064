/*
 * Stand-in for the chart library's two-component float vector (com.shinobicontrols.charts.VectorF),
 * which no registry serves. Written from its caller in app.chart (the pinch handler): a vector
 * between two touch points, its per-axis absolute span and its length. It is a PointF, so it goes
 * wherever the chart's gesture callbacks take a point.
 */
package com.shinobicontrols.charts;

import android.graphics.PointF;

public class VectorF extends PointF {

	public VectorF(float x, float y) {
		super(x, y);
	}

	/** The vector from one point to another. */
	public static VectorF a(PointF from, PointF to) {
		return new VectorF(to.x - from.x, to.y - from.y);
	}

	/** The same vector with both components made non-negative (the span along each axis). */
	public VectorF b() {
		return new VectorF(Math.abs(x), Math.abs(y));
	}

	/** The vector's length. */
	public float a() {
		return (float) Math.sqrt(x * x + y * y);
	}
}
