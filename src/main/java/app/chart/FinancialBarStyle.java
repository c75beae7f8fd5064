package app.chart;

/**
 * The look of a financial bar series (one bar per period): the same values as a financial line.
 */
public class FinancialBarStyle extends FinancialLineStyle {
}
