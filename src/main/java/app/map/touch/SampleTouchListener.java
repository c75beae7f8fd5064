package app.map.touch;

import app.chart.b0;
import app.chart.f;
import app.chart.n1;
import app.chart.s0;
import app.chart.z;
import app.chart.sample.ChargeSample;
import app.map.infowindow.InfoWindowPresenter;
import app.map.tolerance.Tolerance;
import app.map.tolerance.ToleranceCalculator;

import android.content.Context;
import android.graphics.PointF;

import java.util.Date;
import java.util.List;

/**
 * Shows an info window for the first sample inside the tolerance box around a touch. Only b(n1,
 * PointF) acts; every other callback does nothing.
 */
public class SampleTouchListener implements n1.e
{
	public final Context 				  context;    
	public final List<ChargeSample> 	  samples;
	public Tolerance      	              tolerance = null;

	
	public SampleTouchListener(Context         context, 
							   List<ChargeSample> samples,
							   z               cacheTimer,
							   double          cacheCanvasTime)
	{
		// Any missing argument leaves context, samples and tolerance null, and b() then does
		// nothing. A canvas time of 0.9 passes this check but truncates to 0, so tolerance comes
		// back null.
		if ((context != null
		&&   samples != null
		&&   cacheTimer != null
		&&   cacheCanvasTime > 0.0))
		{
			this.context   = context;
			this.samples   = samples;
			this.tolerance = toleranceFor(cacheTimer, (long)(cacheCanvasTime));
		}
		else
		{
			this.context   = null;
			this.samples   = null;
			this.tolerance = null;
		}
	}

	public final Tolerance toleranceFor(z cacheTimer, long cacheCanvasTime)
	{
		Tolerance result = null;
		
		if ((cacheTimer != null
		&&   cacheCanvasTime > 0))
		{
			ToleranceCalculator calculator = new ToleranceCalculator();
			
			result = calculator.computeToleranceForUnit(cacheTimer, cacheCanvasTime);
		}
		
		return result;
	}
	
	@Override
	public void a(final n1 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void a(final n1 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void a(final n1 element, final PointF latestFingerDownPoint, 
			      final boolean isSeriesTypeDrawn, final PointF latestSpanDriftDelta)
	{
	}

	@Override
	public void b(final n1 element, final PointF latestFingerDownPoint)
	{
		if ((context != null))
		{
			element.a().d();
			
			f xAxis = (b0) element.d();
			f yAxis = (s0) element.e();
			
			// The axes must map a pixel to a Date and a Double; other types throw
			// ClassCastException.
			double touchPointXValue = ((Date) xAxis.a(latestFingerDownPoint.x)).getTime();
			double touchPointYValue = (double) ((Double) yAxis.a(latestFingerDownPoint.y)).doubleValue();
			long timeTolerance = 0L;
			long levelTolerance = 0L;
			// Without a tolerance both stay 0, and the strict comparisons below then match no
			// sample.
			if ((tolerance != null))
			{
				timeTolerance = tolerance.getTimeTolerance();
				levelTolerance = tolerance.getValueTolerance();
			}
			for (ChargeSample sample : samples)
			{
				double sampleTimeValue = (double) sample.getTimestamp().getTime();
				double sampleLevelValue = (double) sample.getLevel();

				// Strict bounds make an open box, so a touch exactly one tolerance away does not
				// match. Samples are tried in list order and the first match wins.
				if ((   sampleTimeValue - timeTolerance < touchPointXValue
				&&   touchPointXValue < sampleTimeValue + timeTolerance
				&&   sampleLevelValue - levelTolerance < touchPointYValue
				&&   touchPointYValue < sampleLevelValue + levelTolerance))
				{
			        (new InfoWindowPresenter(context)).showInfoWindow(element, 
			        		                                          sample.getTimestamp(), 
			        		                                          sample.getLevel());
					
			        break;
				}
			}
		}
	}

	@Override
	public void c(final n1 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void d(final n1 element, final PointF latestFingerDownPoint)
	{
	}
	
	@Override
	public void e(final n1 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void f(final n1 element, final PointF latestFingerDownPoint)
	{
	}
	
	@Override
	public void b(final n1 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void c(final n1 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void a(final n1 element, final PointF firstFingerDownPoint, 
			      final PointF firstFingerUpPoint, final PointF pinchSpanDelta)
	{
	}

	@Override
	public void b(final n1 element, final PointF latestSpanDriftDelta, 
			      final boolean isSeriesTypeDrawn, final PointF latestFingerDownPoint)
	{
	}
}
