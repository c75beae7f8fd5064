/*
 * Animation whose dispatch calls onScrollStep on each listener passed in; all instances report the
 * one shared TYPE.
 */
package app.chart;

public class ScrollAnimation extends Animation2<ScrollAnimation.ScrollListener> {
  
  public static final AnimationType TYPE = new AnimationType();
  
  public interface ScrollListener extends AnimationListener {
    void onScrollStep();
  }
  
  @Override
  public AnimationType getType() {
    return TYPE;
  }
  
  @Override
  public void dispatch(ScrollListener l) {
    l.onScrollStep();
  }
}
