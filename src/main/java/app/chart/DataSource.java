package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A series' data: it hands out its entries and tells the series that use it when they change.
 */
public abstract class DataSource<Tx, Ty> {
	public final List<Runnable> listeners = new ArrayList<>();

	public abstract List<DataEntry<Tx, Ty>> getItems();

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	public void notifyChanged() {
		for (Runnable listener : new ArrayList<>(listeners)) {
			listener.run();
		}
	}
}
