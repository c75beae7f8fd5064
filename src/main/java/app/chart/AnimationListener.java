package app.chart;

/**
 * Base of the listeners an animation hands its steps to; each kind of animation names its own
 * step callback.
 */
public interface AnimationListener {
}
