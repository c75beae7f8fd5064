package app.chart;

/**
 * The look of a line and of the point markers on it. A line style belongs to at most one owning
 * style at a time; a change to it is also a change of its owner.
 */
public class LineStyle extends Datum {
	public Datum owner;

	public final Property<Integer> color = new Property<>(0xFF000000);
	public final Property<Integer> selectedColor = new Property<>(0xFF000000);
	public final Property<Boolean> visible = new Property<>(Boolean.TRUE);
	public final Property<Float> opacity = new Property<>(1.0f);
	public final Property<Integer> fillColor = new Property<>(0xFF000000);
	public final Property<Integer> strokeColor = new Property<>(0xFF000000);
	public final Property<Float> strokeWidth = new Property<>(1.0f);
	public final Property<Float> markerSize = new Property<>(5.0f);
	public final Property<float[]> dashPattern = new Property<>(null);

	public LineStyle() {
	}

	public LineStyle(Datum owner) {
		this.owner = owner;
	}

	@Override
	public void copyFrom(Datum datum) {
		synchronized (ChartLock.LOCK) {
			super.copyFrom(datum);
			LineStyle style = (LineStyle) datum;
			color.set(style.color.value);
			selectedColor.set(style.selectedColor.value);
			visible.set(style.visible.value);
			opacity.set(style.opacity.value);
			fillColor.set(style.fillColor.value);
			strokeColor.set(style.strokeColor.value);
			strokeWidth.set(style.strokeWidth.value);
			markerSize.set(style.markerSize.value);
			dashPattern.set(style.dashPattern.value);
		}
	}

	public void setOpacity(float opacity) {
		synchronized (ChartLock.LOCK) {
			this.opacity.set(opacity);
			notifyChanged();
		}
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		if (owner != null) {
			owner.notifyChanged();
		}
	}
}
