package app.chart;

/**
 * One data point as the app gives it to a series: an x value and a y value of the axes' types.
 */
public class DataEntry<Tx, Ty> {
	public final Tx x;
	public final Ty y;

	public DataEntry(Tx x, Ty y) {
		this.x = x;
		this.y = y;
	}

	public Tx getX() {
		return x;
	}

	public Ty getY() {
		return y;
	}
}
