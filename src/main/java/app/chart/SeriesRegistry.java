/*
 * Keeps one list per exact runtime class and returns each item's index in its list. Removal sets
 * the item's slot to null instead of shifting the list, so other items keep their indexes, and the
 * next add of that class fills the first null slot. Example: removing b from [a, b, c] gives [a,
 * null, c]; adding d then gives [a, d, c] and returns 1.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeriesRegistry {
    public Map<Class<? extends ChartElement>, ItemList> listsByType = new HashMap<>();

    public int addItem(ChartElement<?> item) {
        ItemList list;

        Class<?> c = item.getClass();

        if (listsByType.containsKey(c)) {
            list = listsByType.get(c);

            if (list.hasEmptySlot()) {
                fillNullSlot(list, item);
            } else {
                appendItem(list, item);
            }
        } else {
            list = new ItemList();
            listsByType.put((Class<? extends ChartElement>) c, list);

            appendItem(list, item);
        }

        // If the item is already present and no slot is null, it is appended again and the earlier
        // index is returned.
        return indexIn(list, item);
    }

    public final void appendItem(ItemList list, ChartElement<?> item) {
        list.add(item);
    }

    public final void fillNullSlot(ItemList list, ChartElement<?> item) {
        list.replaceItem(null, item);
    }

    public void removeItem(ChartElement<?> item) {
        Class<?> c = item.getClass();

        if (listsByType.containsKey(c)) {
            ItemList list = listsByType.get(c);

            if (list.contains(item)) {
                list.clearItem(item);
            }
        }
    }

    public final int indexIn(ItemList list, ChartElement<?> item) {
        return list.indexOf(item);
    }

    public static class ItemList extends ArrayList<ChartElement<?>> {
        public void clearItem(ChartElement<?> item) {
            replaceItem(item, null);
        }

        public void replaceItem(ChartElement<?> find, ChartElement<?> replace) {
            int index = indexOf(find);

            if (index != -1) {
                // Removing by value drops the first equal element, which is the one at index, so
                // adding at index restores the position.
                remove(find);
                add(index, replace);
            }
        }

        public boolean hasEmptySlot() {
            return indexOf(null) != -1;
        }
    }
}
