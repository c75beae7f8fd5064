/*
 * Keeps a named, ordered array of axes in which add puts an axis first, moveToEnd puts it last and
 * remove drops it. Each change rebuilds the array through copyExcept, which skips the given axis
 * by reference. After add or moveToEnd the given axis therefore appears exactly once, and the
 * field is replaced with a new array rather than edited in place.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;

public class AxisList {
    public final String name;

    public Axis<?, ?>[] axes = new Axis[0];

    public AxisList(String name) {
        this.name = name;
    }

    public void add(Axis<?, ?> axis) {
        List<Axis<?, ?>> tmp = new ArrayList<>();

        tmp.add(axis);
        copyExcept(tmp, axis);

        axes = new Axis[0];
        axes = tmp.toArray(axes);
    }

    public final void copyExcept(List<Axis<?, ?>> tmp, Axis<?, ?> axis) {
        for (int i = 0; i < axes.length; i++) {
            if (axis != axes[i]) {
                tmp.add(axes[i]);
            }
        }
    }

    public Axis<?, ?> first() {
        return axes.length == 0 ? null : axes[0];
    }

    public void remove(Axis<?, ?> axis) {
        List<Axis<?, ?>> tmp = new ArrayList<>();
        copyExcept(tmp, axis);

        axes = new Axis[0];
        axes = tmp.toArray(axes);
    }

    public void moveToEnd(Axis<?, ?> axis) {
        List<Axis<?, ?>> tmp = new ArrayList<>();

        copyExcept(tmp, axis);
        tmp.add(axis);

        axes = new Axis[0];
        axes = tmp.toArray(axes);
    }

    public boolean hasAxes() {
        return axes.length > 0;
    }
}
