package app.chart;

/**
 * The donut series style. This class adds no members, so it behaves exactly like PieSeriesStyle.
 */
public class DefaultStyle extends PieSeriesStyle 
{
}
