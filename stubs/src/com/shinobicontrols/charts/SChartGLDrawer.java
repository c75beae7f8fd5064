/*
 * Stand-in for the chart library's OpenGL drawer (com.shinobicontrols.charts.SChartGLDrawer), a
 * native renderer that no registry serves. Written from its callers in app.chart (the series
 * drawers): it takes a series' vertex buffer in normalised device coordinates (-1..1 on each axis)
 * and the plot transform the series drawer computes (half-lengths and origins of the x and y axes,
 * in pixels), maps the vertices the way the library's vertex shader would, and draws them on an
 * android.graphics.Canvas instead of a GL surface.
 */
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class SChartGLDrawer {

	public final Canvas canvas;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SChartGLDrawer(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Pixel x of a normalised x: bounds[2] + (x + 1) * bounds[0]. */
	public static float toPixelX(float x, float[] bounds) {
		return bounds[2] + (x + 1.0f) * bounds[0];
	}

	/** Pixel y of a normalised y; y grows upwards in the buffer and downwards on the screen. */
	public static float toPixelY(float y, float[] bounds) {
		return bounds[3] + (1.0f - y) * bounds[1];
	}

	/**
	 * Draws a connected line through the first count points of an x,y vertex buffer. A dash
	 * pattern (pixels on, off, ...) dashes the line; null draws it solid.
	 */
	public void drawLineStrip(float[] vertices, int count, float[] bounds, int color, float width,
			float[] dashPattern) {
		if (count < 2) {
			return;
		}
		Path path = new Path();
		path.moveTo(toPixelX(vertices[0], bounds), toPixelY(vertices[1], bounds));
		for (int i = 1; i < count; i++) {
			path.lineTo(toPixelX(vertices[2 * i], bounds), toPixelY(vertices[2 * i + 1], bounds));
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		if (dashPattern != null && dashPattern.length >= 2) {
			paint.setPathEffect(new DashPathEffect(dashPattern, 0));
		}
		canvas.drawPath(path, paint);
	}

	/**
	 * Draws a round marker at each of the first count points of an x,y vertex buffer: filled
	 * with one colour and outlined with another.
	 */
	public void drawPoints(float[] vertices, int count, float[] bounds, float radius, int fillColor,
			int strokeColor, float strokeWidth) {
		paint.reset();
		paint.setAntiAlias(true);
		for (int i = 0; i < count; i++) {
			float px = toPixelX(vertices[2 * i], bounds);
			float py = toPixelY(vertices[2 * i + 1], bounds);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			canvas.drawCircle(px, py, radius, paint);
			if (strokeWidth > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				paint.setColor(strokeColor);
				canvas.drawCircle(px, py, radius, paint);
			}
		}
	}
}
