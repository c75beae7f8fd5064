/*
 * Stand-in for the chart library's crosshair tooltip view (com.shinobicontrols.charts.Tooltip),
 * which no registry serves. Written from its callers in app.chart: a TextView that the crosshair
 * fills with the values of the point it marks, styled from the chart's crosshair tooltip style.
 */
package com.shinobicontrols.charts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import app.chart.CrosshairTooltipStyle;

public class Tooltip extends TextView {

	public Tooltip(Context context) {
		super(context);
	}

	/** Applies a crosshair tooltip style: text, background, border and padding. */
	public void a(CrosshairTooltipStyle style) {
		setTypeface(style.typeface.value);
		setTextColor(style.textColor.value);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize.value);
		GradientDrawable background = new GradientDrawable();
		background.setColor(style.backgroundColor.value);
		background.setCornerRadius(style.cornerRadius.value);
		background.setStroke((int) (float) style.borderWidth.value, style.borderColor.value);
		setBackgroundDrawable(background);
		int padding = (int) (float) style.padding.value;
		setPadding(padding, padding, padding, padding);
	}
}
