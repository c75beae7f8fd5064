package app.chart;

public class EaseOutQuint extends Interpolator    
{
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public EaseOutQuint()
	{
		super();
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Overrides">
	@Override
	public float interpolate(float time)
	{
		// Example: 0.5 gives 1 - 0.5^5, which is 0.96875.
		return 1 - (float) Math.pow(1 - time, 5);	
	}
	// </editor-fold>
}
