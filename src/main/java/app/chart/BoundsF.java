package app.chart;

/**
 * A rectangle with float edges, for views placed at fractional pixels.
 */
public class BoundsF {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public BoundsF(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
