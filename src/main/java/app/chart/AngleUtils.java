package app.chart;

/**
 * Utility methods to normalize angles.
 */
public final class AngleUtils
{
    // <editor-fold defaultstate="collapsed" desc="Methods">

    /**
     * Normalizes an angle in the range, [0..2PI]
     * @param a The angle to normalize
     * @return The normalized angle
     */
    public static float normalizeAngle(float a)
    {
        // Example: 7.0 wraps to about 0.717, which is 7.0 minus 2π.
        return wrapAngle(a, 0, (float)(Math.PI * 2));
    }

    /**
     * Normalizes an angle in the range, [-PI..PI]
     * @param a The angle to normalize
     * @return The normalized angle
     */
    public static float normalizeAngleSymmetric(float a) 
    {
    	// Example: 4.0 wraps to about -2.283, which is 4.0 minus 2π.
    	return wrapAngle(a, (float)-Math.PI, (float)(Math.PI));
    }
    
    /**
     * Wraps the value a so that min <= a <= max, and returns the resulting value. 
     * @param a The value
     * @param min The start of the range
     * @param max The end of the range
     * @return The wrapped value
     */
    public static float wrapAngle(float a, float min, float max)
    {
        // The value moves by whole turns of 2π. For example, -π/2 in [0, 2π] becomes 3π/2. NaN
        // fails both comparisons and is returned unchanged.
        while (a < min)
            a += (float)(Math.PI * 2);
        
        while (a > max)
            a -= (float)(Math.PI * 2);
        
        return a;
    }
    // </editor-fold>
}
