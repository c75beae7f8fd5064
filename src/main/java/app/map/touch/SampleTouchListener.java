/*
 * On a tap, converts the touch pixel to axis values and walks the samples in list order, testing
 * each against a box of ± tolerance around it. The box is built once at construction by
 * ToleranceCalculator. The time span comes from the CacheTimer's unit and quantity; the value span
 * is the canvas time truncated to a long.
 */
package app.map.touch;

import app.chart.Axis;
import app.chart.CacheTimer;
import app.chart.ChartElement2;
import app.chart.DateTimeAxis;
import app.chart.NumberAxis;
import app.chart.sample.ChargeSample;
import app.map.infowindow.InfoWindowPresenter;
import app.map.tolerance.Tolerance;
import app.map.tolerance.ToleranceCalculator;

import android.content.Context;
import android.graphics.PointF;

import java.util.Date;
import java.util.List;

/**
 * Shows an info window for the first sample inside the tolerance box around a touch. Only onTap
 * acts; every other callback does nothing.
 */
public class SampleTouchListener implements ChartElement2.GestureListener
{
	public final Context 				  context;    
	public final List<ChargeSample> 	  samples;
	/**
	 * Stays null when the calculator yields none. onTap then uses zero widths, and with strict
	 * comparisons a zero-width box never matches, so no window is shown.
	 */
	public Tolerance      	              tolerance = null;

	
	public SampleTouchListener(Context         context, 
							   List<ChargeSample> samples,
							   CacheTimer      cacheTimer,
							   double          cacheCanvasTime)
	{
		// Any missing argument leaves context, samples and tolerance null, and onTap then does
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

	/**
	 * Returns null for a null timer or a non-positive canvas time; otherwise a fresh calculator
	 * turns the timer and canvas time into the tolerance.
	 */
	public final Tolerance toleranceFor(CacheTimer cacheTimer, long cacheCanvasTime)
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
	public void onPress(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void onDrag(final ChartElement2 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void onScroll(final ChartElement2 element, final PointF latestFingerDownPoint, 
			      final boolean isSeriesTypeDrawn, final PointF latestSpanDriftDelta)
	{
	}

	@Override
	public void onTap(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
		if ((context != null))
		{
			// Runs on every tap before the search, whether or not any sample ends up matching.
			element.getAxisFrame().clearAll();
			
			// The axes are cast to DateTimeAxis and NumberAxis, and valueForPixel results are then
			// cast to Date and Double.
			Axis<?, ?> xAxis = (DateTimeAxis) element.getXAxis();
			Axis<?, ?> yAxis = (NumberAxis) element.getYAxis();
			
			// Milliseconds since the epoch, on the same scale as the sample timestamps compared
			// below.
			double touchPointXValue = ((Date) xAxis.valueForPixel(latestFingerDownPoint.x)).getTime();
			double touchPointYValue = (double) ((Double) yAxis.valueForPixel(latestFingerDownPoint.y)).doubleValue();
			long timeTolerance = 0L;
			long levelTolerance = 0L;
			if ((tolerance != null))
			{
				timeTolerance = tolerance.getTimeTolerance();
				levelTolerance = tolerance.getValueTolerance();
			}
			// Example: with tolerances 90000 ms and 3, a sample at time t and level 50 matches a
			// touch at t + 60000 and level 52. A touch at exactly t + 90000 misses, because the
			// bounds are strict.
			for (ChargeSample sample : samples)
			{
				double sampleTimeValue = (double) sample.getTimestamp().getTime();
				double sampleLevelValue = (double) sample.getLevel();

				if ((   sampleTimeValue - timeTolerance < touchPointXValue
				&&   touchPointXValue < sampleTimeValue + timeTolerance
				&&   sampleLevelValue - levelTolerance < touchPointYValue
				&&   touchPointYValue < sampleLevelValue + levelTolerance))
				{
			        (new InfoWindowPresenter(context)).showInfoWindow(element, 
			        		                                          sample.getTimestamp(), 
			        		                                          sample.getLevel());
					
			        // Stops at the first match, so with overlapping boxes the earlier sample in
			        // the list wins.
			        break;
				}
			}
		}
	}

	@Override
	public void onLongTouch(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void onFlick(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
	}
	
	@Override
	public void onDoubleTap(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
	}

	@Override
	public void onPointerMove(final ChartElement2 element, final PointF latestFingerDownPoint)
	{
	}
	
	@Override
	public void onTouchMove(final ChartElement2 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void onZoom(final ChartElement2 element, final PointF firstFingerDownPoint, 
			      final PointF pinchSpanDelta)
	{
	}

	@Override
	public void onGesture(final ChartElement2 element, final PointF firstFingerDownPoint, 
			      final PointF firstFingerUpPoint, final PointF pinchSpanDelta)
	{
	}

	@Override
	public void onFling(final ChartElement2 element, final PointF latestSpanDriftDelta, 
			      final boolean isSeriesTypeDrawn, final PointF latestFingerDownPoint)
	{
	}
}
