package app.chart.series;

import app.chart.o1;
import app.chart.y;
import app.chart.sample.ChargeSample;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SampleSeries extends o1<Date, Integer>
{
	public SampleSeries(ChargeSample newSample)
	{
		super();
		
		a(new y(newSample.getTimestamp(), newSample.getLevel()));
	}

	public SampleSeries(List<ChargeSample> newSamples)
	{
		super();
		
		loadSamples(newSamples);
	}

	public void loadSamples(List<ChargeSample> newSamples)
	{
		// A null or empty list leaves the existing points untouched instead of clearing them. Null
		// entries inside the list are skipped.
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
					a(new y(sample.getTimestamp(), sample.getLevel()));
				}
			}
		}
	}
}
