package app.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An axis of dates and times. Its values are held as milliseconds since the epoch; its tick
 * frequency and range padding are spans of time. Ticks fall on whole multiples of the frequency
 * counted from local midnight, and are labelled with the time of day (and the date where the
 * range spans more than a day).
 */
public class DateTimeAxis extends Axis<Date, CacheTimer> {

	/** The number of ticks aimed at when no frequency is set. */
	public static final int DEFAULT_TICK_COUNT = 5;

	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());

	@Override
	public double toDouble(Object value) {
		return ((Date) value).getTime();
	}

	@Override
	public Date fromDouble(double value) {
		return new Date((long) value);
	}

	@Override
	public boolean accepts(Object value) {
		return value instanceof Date;
	}

	@Override
	public Date getDefaultValue() {
		return new Date((long) getDisplayedMinimum());
	}

	@Override
	public Range<Date> createRange(double minimum, double maximum) {
		return new DateRange(new Date((long) minimum), new Date((long) maximum));
	}

	@Override
	public double spanOf(CacheTimer frequency) {
		return frequency == null ? 0 : frequency.toMillis();
	}

	@Override
	public List<AxisSpan> computeTicks() {
		List<AxisSpan> ticks = new ArrayList<>();
		if (range == null) {
			return ticks;
		}
		double min = getDisplayedMinimum();
		double max = getDisplayedMaximum();
		double step = spanOf(majorTickFrequency);
		if (step <= 0) {
			step = Math.max(60000, Math.ceil((max - min) / DEFAULT_TICK_COUNT / 60000) * 60000);
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((long) min);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		double midnight = calendar.getTimeInMillis();
		double tick = midnight + Math.ceil((min - midnight) / step) * step;
		for (; tick <= max; tick += step) {
			ticks.add(new AxisSpan(tick, formatValue(tick)));
		}
		return ticks;
	}

	@Override
	public String formatValue(double value) {
		Date date = new Date((long) value);
		if (range != null && range.getSpan() > 24L * 60 * 60 * 1000) {
			return dateTimeFormat.format(date);
		}
		return timeFormat.format(date);
	}
}
