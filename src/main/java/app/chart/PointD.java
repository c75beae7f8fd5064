package app.chart;

/**
 * A point with double coordinates, in axis values (the axes' numeric form).
 */
public class PointD {
	public double x;
	public double y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
