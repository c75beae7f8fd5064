package app.chart;

/**
 * One style or option value. set marks the value as chosen by the caller; setValue stores a
 * default and leaves the mark as it is, so code that fills in defaults can skip the values a
 * caller chose (see explicitlySet).
 */
public class Property<T> {
	public T value;
	public boolean explicitlySet;

	public Property(T value) {
		this.value = value;
	}

	/** Stores a value chosen by the caller. */
	public void set(T value) {
		this.value = value;
		this.explicitlySet = true;
	}

	/** Stores a default value; whether the value counts as chosen does not change. */
	public void setValue(T value) {
		this.value = value;
	}
}
