package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.shinobicontrols.charts.Tooltip;

/**
 * The chart's crosshair: lines through the marked point and a tooltip (target) with its values.
 * In FLOATING mode it marks the nearest point of any series, in SINGLE_SERIES mode it stays on
 * the series it marked last. A chart listener for series data may fill the tooltip itself.
 */
public class InteractionHelper {

	public enum Mode {
		SINGLE_SERIES, FLOATING
	}

	public ChartView chart;
	public CrosshairTooltipStyle style;
	public Tooltip target;
	public Mode mode = Mode.FLOATING;
	public boolean enabled = true;
	/** The series the crosshair marks, and the marked point in its axes' numeric form. */
	public CartesianSeries<?> series;
	public PointD focus;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setChart(ChartView chart) {
		this.chart = chart;
		this.target = new Tooltip(chart.getContext());
		this.target.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
		this.target.setVisibility(View.GONE);
		chart.plotArea.addView(this.target);
	}

	public void setOptions(CrosshairTooltipStyle style) {
		this.style = style;
		refresh();
	}

	public void refresh() {
		if (style != null && target != null) {
			target.a(style);
		}
	}

	public boolean isInteracting() {
		return target != null && target.getVisibility() == View.VISIBLE;
	}

	public CartesianSeries<?> getSingleSeries() {
		return series;
	}

	/** A series left the chart: a crosshair on it goes. */
	public void removeSeries(ChartElement<?> removed) {
		if (removed == series) {
			dismiss();
			series = null;
		}
	}

	public void dismiss() {
		if (target != null) {
			target.setVisibility(View.GONE);
		}
		focus = null;
		if (chart != null) {
			chart.plotArea.invalidate();
		}
	}

	/** Marks a point: the tooltip shows its x and y values next to it. */
	public void show(CartesianSeries<?> series, DataValue<?, ?> x, DataValue<?, ?> y, DataValue<?, ?> position) {
		if (!enabled) {
			return;
		}
		this.series = series;
		this.focus = new PointD(x.axis.toDouble(x.value), y.axis.toDouble(y.value));
		if (!chart.notifySeriesData(series, x, y, position)) {
			target.setText(x.getText() + "\n" + y.getText());
		}
		target.setVisibility(View.VISIBLE);
		chart.notifySeriesPoint(series, x, y, position);
		chart.plotArea.requestLayout();
		chart.plotArea.invalidate();
	}

	/** The pixel of the marked point in the plot area. */
	public final float[] focusPixel() {
		PlotArea plotArea = chart.plotArea;
		return new float[] {
				(float) series.getXAxis().coordinateCalculator.toPixel(focus.x, plotArea.viewportSize, plotArea.viewportOffset),
				(float) series.getYAxis().coordinateCalculator.toPixel(focus.y, plotArea.viewportSize, plotArea.viewportOffset) };
	}

	/** The crosshair lines across the plot rectangle through the marked point. */
	public void draw(Canvas canvas, Rect plotRect) {
		if (!isInteracting() || focus == null || series == null || series.getXAxis() == null || style == null) {
			return;
		}
		float[] pixel = focusPixel();
		paint.setColor(style.lineColor.value);
		paint.setStrokeWidth(style.lineWidth.value * chart.density);
		canvas.drawLine(pixel[0], plotRect.top, pixel[0], plotRect.bottom, paint);
		canvas.drawLine(plotRect.left, pixel[1], plotRect.right, pixel[1], paint);
	}

	/** Places the tooltip beside the marked point, inside the plot rectangle. */
	public void layoutTarget(Rect plotRect) {
		if (!isInteracting() || focus == null || series == null || series.getXAxis() == null) {
			return;
		}
		float[] pixel = focusPixel();
		int width = target.getMeasuredWidth();
		int height = target.getMeasuredHeight();
		int left = (int) pixel[0] + (int) (8 * chart.density);
		if (left + width > plotRect.right) {
			left = (int) pixel[0] - width - (int) (8 * chart.density);
		}
		int top = Math.max(plotRect.top, Math.min((int) pixel[1] - height, plotRect.bottom - height));
		target.layout(left, top, left + width, top + height);
	}
}
