/*
 * Holds everything a chart theme supplies. It has one style each for the chart, title, legend,
 * annotations, both axes and the crosshair tooltip, and a normal and a wide list of styles for
 * each series kind. The add methods append to the list the wide flag picks. The get methods read a
 * slot by series index through slot, which wraps the index round that list. A list needs at least
 * one style before it is read, since slot divides by its size.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a chart's theme provides: the chart, title and legend styles, the style slots that
 * series take by their index (each kind in a normal and a wide, selected variant), the pie and
 * donut styles, the primary (x) and secondary (y) axis styles, the crosshair styles and the
 * annotation text style.
 */
public class ChartOptions {
	/**
	 * Each of these single styles stays null until its setter runs, and its getter returns null
	 * before then.
	 */
	public ChartStyle chartStyle;
	public TitleOptions titleOptions;
	public LegendOptions legendOptions;
	public LabelStyle annotationStyle;
	public AxisConfig primaryAxisConfig;
	public AxisConfig secondaryAxisConfig;
	public CrosshairTooltipStyle crosshairTooltipStyle;

	/**
	 * The wide flag of the add and get methods picks one list of each pair. A kind whose wide
	 * variant is read needs at least one style added to its wide list as well.
	 */
	public final List<LineSeriesStyle> lineStyles = new ArrayList<>();
	public final List<LineSeriesStyle> wideLineStyles = new ArrayList<>();
	public final List<ColumnSeriesStyle> columnStyles = new ArrayList<>();
	public final List<ColumnSeriesStyle> wideColumnStyles = new ArrayList<>();
	public final List<BarSeriesStyle> barStyles = new ArrayList<>();
	public final List<BarSeriesStyle> wideBarStyles = new ArrayList<>();
	public final List<PieSeriesStyle> pieStyles = new ArrayList<>();
	public final List<PieSeriesStyle> widePieStyles = new ArrayList<>();
	public final List<DefaultStyle> donutStyles = new ArrayList<>();
	public final List<DefaultStyle> wideDonutStyles = new ArrayList<>();
	public final List<PaintStyle> crosshairLineStyles = new ArrayList<>();
	public final List<PaintStyle> wideCrosshairLineStyles = new ArrayList<>();
	public final List<FinancialLineStyle> financialLineStyles = new ArrayList<>();
	public final List<FinancialLineStyle> wideFinancialLineStyles = new ArrayList<>();
	public final List<FinancialBarStyle> financialBarStyles = new ArrayList<>();
	public final List<FinancialBarStyle> wideFinancialBarStyles = new ArrayList<>();

	/** The slot for a series index; indices past the last slot start again from the first. */
	public static <S> S slot(List<S> list, int index) {
		// With three slots, index 4 gives 4 % 3 = 1, the second slot. An empty list makes the
		// remainder divide by zero and throw ArithmeticException. A negative index gives a
		// negative remainder (-1 % 3 = -1), which get rejects with IndexOutOfBoundsException.
		return list.get(index % list.size());
	}

	public ChartStyle getChartStyle() {
		return chartStyle;
	}

	public void setChartStyle(ChartStyle chartStyle) {
		this.chartStyle = chartStyle;
	}

	public TitleOptions getTitleOptions() {
		return titleOptions;
	}

	public void setTitleOptions(TitleOptions titleOptions) {
		this.titleOptions = titleOptions;
	}

	public LegendOptions getLegendOptions() {
		return legendOptions;
	}

	public void setLegendOptions(LegendOptions legendOptions) {
		this.legendOptions = legendOptions;
	}

	public LabelStyle getAnnotationStyle() {
		return annotationStyle;
	}

	public void setAnnotationStyle(LabelStyle annotationStyle) {
		this.annotationStyle = annotationStyle;
	}

	public AxisConfig getPrimaryAxisConfig() {
		return primaryAxisConfig;
	}

	public void setPrimaryAxisConfig(AxisConfig config) {
		this.primaryAxisConfig = config;
	}

	public AxisConfig getSecondaryAxisConfig() {
		return secondaryAxisConfig;
	}

	public void setSecondaryAxisConfig(AxisConfig config) {
		this.secondaryAxisConfig = config;
	}

	public CrosshairTooltipStyle getCrosshairTooltipStyle() {
		return crosshairTooltipStyle;
	}

	public void setCrosshairTooltipStyle(CrosshairTooltipStyle style) {
		this.crosshairTooltipStyle = style;
	}

	/**
	 * The normal and wide lists wrap independently. With two normal and three wide line styles,
	 * series 2 takes normal slot 0 but wide slot 2.
	 */
	public LineSeriesStyle getLineStyle(int index, boolean wide) {
		return slot(wide ? wideLineStyles : lineStyles, index);
	}

	/**
	 * Appending means styles fill slots in the order added. A style added twice takes two slots
	 * and so repeats sooner in the cycle.
	 */
	public void addLineStyle(LineSeriesStyle style, boolean wide) {
		(wide ? wideLineStyles : lineStyles).add(style);
	}

	public ColumnSeriesStyle getColumnStyle(int index, boolean wide) {
		return slot(wide ? wideColumnStyles : columnStyles, index);
	}

	public void addColumnStyle(ColumnSeriesStyle style, boolean wide) {
		(wide ? wideColumnStyles : columnStyles).add(style);
	}

	public BarSeriesStyle getBarStyle(int index, boolean wide) {
		return slot(wide ? wideBarStyles : barStyles, index);
	}

	public void addBarStyle(BarSeriesStyle style, boolean wide) {
		(wide ? wideBarStyles : barStyles).add(style);
	}

	public PieSeriesStyle getPieStyle(int index, boolean wide) {
		return slot(wide ? widePieStyles : pieStyles, index);
	}

	public void addPieStyle(PieSeriesStyle style, boolean wide) {
		(wide ? widePieStyles : pieStyles).add(style);
	}

	public DefaultStyle getDonutStyle(int index, boolean wide) {
		return slot(wide ? wideDonutStyles : donutStyles, index);
	}

	public void addDonutStyle(DefaultStyle style, boolean wide) {
		(wide ? wideDonutStyles : donutStyles).add(style);
	}

	public PaintStyle getCrosshairLineStyle(int index, boolean wide) {
		return slot(wide ? wideCrosshairLineStyles : crosshairLineStyles, index);
	}

	public void addCrosshairLineStyle(PaintStyle style, boolean wide) {
		(wide ? wideCrosshairLineStyles : crosshairLineStyles).add(style);
	}

	public FinancialLineStyle getFinancialLineStyle(int index, boolean wide) {
		return slot(wide ? wideFinancialLineStyles : financialLineStyles, index);
	}

	public void addFinancialLineStyle(FinancialLineStyle style, boolean wide) {
		(wide ? wideFinancialLineStyles : financialLineStyles).add(style);
	}

	public FinancialBarStyle getFinancialBarStyle(int index, boolean wide) {
		return slot(wide ? wideFinancialBarStyles : financialBarStyles, index);
	}

	public void addFinancialBarStyle(FinancialBarStyle style, boolean wide) {
		(wide ? wideFinancialBarStyles : financialBarStyles).add(style);
	}
}
