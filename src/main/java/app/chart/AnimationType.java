package app.chart;

/**
 * Identifies a kind of animation: each kind holds one instance, compared by identity.
 */
public final class AnimationType {
}
