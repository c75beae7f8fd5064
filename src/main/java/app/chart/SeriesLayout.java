/*
 * Holds a series' computed points along with bounds and extents accumulators. resize reallocates
 * only when the length changes, leaving the new slots null. drainItems takes a snapshot of the
 * source's items and resets both accumulators.
 */
package app.chart;

public class SeriesLayout {
    public DataPoint[] points = new DataPoint[0];

    public PointConsumer bounds = new PointConsumer();
    public PointConsumer extents = new PointConsumer();

    public int pointCount() {
        return points.length;
    }

    public void resize(int n) {
        if (points == null || points.length != n) {
            points = new DataPoint[n];
        }
    }

    public Object[] drainItems(final DataSource<?, ?> dataSource) {
        Object[] result = dataSource.getItems().toArray();

        bounds = new PointConsumer();
        extents = new PointConsumer();

        return result;
    }
}
