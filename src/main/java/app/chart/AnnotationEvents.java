package app.chart;

/**
 * Events an annotation reports to its listeners.
 */
public final class AnnotationEvents {

	private AnnotationEvents() {
	}

	public interface Listener {
		/** The annotation took its style or values again (Annotation.update). */
		default void onAnnotationUpdated(Annotation annotation) {
		}
	}
}
