/*
 * Groups Cartesian series that share one horizontal axis, one vertical axis and the class of the
 * first series, and assigns them layout slots. Every add or remove calls relayout, which rebuilds
 * nonStacked and stacked from the order of series. Updates, extents and bounds go to each
 * ungrouped series directly, and to each stacked group through its first member's strategy.
 */
package app.chart;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SeriesCollection {
    public final List<CartesianSeries<?>> series = new ArrayList<>();

    public final List<CartesianSeries<?>> nonStacked = new ArrayList<>();
    public final Map<Integer, List<CartesianSeries<?>>> stacked = new HashMap<>();

    public final Axis<?, ?> horizontal;
    public final Axis<?, ?> vertical;

    public final Class seriesClass;

    /**
     * Throws before touching any state if initial is null. seriesClass is set after addSeries, so
     * relayout has already run for the initial series.
     */
    public SeriesCollection(Axis<?, ?> horizontal, Axis<?, ?> vertical, CartesianSeries<?> initial) {
        if (initial == null) {
            throw new NullPointerException();
        }

        this.horizontal = horizontal;
        this.vertical = vertical;

        addSeries(initial);

        this.seriesClass = initial.getClass();
    }

    public void addSeries(CartesianSeries<?> series) {
        this.series.add(series);
        series.attachTo(this);
        relayout();
    }

    public void attachAxis(Axis<?, ?> axis) {
        for (CartesianSeries<?> s : series) {
            s.attachAxis(axis);
        }
    }

    public boolean usesAxis(Axis<?, ?> axis) {
        return axis == horizontal || axis == vertical;
    }

    public boolean containsSeries(ChartElement<?> series) {
        return this.series.contains(series);
    }

    public boolean matchesAxes(ChartElement<?> series, Axis<?, ?> horizontal, Axis<?, ?> vertical) {
        // Both axes must match by reference and the runtime class must be exactly seriesClass, so
        // a subclass does not match.
        return this.horizontal == horizontal && this.vertical == vertical && series.getClass().equals(seriesClass);
    }

    /**
     * Returns a pixel position, chosen in this order. A stacked series uses its stack base's
     * baseline, found recursively. An explicit baselineValue must be accepted by the value axis,
     * or an IllegalStateException is thrown. Category and grouped series use the axis default
     * value. All others use the axis baseline if one is set, otherwise the axis default baseline.
     */
    public double computeBaseline(CartesianSeries<?> series) {
        if (series.isStacked()) {
            return computeBaseline(series.getStackBase());
        } else if (series.baselineValue != null) {
            Axis<?, ?> axis = axisFor(series);

            if (!axis.accepts(series.baselineValue)) {
                throw new IllegalStateException(series.chart != null ? series.chart.getContext().getString(ChartStringIds.CartesianBaselineWrongType)
                        : "Current baseline for series is invalid for the assigned x/y axes.");
            }

            return axis.toPixels(series.baselineValue);
        } else if (series instanceof CategorySeries || series.group != null) {
            Axis<?, ?> axis = axisFor(series);

            return axis.toPixels(axis.getDefaultValue());
        } else {
            Axis<?, ?> axis = axisFor(series);

            Baseline baseline = axis.baseline;
            return baseline != null ? baseline.value : axis.getDefaultBaseline();
        }
    }

    public final Axis<?, ?> axisFor(CartesianSeries<?> series) {
        // A horizontally oriented series measures its values on the vertical axis; any other
        // orientation uses the horizontal one.
        return series.orientation == ChartElement.Orientation.HORIZONTAL ? vertical : horizontal;
    }

    public List<? extends ChartElement<?>> groupOf(ChartElement<?> series) {
        for (List<CartesianSeries<?>> group : stacked.values()) {
            if (group.contains(series)) {
                return group;
            }
        }
        // An ungrouped series, or one not held here, gets an empty list.
        return Collections.emptyList();
    }

    public void updateAll() {
        for (CartesianSeries<?> s : nonStacked) {
            s.strategy.updateAll();
        }

        for (List<CartesianSeries<?>> group : stacked.values()) {
            group.get(0).strategy.updateAll(group);
        }
    }

    public PointConsumer collectExtents(Axis axis) {
        PointConsumer result = new PointConsumer();

        for (CartesianSeries<?> s : nonStacked) {
            result.add(s.extentsFor(axis));
        }

        for (List<CartesianSeries<?>> group : stacked.values()) {
            PointConsumer c = group.get(0).strategy.collectExtents(axis, group);
            result.add(c);
        }

        return result;
    }

    public PointConsumer collectBounds(Axis axis) {
        PointConsumer result = new PointConsumer();

        for (CartesianSeries<?> s : nonStacked) {
            // Only ungrouped series are skipped here when hidden; each stacked group is passed
            // whole to its strategy.
            if (s.hidden) {
                continue;
            }

            result.add(s.boundsFor(axis));
        }

        for (List<CartesianSeries<?>> group : stacked.values()) {
            PointConsumer c = group.get(0).strategy.collectBounds(axis, group);
            result.add(c);
        }

        return result;
    }

    public int groupCount() {
        // Counts slots: each ungrouped series takes one, and each stacked group takes one.
        return nonStacked.size() + stacked.size();
    }

    public int seriesCount() {
        return series.size();
    }

    // Ungrouped series get a slot each; grouped series share the slot of their group's first member.
    public void relayout() {
        nonStacked.clear();
        stacked.clear();

        // index is the next free slot. Example: A is ungrouped, B and C are in group 1, and D is
        // ungrouped. A gets slot 0; B opens group 1 at slot 1; C reuses slot 1, with B passed as
        // the group's last member; D gets slot 2. groupCount is then 3.
        int index = 0;
        for (CartesianSeries<?> s : series) {
            if (s.group == null) {
                s.assignSlot(index, 0, null);
                nonStacked.add(s);
                index++;
            } else {
                List<CartesianSeries<?>> group;
                if (stacked.containsKey(s.group)) {
                    group = stacked.get(s.group);
                    s.assignSlot(group.get(0).getIndex(), stacked.size(), group.get(group.size() - 1));
                } else {
                    group = new ArrayList<>();
                    s.assignSlot(index, 0, null);
                    stacked.put(s.group, group);
                    index++;
                }

                group.add(s);
            }
        }
    }

    public void removeSeries(ChartElement<?> s) {
        if (!containsSeries(s)) {
            return;
        }

        series.remove(s);
        s.attachTo(null);
        relayout();
    }
}
