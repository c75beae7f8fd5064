package app.chart;

import android.graphics.Typeface;

import com.shinobicontrols.charts.Title;

/**
 * The chart title's look and place: text style, spacing, whether it shows, what it is laid out
 * against (getPlacement), its horizontal position and whether it overlays the plot instead of
 * taking room above it.
 */
public class TitleOptions {
	public final Property<Typeface> typeface = new Property<>(null);
	public final Property<Integer> textColor = new Property<>(0xFF000000);
	public final Property<Integer> textRotation = new Property<>(0);
	public final Property<Float> textSize = new Property<>(16.0f);
	public final Property<Float> lineSpacing = new Property<>(16.0f);
	public final Property<Boolean> visible = new Property<>(Boolean.FALSE);
	public final Property<Title.CentersOn> alignment = new Property<>(Title.CentersOn.PLOTTING_AREA);
	public final Property<Float> titlePadding = new Property<>(0.0f);
	public final Property<Float> titleMargin = new Property<>(0.0f);
	public final Property<Title.Position> position = new Property<>(Title.Position.CENTER);
	public final Property<Boolean> overlaid = new Property<>(Boolean.FALSE);

	public boolean isOverlaid() {
		return overlaid.value;
	}

	public Title.CentersOn getPlacement() {
		return alignment.value;
	}

	public Title.Position getPosition() {
		return position.value;
	}
}
