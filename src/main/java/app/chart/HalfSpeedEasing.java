package app.chart;

// Runs the base curve at double speed and holds its end value for the second half.
public class HalfSpeedEasing extends Interpolator {
    @Override
    public float interpolate(float f) {
        // For example 0.25 becomes ease(0.5), and any input above 0.5 becomes ease(1).
        return ease(f > 0.5f ? 1.0f : f * 2.0f);
    }
}
