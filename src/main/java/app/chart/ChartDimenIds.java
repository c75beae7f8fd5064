/*
 * Holds int dimension resource ids as compile-time constants. Because they are static final
 * primitives, javac copies each value into every class that reads it, so a changed value reaches a
 * reader only after that reader is recompiled.
 */
package app.chart;

/**
 * Dimension resource ids for chart defaults.
 */
public final class ChartDimenIds
{
	public static final int sc_axisTitleTextSize = 2131099690;
	public static final int sc_defaultAnnotationTextSize = 2131099691;
	public static final int sc_defaultBarLineWidth = 2131099692;
	public static final int sc_defaultColumnLineWidth = 2131099693;
	public static final int sc_defaultCrosshairLineWidth = 2131099694;
	public static final int sc_defaultCrosshairPadding = 2131099695;
	public static final int sc_defaultCrosshairTooltipBorderWidth = 2131099696;
	public static final int sc_defaultCrosshairTooltipCornerRadius = 2131099697;
	public static final int sc_defaultCrosshairTooltipTextSize = 2131099698;
	public static final int sc_defaultDonutCrustThickness = 2131099699;
	public static final int sc_defaultLineWidth = 2131099700;
	public static final int sc_defaultTitleMargin = 2131099701;
	public static final int sc_defaultTitlePadding = 2131099702;
}
