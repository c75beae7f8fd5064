package app.chart;

/**
 * The look of a column series: outline width and colours, fill kind and the fill and stroke
 * colours of normal and selected columns.
 */
public class ColumnSeriesStyle extends Datum {
	public final Property<Boolean> visible = new Property<>(Boolean.TRUE);
	public final Property<Float> lineWidth = new Property<>(1.0f);
	public final Property<Integer> normalColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedColor = new Property<>(0xFF000000);
	public final Property<FillType> fillType = new Property<>(FillType.NONE);
	public final Property<Integer> normalStrokeColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedFillColor = new Property<>(0xFF000000);
	public final Property<Integer> selectedStrokeColor = new Property<>(0xFF000000);
	public final Property<Integer> normalFillColor = new Property<>(0xFF000000);

	/** The outline width the style holds now, from which wide variants are derived. */
	public float getBaseWidth() {
		return lineWidth.value;
	}
}
