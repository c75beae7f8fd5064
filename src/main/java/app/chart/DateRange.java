/*
 * Range of dates kept as epoch milliseconds: the getters rebuild Date objects from the stored
 * bounds, and the duration converts the millisecond span to seconds, so 90000 gives 90.
 */
package app.chart;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange extends Range<Date> {

  static {
    new GregorianCalendar();
  }

  public DateRange(Date start, Date end) {
    super(start.getTime(), end.getTime());
  }

  @Override
  public Date getStart() {
    return new Date((long) minimum);
  }

  @Override
  public Date getEnd() {
    return new Date((long) maximum);
  }

  @Override
  public double getDurationSeconds() {
    return getSpan() / 1000.0;
  }
}
