package app.chart;

/**
 * A span of time as a whole number of one unit, such as 15 minutes or 2 hours: the tick
 * frequency and range padding of a date axis. The no-argument span is zero seconds.
 */
public class CacheTimer {

	public enum Unit {
		SECONDS, MINUTES, HOURS, DAYS
	}

	public final int quantity;
	public final Unit unit;

	public CacheTimer() {
		this(0, Unit.SECONDS);
	}

	public CacheTimer(int quantity, Unit unit) {
		this.quantity = quantity;
		this.unit = unit;
	}

	public int getQuantity() {
		return quantity;
	}

	public Unit getUnit() {
		return unit;
	}

	/** The span in milliseconds. */
	public long toMillis() {
		switch (unit) {
		case MINUTES:
			return quantity * 60L * 1000L;
		case HOURS:
			return quantity * 60L * 60L * 1000L;
		case DAYS:
			return quantity * 24L * 60L * 60L * 1000L;
		default:
			return quantity * 1000L;
		}
	}

	@Override
	public String toString() {
		return quantity + " " + unit;
	}
}
