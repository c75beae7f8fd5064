package app.chart;

/**
 * This helper class accumulates X-Y deltas from translations applied to points.
 */
public class DeltaAccumulator
{
    // <editor-fold defaultstate="collapsed" desc="Fields">
    public int deltaX;
    public int deltaY;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public DeltaAccumulator()
    {
        reset();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    /**
     * Resets the delta values for X and Y axes to 0
     */
    public void reset()
    {
        // Totals keep growing until this is called. Example: addDeltaX(5) then addDeltaX(-8)
        // leaves deltaX at -3.
        this.deltaX = this.deltaY = 0;
    }

    /**
     * Accumulates a delta value to the total for the X-axis
     * @param delta The delta value
     */
    public void addDeltaX(int delta)
    {
        // This is plain int addition, so a total past Integer.MAX_VALUE wraps around to a negative
        // value.
        this.deltaX += delta;
    }

    /**
     * Accumulates a delta value to the total for the Y-axis
     * @param delta The delta value
     */
    public void addDeltaY(int delta)
    {
        this.deltaY += delta;
    }
    // </editor-fold>
}
