package app.chart;

/**
 * How an annotation's view sits on its point: DEFAULT centres it there.
 */
public enum AnnotationLayout {
	DEFAULT
}
