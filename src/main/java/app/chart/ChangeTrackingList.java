/*
 * Entry list that calls notifyChanged only when an add succeeds or a clear removes at least one
 * entry.
 */
package app.chart;

public class ChangeTrackingList<Tx, Ty> extends DataEntryList<Tx, Ty> {
    @Override
    public boolean addEntry(DataEntry<Tx, Ty> pointType) {
        boolean added = super.addEntry(pointType);
        if (added) {
            notifyChanged();
        }
        return added;
    }

    @Override
    public void clear() {
        // Size is read before clearing, since afterwards it is always zero.
        int size = size();
        super.clear();
        if (size > 0) {
            notifyChanged();
        }
    }
}
