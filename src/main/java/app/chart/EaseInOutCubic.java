/*
 * Eases progress so it starts and ends slowly, using a cubic curve for each half of the time
 * range; the halves meet at 0.5, and inputs 0 and 1 map to 0 and 1.
 */
package app.chart;

public class EaseInOutCubic extends Interpolator   
{
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public EaseInOutCubic()
	{
		super();
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Overrides">
	@Override
	public float interpolate(float time)
	{
		float val = 0;
		float c = 1;
		
		if (time < 0.5)
		{
			time = 2*time;
			val = 0.5f * c * time * time * time;
        }
        else
        {
        	// Mirrors the first half: 0.75 becomes 0.5, giving 0.5*(1-0.125)+0.5 = 0.9375, while
        	// 0.25 gives 0.0625.
        	time = 1 - 2*(time - (0.5f));
            val = 0.5f * c * (1 - (time * time * time)) + 0.5f;
        }
		return val;
	}
	// </editor-fold>
}
