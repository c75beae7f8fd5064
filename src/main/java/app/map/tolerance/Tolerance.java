/*
 * Holds a time tolerance and a value tolerance as two public mutable longs, both zero until set;
 * ToleranceCalculator fills them in.
 */
package app.map.tolerance;

public class Tolerance
{
	public long timeTolerance  = 0; 
	public long valueTolerance = 0;
	
	public long getTimeTolerance() 
	{
		return this.timeTolerance;
	}

	public void setTimeTolerance(long newTimeTolerance) 
	{
		this.timeTolerance = newTimeTolerance;
	}

	public long getValueTolerance() 
	{
		return this.valueTolerance;
	}

	public void setValueTolerance(long newValueTolerance) 
	{
		this.valueTolerance = newValueTolerance;
	}
}
