/*
 * Animation whose dispatch calls onZoomStep on each listener passed in; every instance returns the
 * same shared TYPE.
 */
package app.chart;

public class ZoomAnimation extends Animation2<ZoomAnimation.ZoomListener> {
  
  public static final AnimationType TYPE = new AnimationType();
  
  public interface ZoomListener extends AnimationListener {
    void onZoomStep();
  }
  
  @Override
  public AnimationType getType() {
    return TYPE;
  }

  @Override
  public void dispatch(ZoomListener l) {
    l.onZoomStep();
  }
}
