/*
 * Enforces a lower bound on a chart tick duration. clampDuration uses DurationComparator to
 * convert the given duration and AppConstants.cacheTimer to milliseconds, then keeps the given one
 * only if it is strictly longer; on a tie the minimum is returned.
 */
package app.charge.sync;

import app.chart.CacheTimer;
import app.common.AppConstants;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class DurationNormalizer {

	public enum ComparisonResult {
		LHS_IS_GREATER, RHS_IS_GREATER;
	}

	/**
	 * 
	 * @param duration2
	 * @return the given duration if it is longer than the configured minimum,
	 *         otherwise the minimum
	 */
	public CacheTimer clampDuration(CacheTimer duration2) {
		if (new DurationComparator().compare(duration2, AppConstants.cacheTimer) == ComparisonResult.LHS_IS_GREATER
				.ordinal()) {
			return duration2;
		} else {
			return AppConstants.cacheTimer;
		}
	}

	public class DurationComparator implements Comparator<CacheTimer> {

		@Override
		public int compare(CacheTimer lhs, CacheTimer rhs) {
			// Returns only two values: ordinal 0 when lhs is strictly longer, and 1 otherwise,
			// ties included. It never returns a negative value.
			ComparisonResult result = toMillis(lhs) > toMillis(rhs) ? ComparisonResult.LHS_IS_GREATER
					: ComparisonResult.RHS_IS_GREATER;
			return result.ordinal();
		}

		public final long toMillis(CacheTimer timer) {
			TimeUnit timeUnit;
			switch (timer.getUnit()) {
			case SECONDS:
				timeUnit = TimeUnit.SECONDS;
				break;
			case MINUTES:
				timeUnit = TimeUnit.MINUTES;
				break;
			case HOURS:
				timeUnit = TimeUnit.HOURS;
				break;
			case DAYS:
				timeUnit = TimeUnit.DAYS;
				break;
			// Units outside the four cases count as 0 ms.
			default:
				return 0;
			}
			long millis = timeUnit.toMillis(timer.getQuantity());
			return millis;
		}

	}

}
