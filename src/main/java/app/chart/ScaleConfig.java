/*
 * Relays scale changes to its own observers: onScaleChanged stores the new scales and metrics,
 * then notifies each observer. Scales start at 1.0 and metrics at null.
 */
package app.chart;

import android.util.DisplayMetrics;

public class ScaleConfig extends ObserverList<ScaleListener> implements ScaleListener 
{
	public DisplayMetrics metrics;
	public float scaleY;
	public float scaleX;
	
	public ScaleConfig()
	{
		super();
		scaleY = 1.0f;
		scaleX = 1.0f;
	}
	
	@Override
	public void onScaleChanged(float scaleX, float scaleY, DisplayMetrics metrics)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.metrics = metrics;
		// Must follow the assignments, because notifyObserver reads the fields, not the
		// parameters.
		notifyObservers();
	}

	@Override
	public void notifyObserver(ScaleListener observer) 
	{
		observer.onScaleChanged(scaleX, scaleY, this.metrics);
	}

	public DisplayMetrics getMetrics(){
		return this.metrics;
	}
}
