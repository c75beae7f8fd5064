/*
 * Keeps the two-way bookkeeping between chart series and their axes. Each series has a left and a
 * right axis slot in leftLinks and rightLinks. linksByAxis indexes the same links from the axis
 * side, and bridges group series that share one pair of axes. bindLink writes all three through
 * putLink and addBridge, and each unlink path ends in removeBridges. Detaching an axis leaves its
 * series as keys with a null axis, which rebindLeft and rebindRight later look for when attaching
 * a replacement axis.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class AxisBinding {
    /**
     * Series-to-axis slot maps. They keep insertion order, so rebinding visits series in the order
     * they were first linked. A key with a null value marks a series whose axis was detached.
     */
    public final PointAxisMap leftLinks;
    public final PointAxisMap rightLinks;
    public final LinkMap linksByAxis;
    public final List<SeriesCollection> bridges;

    public AxisBinding() {
        this.leftLinks = new PointAxisMap();
        this.rightLinks = new PointAxisMap();
        this.linksByAxis = new LinkMap();
        this.bridges = new ArrayList<>();
    }

    public List<SeriesCollection> getBridges() {
        return this.bridges;
    }

    /**
     * Attaches the given axis as the left axis of each series whose left slot is null, keeping its
     * right axis, then tells the series its axes changed. Putting a value for an existing key does
     * not change the key order of this LinkedHashMap, so the loop's iterator stays valid. bindLink
     * throws if the series' right axis is this same axis.
     */
    public void rebindLeft(Axis<?, ?> axis) {
        for (CartesianSeries<?> cartesianSeries : this.leftLinks.keySet()) {
            if (this.leftLinks.get(cartesianSeries) == null) {
                bindLink(cartesianSeries, axis, this.rightLinks.get(cartesianSeries));
                cartesianSeries.onAxesChanged();
            }
        }
    }

    // Unlinks every series bound to the axis, leaving an empty slot for it in the given map.
    public final void moveLinks(Axis<?, ?> axis, PointAxisMap map) {
        Set<CartesianSeries<?>> set = this.linksByAxis.get(axis);
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                CartesianSeries cartesianSeries = (CartesianSeries) it.next();
                map.put(cartesianSeries, null);
                axis.removeSeries(cartesianSeries);
                cartesianSeries.unbindAxis(axis);
                removeBridges(cartesianSeries);
            }
            // Only this axis's set is dropped, so a series stays indexed under its axis on the
            // other side.
            this.linksByAxis.remove(axis);
        }
    }

    public void detachLeft(Axis<?, ?> axis) {
        moveLinks(axis, this.leftLinks);
    }

    public void detachRight(Axis<?, ?> axis) {
        moveLinks(axis, this.rightLinks);
    }

    /**
     * Unlinks the series from whichever axes it holds, then drops both of its slot keys, so a
     * later rebind skips it, and removes it from its bridges.
     */
    public void removeLink(ChartElement<?> element) {
        Axis<?, ?> leftAxis = getLeftAxis(element);
        if (leftAxis != null) {
            this.linksByAxis.get(leftAxis).remove(element);
            leftAxis.removeSeries(element);
            element.unbindAxis(leftAxis);
        }
        Axis<?, ?> rightAxis = getRightAxis(element);
        if (rightAxis != null) {
            this.linksByAxis.get(rightAxis).remove(element);
            rightAxis.removeSeries(element);
            element.unbindAxis(rightAxis);
        }
        this.leftLinks.remove(element);
        this.rightLinks.remove(element);
        removeBridges(element);
    }

    /**
     * Bridges left with no series are collected first and dropped after the loop, because removing
     * from the list inside the for-each would throw ConcurrentModificationException.
     */
    public final void removeBridges(ChartElement<?> element) {
        List<SeriesCollection> list = new ArrayList<>();
        for (SeriesCollection seriesCollection : this.bridges) {
            if (seriesCollection.containsSeries(element)) {
                seriesCollection.removeSeries(element);
                if (seriesCollection.seriesCount() == 0) {
                    list.add(seriesCollection);
                }
            }
        }
        for (SeriesCollection seriesCollection2 : list) {
            this.bridges.remove(seriesCollection2);
        }
    }

    public void rebindRight(Axis<?, ?> axis) {
        for (CartesianSeries<?> cartesianSeries : this.rightLinks.keySet()) {
            if (this.rightLinks.get(cartesianSeries) == null) {
                bindLink(cartesianSeries, this.leftLinks.get(cartesianSeries), axis);
                cartesianSeries.onAxesChanged();
            }
        }
    }

    /**
     * Either axis may be null. A null series, or the same non-null axis on both sides, throws
     * IllegalStateException before anything is written.
     */
    public void bindLink(CartesianSeries<?> cartesianSeries, Axis<?, ?> left, Axis<?, ?> right) {
        if (cartesianSeries == null) {
            throw new IllegalStateException();
        } else if (left == null || right == null || left != right) {
            putLink(cartesianSeries, left, this.leftLinks);
            putLink(cartesianSeries, right, this.rightLinks);
            addBridge(cartesianSeries, left, right);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * The slot is written even for a null axis. Only a non-null axis gets a linksByAxis set,
     * created on first use, and is told about the series in both directions.
     */
    public final void putLink(CartesianSeries<?> point, Axis<?, ?> axis, PointAxisMap map) {
        map.put(point, axis);
        if (axis != null) {
            Set<CartesianSeries<?>> set = this.linksByAxis.get(axis);
            if (set == null) {
                set = new HashSet();
                this.linksByAxis.put(axis, set);
            }
            set.add(point);
            axis.addSeries(point);
            point.bindAxis(axis);
        }
    }

    /**
     * Adds the series to the first bridge that matchesAxes accepts, or else starts a new bridge
     * for this series and the two axes. Without both axes there is no pair to group by.
     */
    public final void addBridge(CartesianSeries<?> cartesianSeries, Axis<?, ?> axis, Axis<?, ?> other) {
        if (axis == null || other == null) {
            return;
        }
        boolean found = false;
        for (SeriesCollection bridge : this.bridges) {
            if (bridge.matchesAxes(cartesianSeries, axis, other)) {
                bridge.addSeries(cartesianSeries);
                found = true;
                break;
            }
        }
        if (!found) {
            this.bridges.add(new SeriesCollection(axis, other, cartesianSeries));
        }
    }

    public Axis<?, ?> getLeftAxis(ChartElement<?> element) {
        return this.leftLinks.get(element);
    }

    public Axis<?, ?> getRightAxis(ChartElement<?> element) {
        return this.rightLinks.get(element);
    }

    /**
     * Returns the live set, or null if the axis has no entry.
     */
    public Set<CartesianSeries<?>> getLinks(Axis<?, ?> axis) {
        return this.linksByAxis.get(axis);
    }

    public static class LinkMap extends HashMap<Axis<?, ?>, Set<CartesianSeries<?>>> {
    }

    public static class PointAxisMap extends LinkedHashMap<CartesianSeries<?>, Axis<?, ?>> {
    }
}
