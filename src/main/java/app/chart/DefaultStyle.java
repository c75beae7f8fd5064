package app.chart;

/**
 * This class adds no members, so it behaves exactly like ChartStyle.
 */
public class DefaultStyle extends ChartStyle 
{
}
