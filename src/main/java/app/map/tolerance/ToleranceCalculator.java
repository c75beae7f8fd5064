/*
 * Derives a Tolerance as 30 percent of a time span and of a value span, with the time span in
 * milliseconds built from a CacheTimer's unit and quantity.
 */
package app.map.tolerance;

import app.chart.CacheTimer;

public class ToleranceCalculator
{
	/**
	 * Integer arithmetic truncates, and null comes back unless both results are at least 1. A 1000
	 * ms delta gives 300, but a value delta of 3 gives 90 / 100 = 0, so the result is null.
	 */
	public final Tolerance computeTolerance(long timeDelta, long valueDelta)
	{
		Tolerance result = null;
		
		// 30 percent of each delta
		long timeTolerance  = (long) (timeDelta  * 30 / 100);
		long valueTolerance = (long) (valueDelta * 30 / 100);
		
		if ((timeTolerance > 0
		&&   valueTolerance > 0))
		{
			result = new Tolerance();
		
			result.setTimeTolerance(timeTolerance);
			result.setValueTolerance(valueTolerance);
		}
		
		return result;
	}
	
	/**
	 * Returns null for a null timer, a non-positive value delta, or a unit other than the four
	 * listed.
	 */
	public Tolerance computeToleranceForUnit(CacheTimer cacheTimer, 
											   long      valueDelta)
	{
		Tolerance    result               = null;
		CacheTimer.Unit unit;
		int          unitDivisor;

		if ((cacheTimer != null
		&&   valueDelta > 0))
		{
			unit = cacheTimer.getUnit();
			unitDivisor = cacheTimer.getQuantity();
			
			// Quantity times unit in milliseconds, using long arithmetic from the first L literal.
			// For example, 5 MINUTES is 5 × 60 × 1000 = 300000 ms, giving a time tolerance of
			// 90000.
			switch (unit)
			{  
				case SECONDS: result = computeTolerance(unitDivisor * 1000L, valueDelta);    
							  break;
			  
				case MINUTES: result = computeTolerance(unitDivisor * 60L * 1000, valueDelta);	
							  break;
			  
				case HOURS:   result = computeTolerance(unitDivisor * 60L * 60 * 1000, valueDelta);  
							  break;
			  
				case DAYS:    result = computeTolerance(unitDivisor * 24L * 60 * 60 * 1000, valueDelta);
							  break;
			  
				default: break;
			}
		}
		
		return result;
	}
}
