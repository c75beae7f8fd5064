package app.chart;

/**
 * A series of a chart. It holds its data source, its own copy of the points (data), its normal
 * and selected styles, and its place in the chart: the chart, the collection of series sharing
 * its axes, and the stack group it belongs to, if any.
 */
public abstract class ChartElement<T extends Datum> {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	public enum SelectionMode {
		NONE, SERIES, POINT_SINGLE, POINT_MULTIPLE
	}

	/** What a touch found: a series, one of its points and where on it. */
	public static class Hit {
		public final ChartElement<?> series;
		public final DataPoint dataPoint;
		public final PointD position;

		public Hit(ChartElement<?> series, DataPoint dataPoint, PointD position) {
			this.series = series;
			this.dataPoint = dataPoint;
			this.position = position;
		}

		public static boolean isValid(Hit hit) {
			return hit != null && hit.series != null && hit.dataPoint != null;
		}

		public ChartElement<?> getSeries() {
			return series;
		}

		public DataPoint getDataPoint() {
			return dataPoint;
		}

		public PointD getPosition() {
			return position;
		}
	}

	public ChartView chart;
	public SeriesCollection collection;
	/** The stack group; series with the same group stack on each other. Null for none. */
	public Integer group;
	public String title;
	public boolean hidden;
	/** A deferred series joins the chart's list on a later pass of the UI thread. */
	public boolean deferred;
	public Orientation orientation = Orientation.HORIZONTAL;
	public SelectionMode selectionMode = SelectionMode.NONE;
	public final SeriesLayout data = new SeriesLayout();
	public DataSource<?, ?> dataSource;
	public T style;
	public T selectedStyle;

	public final Runnable dataListener = new Runnable() {
		@Override
		public void run() {
			onDataChanged();
		}
	};

	public final Runnable styleListener = new Runnable() {
		@Override
		public void run() {
			redraw();
		}
	};

	/** Takes the theme's styles for the series' index in the chart. */
	public abstract void applyOptions(ChartOptions options, int index, boolean keepStyles);

	/** Makes the points again from the data source. */
	public abstract void reloadPoints();

	public void setChart(ChartView chart) {
		this.chart = chart;
		if (chart != null) {
			reloadPoints();
		}
	}

	public Axis<?, ?> getXAxis() {
		return chart == null ? null : chart.getSeriesXAxis(this);
	}

	public Axis<?, ?> getYAxis() {
		return chart == null ? null : chart.getSeriesYAxis(this);
	}

	public boolean isEmpty() {
		return data.pointCount() == 0;
	}

	public void attachTo(SeriesCollection collection) {
		this.collection = collection;
	}

	public void bindAxis(Axis<?, ?> axis) {
		reloadPoints();
	}

	public void unbindAxis(Axis<?, ?> axis) {
		reloadPoints();
	}

	public void setDataAdapter(DataSource<?, ?> dataSource) {
		if (this.dataSource != null) {
			this.dataSource.removeListener(dataListener);
		}
		this.dataSource = dataSource;
		if (dataSource != null) {
			dataSource.addListener(dataListener);
		}
		onDataChanged();
	}

	public void onDataChanged() {
		reloadPoints();
		if (chart != null) {
			chart.refreshChart();
		}
	}

	public void setStyle(T style) {
		if (this.style != null) {
			this.style.changeListeners.remove(styleListener);
		}
		this.style = style;
		if (style != null) {
			style.addChangeListener(styleListener);
		}
		redraw();
	}

	public void setSelectedStyle(T style) {
		if (this.selectedStyle != null) {
			this.selectedStyle.changeListeners.remove(styleListener);
		}
		this.selectedStyle = style;
		if (style != null) {
			style.addChangeListener(styleListener);
		}
		redraw();
	}

	public T getStyle() {
		return style;
	}

	/** Selects or deselects a point; returns whether its selection changed. */
	public boolean setPointSelected(DataPoint point, boolean selected) {
		synchronized (ChartLock.LOCK) {
			if (point.selected == selected) {
				return false;
			}
			point.selected = selected;
			return true;
		}
	}

	/** A point's selection changed: the series is drawn again. */
	public void onPointSelectionChanged(DataPoint point, boolean animate) {
		redraw();
	}

	public void redraw() {
		if (chart != null) {
			chart.plotArea.markDirty();
			chart.plotArea.invalidate();
		}
	}
}
