package app.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws an axis in the plot area: grid stripes and grid lines behind the series, then the axis
 * line, tick marks and tick labels. The first axis of its direction sits below (x) or left of (y)
 * the plot rectangle, any other one on the opposite side. The tick length and label offset of
 * the axis style are fractions of the label text size.
 */
public class AxisRenderer {
	public final Axis<?, ?> axis;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public List<AxisSpan> ticks = new ArrayList<>();

	public AxisRenderer(Axis<?, ?> axis) {
		this.axis = axis;
	}

	/**
	 * Takes the range again, makes the ticks, styles the axis title and works out how many
	 * pixels the ticks and labels take across the axis.
	 */
	public void refresh() {
		if (axis.chart == null) {
			return;
		}
		axis.updateRange();
		ticks = axis.computeTicks();
		for (AxisSpan tick : ticks) {
			axis.chart.notifyAxisRender(tick, axis);
		}
		if (axis.style == null) {
			axis.thickness = 0;
			return;
		}
		if (axis.title != null && axis.style.getTitleStyle() != null) {
			axis.title.setStyle(axis.style.getTitleStyle());
		}
		applyTextStyle();
		int labels = 0;
		if (axis.style.getLegendStyle() == null || axis.style.getLegendStyle().visible.value) {
			if (axis.direction == Axis.AxisDirection.VERTICAL) {
				for (AxisSpan tick : ticks) {
					labels = Math.max(labels, (int) Math.ceil(textPaint.measureText(tick.label)));
				}
			} else {
				Paint.FontMetrics metrics = textPaint.getFontMetrics();
				labels = (int) Math.ceil(metrics.descent - metrics.ascent);
			}
		}
		axis.thickness = (int) Math.ceil(tickLength() + labelOffset()) + labels;
	}

	public final void applyTextStyle() {
		float scaledDensity = axis.chart.getResources().getDisplayMetrics().scaledDensity;
		LegendStyle labels = axis.style.getLegendStyle();
		if (labels != null) {
			textPaint.setColor(labels.textColor.value);
			textPaint.setTextSize(labels.textSize.value * scaledDensity);
			textPaint.setTypeface(labels.typeface.value);
		}
	}

	public final float tickLength() {
		return axis.style.tickLength.value * textPaint.getTextSize();
	}

	public final float labelOffset() {
		return axis.style.labelOffset.value * textPaint.getTextSize();
	}

	public final boolean isOpposite() {
		AxisList group = axis.direction == Axis.AxisDirection.VERTICAL ? axis.chart.yAxisGroup : axis.chart.xAxisGroup;
		return group.first() != axis;
	}

	public final float pixelOf(AxisSpan tick) {
		PlotArea plotArea = axis.chart.plotArea;
		return (float) axis.coordinateCalculator.toPixel(tick.value, plotArea.viewportSize, plotArea.viewportOffset);
	}

	/** Grid stripes between every other pair of ticks, then a grid line at each tick. */
	public void drawGrid(Canvas canvas, Rect plotRect) {
		if (axis.style == null || axis.range == null) {
			return;
		}
		if (axis.isAnimating()) {
			ticks = axis.computeTicks();
		}
		boolean vertical = axis.direction == Axis.AxisDirection.VERTICAL;
		SeriesStyle stripes = axis.style.getGridStripeStyle();
		if (stripes != null && stripes.isVisible()) {
			paint.reset();
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i + 1 < ticks.size(); i++) {
				paint.setColor(i % 2 == 0 ? stripes.getFillColor() : stripes.getBorderColor());
				float a = pixelOf(ticks.get(i));
				float b = pixelOf(ticks.get(i + 1));
				if (vertical) {
					canvas.drawRect(plotRect.left, Math.min(a, b), plotRect.right, Math.max(a, b), paint);
				} else {
					canvas.drawRect(Math.min(a, b), plotRect.top, Math.max(a, b), plotRect.bottom, paint);
				}
			}
		}
		GridLineStyle grid = axis.style.getGridLineStyle();
		if (grid != null && grid.visible.value) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(grid.color.value);
			paint.setStrokeWidth(1);
			if (grid.dashed.value && grid.dashPattern.value != null) {
				paint.setPathEffect(new DashPathEffect(grid.dashPattern.value, 0));
			}
			for (AxisSpan tick : ticks) {
				float p = pixelOf(tick);
				if (vertical) {
					canvas.drawLine(plotRect.left, p, plotRect.right, p, paint);
				} else {
					canvas.drawLine(p, plotRect.top, p, plotRect.bottom, paint);
				}
			}
		}
	}

	/**
	 * The axis line along the plot edge, a tick mark at each tick and its label beyond it. A
	 * chart listener for axis canvases may draw a tick's label itself.
	 */
	public void drawAxis(Canvas canvas, Rect plotRect) {
		if (axis.style == null) {
			return;
		}
		float density = axis.chart.getResources().getDisplayMetrics().density;
		boolean vertical = axis.direction == Axis.AxisDirection.VERTICAL;
		boolean opposite = isOpposite();
		float edge = vertical ? (opposite ? plotRect.right : plotRect.left) : (opposite ? plotRect.top : plotRect.bottom);
		float outwards = opposite ? 1 : -1;
		if (!vertical) {
			outwards = -outwards;
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(axis.style.lineColor.value);
		paint.setStrokeWidth(axis.style.lineWidth.value * density);
		if (vertical) {
			canvas.drawLine(edge, plotRect.top, edge, plotRect.bottom, paint);
		} else {
			canvas.drawLine(plotRect.left, edge, plotRect.right, edge, paint);
		}
		if (axis.range == null) {
			return;
		}
		applyTextStyle();
		LegendStyle labels = axis.style.getLegendStyle();
		if (labels != null) {
			paint.setColor(labels.backgroundColor.value);
			paint.setStrokeWidth(labels.borderWidth.value * density);
		}
		float tick = tickLength();
		float offset = labelOffset();
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		Rect labelRect = new Rect();
		Rect tickRect = new Rect();
		for (AxisSpan span : ticks) {
			float p = pixelOf(span);
			if (vertical) {
				canvas.drawLine(edge, p, edge + outwards * tick, p, paint);
			} else {
				canvas.drawLine(p, edge, p, edge + outwards * tick, paint);
			}
			if (labels != null && !labels.visible.value) {
				continue;
			}
			float width = textPaint.measureText(span.label);
			float height = metrics.descent - metrics.ascent;
			float left;
			float top;
			if (vertical) {
				left = outwards < 0 ? edge - tick - offset - width : edge + tick + offset;
				top = p - height / 2;
			} else {
				left = p - width / 2;
				top = outwards > 0 ? edge + tick + offset : edge - tick - offset - height;
			}
			labelRect.set((int) left, (int) top, (int) (left + width), (int) (top + height));
			int tickFrom = (int) Math.min(edge, edge + outwards * tick);
			int tickTo = (int) Math.max(edge, edge + outwards * tick);
			if (vertical) {
				tickRect.set(tickFrom, (int) p, tickTo, (int) p);
			} else {
				tickRect.set((int) p, tickFrom, (int) p, tickTo);
			}
			if (!axis.chart.notifyAxisCanvas(canvas, span, labelRect, tickRect, axis)) {
				canvas.drawText(span.label, left, top - metrics.ascent, textPaint);
			}
		}
	}
}
