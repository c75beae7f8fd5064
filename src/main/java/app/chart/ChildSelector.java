/*
 * Chooses which chart elements an operation applies to: select picks either the element alone or
 * every member of its group, and collect then drops hidden ones. The SELF and CHILDREN strategies
 * each build a fresh list, so removeHidden can delete from it in place and return that same list.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChildSelector {

  public static ChildSelector SELF = new ChildSelector() {
    public List<ChartElement<?>> selectItems(ChartElement<?> item) {
      List<ChartElement<?>> out = new ArrayList<>();
      out.add(item);
      return out;
    }
  };

  public static ChildSelector CHILDREN = new ChildSelector() {
    public List<ChartElement<?>> selectItems(ChartElement<?> item) {
      List<ChartElement<?>> out = new ArrayList<>();
      for (ChartElement<?> e : item.collection.groupOf(item)) {
        out.add(e);
      }
      return out;
    }
  };

  public static List<ChartElement<?>> removeHidden(List<ChartElement<?>> elements) {
    Iterator<ChartElement<?>> it = elements.iterator();
    while (it.hasNext()) {
      ChartElement<?> e = it.next();
      if (isExcluded(e)) {
        it.remove();
      }
    }
    return elements;
  }

  public static List<ChartElement<?>> select(ChartElement<?> item) {
    // Group members are used only when the element has a group and is also a CartesianSeries whose
    // own group field is set; otherwise the element stands alone.
    ChildSelector selector = item.group != null && hasChildren(item)
      ? CHILDREN
      : SELF;
    return selector.selectItems(item);
  }

  public static List<ChartElement<?>> collect(ChartElement<?> item) {
    List<ChartElement<?>> elements = select(item);
    return removeHidden(elements);
  }

  public static boolean hasChildren(ChartElement<?> item) {
    return item instanceof CartesianSeries && ((CartesianSeries<?>)item).group != null;
  }

  public static boolean isExcluded(ChartElement<?> item) {
    // An element counts as hidden when it has no chart, is flagged hidden or is empty.
    return item.chart == null || item.hidden || item.isEmpty();
  }

  public abstract List<ChartElement<?>> selectItems(ChartElement<?> item);
}
