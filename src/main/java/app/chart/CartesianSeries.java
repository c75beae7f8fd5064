package app.chart;

/**
 * A series drawn against an x and a y axis. Its points are made from the data source with the
 * axes' numeric forms once both axes are bound. Series of the same stack group share a slot and
 * stack their values; the series collection assigns the slots.
 */
public abstract class CartesianSeries<T extends Datum> extends ChartElement<T> {
	public final SeriesAnimation animation = new SeriesAnimation();
	public final SeriesStrategy strategy = new SeriesStrategy(this);
	public SeriesRenderer<?> renderer;
	/** The value bars and areas grow from, in the value axis's type; null for the axis default. */
	public Object baselineValue;
	public boolean seriesSelected;
	/** Whether the crosshair may mark this series' points. */
	public boolean crosshairEnabled = true;
	public int index;
	public int stackIndex;
	/** The series this one is stacked on, or null. */
	public CartesianSeries<?> stackBase;

	/** The theme's style for this series' index; the wide variant is the selected look. */
	public abstract T getStyle(ChartOptions options, int index, boolean wide);

	public abstract T createDefaultStyle();

	public abstract SeriesRenderer<?> createRenderer();

	public CartesianSeries() {
		setStyle(createDefaultStyle());
		setSelectedStyle(createDefaultStyle());
		this.renderer = createRenderer();
	}

	@Override
	public void applyOptions(ChartOptions options, int index, boolean keepStyles) {
		if (keepStyles) {
			return;
		}
		synchronized (ChartLock.LOCK) {
			style.copyFrom(getStyle(options, index, false));
			selectedStyle.copyFrom(getStyle(options, index, true));
		}
		redraw();
	}

	/**
	 * Reads every entry of the data source into a point: category and value are the entry's x and
	 * y in the axes' numeric form. Without both axes there are no points yet.
	 */
	@Override
	public void reloadPoints() {
		Axis<?, ?> xAxis = getXAxis();
		Axis<?, ?> yAxis = getYAxis();
		synchronized (ChartLock.LOCK) {
			if (dataSource == null || xAxis == null || yAxis == null) {
				data.resize(0);
				return;
			}
			Object[] items = data.drainItems(dataSource);
			data.resize(items.length);
			for (int i = 0; i < items.length; i++) {
				DataEntry<?, ?> entry = (DataEntry<?, ?>) items[i];
				DataPoint point = data.points[i];
				if (point == null) {
					point = new DataPoint();
					data.points[i] = point;
				}
				point.entry = entry;
				point.category = xAxis.toDouble(entry.getX());
				point.value = yAxis.toDouble(entry.getY());
				point.x = point.category;
				point.y = point.value;
				point.stackedX = point.x;
				point.stackedY = point.y;
			}
			attachAxis(xAxis);
			attachAxis(yAxis);
		}
	}

	/** Lays the points out along one of the series' axes; a plain series keeps their values. */
	public void attachAxis(Axis<?, ?> axis) {
		for (int i = 0, n = data.points.length; i < n; i++) {
			DataPoint point = data.points[i];
			if (axis == getXAxis()) {
				point.x = point.category;
			} else {
				point.y = point.value;
			}
		}
	}

	/** The axes changed: the points are made again. */
	public void onAxesChanged() {
		reloadPoints();
	}

	public boolean isStacked() {
		return group != null && stackBase != null;
	}

	public CartesianSeries<?> getStackBase() {
		return stackBase;
	}

	public int getIndex() {
		return index;
	}

	/** The slot this series takes among its collection's groups, and the series below it. */
	public void assignSlot(int index, int stackIndex, CartesianSeries<?> stackBase) {
		this.index = index;
		this.stackIndex = stackIndex;
		this.stackBase = stackBase;
	}

	/** Whether this series measures its values (rather than its categories) on the axis. */
	public final boolean isValueAxis(Axis<?, ?> axis) {
		return axis == (orientation == Orientation.HORIZONTAL ? getYAxis() : getXAxis());
	}

	/** All the series' values along an axis. */
	public PointConsumer extentsFor(Axis<?, ?> axis) {
		PointConsumer result = new PointConsumer();
		boolean values = isValueAxis(axis);
		for (DataPoint point : data.points) {
			if (orientation == Orientation.HORIZONTAL) {
				result.add(values ? point.y : point.x);
			} else {
				result.add(values ? point.x : point.y);
			}
		}
		return result;
	}

	/**
	 * The values along an axis that the axis's range must show: the extents, and on the value
	 * axis also the baseline the series grows from when it names one.
	 */
	public PointConsumer boundsFor(Axis<?, ?> axis) {
		PointConsumer result = extentsFor(axis);
		if (baselineValue != null && isValueAxis(axis) && axis.accepts(baselineValue)) {
			result.add(axis.toDouble(baselineValue));
		}
		return result;
	}

	public void setSelected(boolean selected) {
		synchronized (ChartLock.LOCK) {
			this.seriesSelected = selected;
		}
		redraw();
	}

	/** The style the series draws with now: the selected one while selected. */
	public T getCurrentStyle() {
		return seriesSelected ? selectedStyle : style;
	}
}
