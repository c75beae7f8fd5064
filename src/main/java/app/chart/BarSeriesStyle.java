package app.chart;

/**
 * The look of a bar series: the same values as a column series, for bars that run sideways.
 */
public class BarSeriesStyle extends ColumnSeriesStyle {
}
