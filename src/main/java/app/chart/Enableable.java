/*
 * Declares a single query for whether an implementer is enabled.
 */
package app.chart;

public interface Enableable {
    boolean isEnabled();
}
