/*
 * Stand-in for the chart library's title view (com.shinobicontrols.charts.Title), which no registry
 * serves. Written from its callers in app.chart: a TextView that the chart uses for its own title
 * and each axis uses for its title, styled from the chart's title options or an axis title style,
 * with the placement, orientation and position kinds those options hold.
 */
package com.shinobicontrols.charts;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.chart.AxisTitleStyle;
import app.chart.TitleOptions;

public class Title extends TextView {

	/** What a chart title is laid out against: the whole chart or only the plotting area. */
	public enum CentersOn {
		CHART, PLOTTING_AREA
	}

	/** Text direction of an axis title. */
	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	/** Horizontal position of a title; getGravity() gives its gravity. */
	public enum Position {
		LEFT(Gravity.LEFT), CENTER(Gravity.CENTER_HORIZONTAL), RIGHT(Gravity.RIGHT);

		public final int gravity;

		Position(int gravity) {
			this.gravity = gravity;
		}

		public int getGravity() {
			return gravity;
		}
	}

	public Title(Context context) {
		super(context);
	}

	/** Styles this view as the chart's title; the options' visible flag shows or hides it. */
	public void setStyle(TitleOptions options) {
		applyText(options.typeface.value, options.textColor.value, options.textSize.value,
				options.titlePadding.value, options.titleMargin.value);
		setRotation(options.textRotation.value);
		setGravity(options.getPosition().getGravity());
		setVisibility(options.visible.value ? View.VISIBLE : View.GONE);
	}

	/**
	 * Styles this view as an axis title: a vertical title is turned a quarter turn
	 * anticlockwise. The view shows only while it has text.
	 */
	public void setStyle(AxisTitleStyle style) {
		applyText(style.typeface.value, style.textColor.value, style.textSize.value,
				style.titlePadding.value, style.titleMargin.value);
		float rotation = style.textRotation.value;
		if (style.orientation.value == Orientation.VERTICAL) {
			rotation -= 90;
		}
		setRotation(rotation);
		setGravity(style.alignment.value.getGravity());
		setVisibility(getText() != null && getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	public final void applyText(android.graphics.Typeface typeface, int color, float size,
			float padding, float margin) {
		setTypeface(typeface);
		setTextColor(color);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		int pad = (int) (padding + margin);
		setPadding(pad, pad, pad, pad);
	}
}
