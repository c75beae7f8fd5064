/*
 * Stand-in for the chart library's legend view (com.shinobicontrols.charts.Legend), which no
 * registry serves. Written from its callers in app.chart: a vertical list with one entry per
 * series of the chart, styled from the chart's legend options, placed by the chart through the
 * LegendHelper it is given (held in legendHelper), with its placement, position and symbol alignment
 * kinds.
 */
package com.shinobicontrols.charts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.ChartElement;
import app.chart.LegendHelper;
import app.chart.LegendOptions;

public class Legend extends LinearLayout {

	/** Where the legend sits relative to the plot area. */
	public enum Placement {
		OUTSIDE_PLOT_AREA, ON_PLOT_AREA_BORDER, INSIDE_PLOT_AREA
	}

	/** The legend's position; getGravity() gives its gravity. */
	public enum Position {
		TOP_LEFT(Gravity.TOP | Gravity.LEFT), TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
		TOP_RIGHT(Gravity.TOP | Gravity.RIGHT), MIDDLE_LEFT(Gravity.CENTER_VERTICAL | Gravity.LEFT),
		MIDDLE_RIGHT(Gravity.CENTER_VERTICAL | Gravity.RIGHT),
		BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
		BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
		BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

		public final int gravity;

		Position(int gravity) {
			this.gravity = gravity;
		}

		public int getGravity() {
			return gravity;
		}
	}

	/** Which side of an entry's text its symbol goes. */
	public enum SymbolAlignment {
		LEFT, RIGHT
	}

	/** The chart's helper that measures and places this legend. */
	public LegendHelper legendHelper;
	public LegendOptions style;
	public Placement placement = Placement.OUTSIDE_PLOT_AREA;
	public Position position = Position.TOP_RIGHT;

	public Legend(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setLegendHelper(LegendHelper helper) {
		this.legendHelper = helper;
	}

	public void setStyle(LegendOptions style) {
		this.style = style;
		rebuildEntries();
	}

	public Placement getPlacement() {
		return placement;
	}

	public Position getPosition() {
		return position;
	}

	/** Rebuilds the entries: one line per series that is not hidden, named by its title. */
	public void rebuildEntries() {
		removeAllViews();
		if (style == null) {
			return;
		}
		GradientDrawable background = new GradientDrawable();
		background.setColor(style.backgroundColor.value);
		background.setStroke((int) (float) style.borderWidth.value, style.borderColor.value);
		background.setCornerRadius(style.cornerRadius.value);
		setBackgroundDrawable(background);
		int padding = (int) (float) style.padding.value;
		setPadding(padding, padding, padding, padding);
		if (legendHelper == null) {
			return;
		}
		for (ChartElement<?> series : legendHelper.getSeries()) {
			if (series.hidden) {
				continue;
			}
			TextView entry = new TextView(getContext());
			entry.setText(series.title);
			entry.setTypeface(style.typeface.value);
			entry.setTextColor(style.textColor.value);
			entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize.value);
			entry.setGravity(style.alignment.value == SymbolAlignment.LEFT ? Gravity.LEFT : Gravity.RIGHT);
			addView(entry);
		}
	}
}
