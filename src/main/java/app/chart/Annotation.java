package app.chart;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A view placed on the plot at an x and y value of two axes, in front of the series
 * (ABOVE_DATA) or behind them (BEHIND_DATA). A text view takes the annotation's label style.
 * Ranges, when set, size the view to the span they cover.
 */
public class Annotation {

	public enum Layer {
		BEHIND_DATA, ABOVE_DATA
	}

	public final View view;
	public final Axis<?, ?> xAxis;
	public final Axis<?, ?> yAxis;
	public final AnnotationLayout layout;
	public Layer layer = Layer.ABOVE_DATA;
	public Object x;
	public Object y;
	public Range<?> xRange;
	public Range<?> yRange;
	public LabelStyle labelStyle;
	public final List<AnnotationEvents.Listener> listeners = new ArrayList<>();

	public Annotation(View view, Axis<?, ?> xAxis, Axis<?, ?> yAxis, AnnotationLayout layout) {
		this.view = view;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.layout = layout;
	}

	public void setX(Object x) {
		if (x == null) {
			throw new IllegalArgumentException(view.getContext().getString(ChartStringIds.AnnotationCannotHaveNullX));
		}
		this.x = x;
	}

	public void setY(Object y) {
		if (y == null) {
			throw new IllegalArgumentException(view.getContext().getString(ChartStringIds.AnnotationCannotHaveNullY));
		}
		this.y = y;
	}

	public View getView() {
		return view;
	}

	public Axis<?, ?> getXAxis() {
		return xAxis;
	}

	public Axis<?, ?> getYAxis() {
		return yAxis;
	}

	public Range<?> getXRange() {
		return xRange;
	}

	public Range<?> getYRange() {
		return yRange;
	}

	public Layer getLayer() {
		return layer;
	}

	public void setLabelStyle(LabelStyle labelStyle) {
		this.labelStyle = labelStyle;
	}

	/** Applies the label style to a text view and tells the listeners. */
	public void update() {
		if (labelStyle != null && view instanceof TextView) {
			TextView text = (TextView) view;
			text.setBackgroundColor(labelStyle.getBackgroundColor());
			text.setTextColor(labelStyle.getTextColor());
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelStyle.getTextSize());
			if (labelStyle.getTypeface() != null) {
				text.setTypeface(labelStyle.getTypeface());
			}
		}
		for (AnnotationEvents.Listener listener : new ArrayList<>(listeners)) {
			listener.onAnnotationUpdated(this);
		}
	}

	public ListenerHandle addListener(final AnnotationEvents.Listener listener) {
		listeners.add(listener);
		return new ListenerHandle(new Runnable() {
			@Override
			public void run() {
				listeners.remove(listener);
			}
		});
	}

	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		view.measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Places the view on its point (in plot area pixels), the point kept inside the given bounds.
	 * DEFAULT centres the view on the point.
	 */
	public void layout(int left, int top, int right, int bottom) {
		PlotArea plotArea = xAxis.chart.plotArea;
		double px = xAxis.coordinateCalculator.toPixel(xAxis.toDouble(x), plotArea.viewportSize, plotArea.viewportOffset);
		double py = yAxis.coordinateCalculator.toPixel(yAxis.toDouble(y), plotArea.viewportSize, plotArea.viewportOffset);
		Rect bounds = new Rect(left, top, right, bottom);
		int cx = (int) Math.round(Math.max(bounds.left, Math.min(bounds.right, px)));
		int cy = (int) Math.round(Math.max(bounds.top, Math.min(bounds.bottom, py)));
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		if (layout == AnnotationLayout.DEFAULT) {
			view.layout(cx - width / 2, cy - height / 2, cx - width / 2 + width, cy - height / 2 + height);
		}
	}
}
