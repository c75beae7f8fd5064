package app.chart;

/**
 * One slice of a pie or donut series: a data point with the angles (radians, clockwise from the
 * top) its slice covers.
 */
public class SeriesMarker extends DataPoint {
	public double startAngle;
	public double endAngle;
}
