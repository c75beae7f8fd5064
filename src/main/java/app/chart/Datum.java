package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart's style objects. Each holds an enabled flag and tells its listeners when a
 * value changes through one of its setters.
 */
public class Datum implements Enableable {

	public enum Mode {
		NONE
	}

	public enum FillType {
		NONE, GRADIENT
	}

	public final Property<Boolean> enabled = new Property<>(Boolean.TRUE);
	public final List<Runnable> changeListeners = new ArrayList<>();

	/** Copies the values of another style into this one. */
	public void copyFrom(Datum datum) {
		synchronized (ChartLock.LOCK) {
			this.enabled.set(datum.isEnabled());
		}
	}

	@Override
	public boolean isEnabled() {
		return enabled.value;
	}

	public void setEnabled(boolean enabled) {
		synchronized (ChartLock.LOCK) {
			this.enabled.set(enabled);
			notifyChanged();
		}
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	public void notifyChanged() {
		for (Runnable listener : new ArrayList<>(changeListeners)) {
			listener.run();
		}
	}
}
