package app.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data held in a list in the order it is added. Null entries are refused.
 */
public class DataEntryList<Tx, Ty> extends DataSource<Tx, Ty> {
	public final List<DataEntry<Tx, Ty>> entries = new ArrayList<>();

	public boolean addEntry(DataEntry<Tx, Ty> entry) {
		if (entry == null) {
			return false;
		}
		synchronized (ChartLock.LOCK) {
			return entries.add(entry);
		}
	}

	public void clear() {
		synchronized (ChartLock.LOCK) {
			entries.clear();
		}
	}

	public int size() {
		return entries.size();
	}

	@Override
	public List<DataEntry<Tx, Ty>> getItems() {
		return Collections.unmodifiableList(entries);
	}
}
