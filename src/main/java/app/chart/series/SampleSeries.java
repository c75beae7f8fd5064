/*
 * Turns ChargeSample objects into DataEntry points keyed by timestamp with the level as value,
 * held in the inherited ChangeTrackingList. Each sample's label is not carried into the entries.
 */
package app.chart.series;

import app.chart.ChangeTrackingList;
import app.chart.DataEntry;
import app.chart.sample.ChargeSample;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SampleSeries extends ChangeTrackingList<Date, Integer>
{
	public SampleSeries(ChargeSample newSample)
	{
		super();
		
		addEntry(new DataEntry<Date, Integer>(newSample.getTimestamp(), newSample.getLevel()));
	}

	public SampleSeries(List<ChargeSample> newSamples)
	{
		super();
		
		loadSamples(newSamples);
	}

	/**
	 * A null or empty list leaves the current entries in place. Otherwise all entries are cleared
	 * first and null samples are skipped, so a list of three samples with one null gives two
	 * entries.
	 */
	public void loadSamples(List<ChargeSample> newSamples)
	{
		if ((newSamples != null
		&&   newSamples.size() > 0))
		{
			this.clear();
				
			Iterator<ChargeSample> iterator = newSamples.iterator();
		
			while (iterator.hasNext())
			{
				ChargeSample sample = iterator.next();
			
				if ((sample != null))
				{
					addEntry(new DataEntry<Date, Integer>(sample.getTimestamp(), sample.getLevel()));
				}
			}
		}
	}
}
