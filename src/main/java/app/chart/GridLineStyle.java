package app.chart;

/**
 * The look of an axis's grid lines: whether they show, their colour and whether and how they are
 * dashed.
 */
public class GridLineStyle {
	public final Property<Boolean> dashed = new Property<>(Boolean.FALSE);
	public final Property<float[]> dashPattern = new Property<>(null);
	public final Property<Integer> color = new Property<>(0xFF000000);
	public final Property<Boolean> visible = new Property<>(Boolean.FALSE);
}
