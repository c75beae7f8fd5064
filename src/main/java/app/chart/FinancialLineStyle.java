package app.chart;

/**
 * The look of a financial line series: colours of rising and falling values and line widths.
 */
public class FinancialLineStyle {
	public final Property<Integer> risingColor = new Property<>(0xFF000000);
	public final Property<Integer> fallingColor = new Property<>(0xFF000000);
	public final Property<Integer> risingLineColor = new Property<>(0xFF000000);
	public final Property<Integer> fallingLineColor = new Property<>(0xFF000000);
	public final Property<Float> lineWidth = new Property<>(1.0f);
	public final Property<Float> selectedLineWidth = new Property<>(1.0f);
}
