package app.chart;

/**
 * A series' own copy of one data point, in the axes' numeric form: category and value are the
 * entry's x and y; x and y are where the point is laid out (the same for a line, shifted into
 * their slot for bars). stackedX and stackedY hold the point's place on top of the series below
 * it in a stack.
 */
public class DataPoint {
	public DataEntry<?, ?> entry;
	public double category;
	public double value;
	public double x;
	public double y;
	public double stackedX;
	public double stackedY;
	public boolean selected;
}
