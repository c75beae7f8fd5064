/*
 * Holds one sample as a public, mutable timestamp, integer level and text label, which default to
 * the moment of construction, zero and an empty string.
 */
package app.chart.sample;

import java.util.Date;

public class ChargeSample 
{
	public Date   timestamp = new Date();
	public int    level = 0;
	public String label = "";

	
	public String getLabel() 
	{
		return label;
	}

	public void setLevel(int level) 
	{
		this.level = level;
	}

	public void setLabel(String label) 
	{
		this.label = label;
	}

	public void setTimestamp(Date timestamp) 
	{
		this.timestamp = timestamp;
	}

	public int getLevel() 
	{
		return level;
	}

	public Date getTimestamp() 
	{
		return timestamp;
	}
}
