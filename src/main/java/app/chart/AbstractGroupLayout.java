package app.chart;

import java.util.List;

/**
 * Data point (screen) layout algorithm.
 */
abstract public class AbstractGroupLayout {
    public final boolean grouped;
    public final CartesianSeries<?> item;
	/**
	 * Constructs layout instance for a series item.
	 */
	public AbstractGroupLayout(boolean grouped, CartesianSeries<?> ser) {
	    this.grouped = grouped;
	    this.item = ser;
	}
	
    /**
     * Collects the data points of the <code>plot</code>. Series are laid out group by group
     * when grouping applies; otherwise the points of every series that is not hidden are added directly.
     */
	public PointConsumer layout(Axis<?, ?> axis, List<CartesianSeries<?>> plot) {
    	final PointConsumer result =  new PointConsumer();
    	
    	// Grouping is skipped when it is off, when the axis keeps this item's group separate, or
    	// when there is only one series. Each visible series then adds its own points, and hidden
    	// series are left out.
    	if (!grouped || axis.isSeparate(item.groupKey) || plot.size() == 1) {
			for (CartesianSeries<?> datum: plot)
				if (!datum.hidden)
					result.add(datum.createPoints(axis));
    	}
    	else {
			// Each slot from the iterator is handed to arrangeItem, which writes that group's
			// points into result.
			for (GroupIterator i = new GroupIterator(plot, false); i.hasNext();)
				arrangeItem(plot, i.nextSlot(), result);
    	}  
    	return result;
	}
	
	abstract public void reset();
	
    /**
     * Arranges the <code>List</code> in order to layout data points.
     * @param plot the list used for layout
     */
	abstract public void arrange(List<CartesianSeries<?>> plot);

	/**
	 * Method similar to {@link #layout} for the reversed points; here hidden series are not skipped.
	 */
	public PointConsumer layoutReversed(Axis<?, ?> axis, List<CartesianSeries<?>> plot) {
		final PointConsumer result =  new PointConsumer();

    	// Same bypass condition as layout, but every series is added, hidden ones included.
    	if (!grouped || axis.isSeparate(item.groupKey) || plot.size() == 1) {
			for (CartesianSeries<?> datum: plot)
				result.add(datum.createReversedPoints(axis));
    	}        
    	else {
			// Passes true to GroupIterator where layout passes false, and delegates each slot to
			// arrangeReversedItem.
			for (GroupIterator i = new GroupIterator(plot, true); i.hasNext();)
				arrangeReversedItem(plot, i.nextSlot(), result);
    	}  
    	return result;
	}
	
	/**
	 * Performs layout of a single group of data points as indicated by the parameter <code>index</code>.
	 */
	abstract public void arrangeItem(List<CartesianSeries<?>> plot, GroupIterator.Slot index, PointConsumer out);
	abstract public void arrangeReversedItem(List<CartesianSeries<?>> plot, GroupIterator.Slot index, PointConsumer out);
	
}
