package app.chart;

/**
 * Adds deferred series to a chart on a later pass of the UI thread.
 */
public class SeriesPlacer {
	public final ChartView chart;

	public SeriesPlacer(ChartView chart) {
		this.chart = chart;
	}

	public void schedule(final ChartElement<?> series, final ChartView target) {
		target.post(new Runnable() {
			@Override
			public void run() {
				synchronized (ChartLock.LOCK) {
					target.addSeriesInternal(series);
				}
				target.refreshChart();
			}
		});
	}
}
