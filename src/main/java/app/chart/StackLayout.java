/*
 * Lays out stacked bar series, where each series sits on the running total of the series below it.
 * arrange walks the group slot by slot to write top and bottom edge vertices for each series into
 * its StackState. It then shifts the points by the baseline, measures bounds and baseline
 * crossings, and builds the fill path. Series are linked top to bottom through getPreviousInStack,
 * and the recursion in stackedValue depends on that chain ending at a series with no predecessor.
 * sliceIndex and aboveBaseline are cursor state that resetState clears before a pass of addPoint
 * calls.
 */
package app.chart;

import java.util.List;

import app.chart.GroupIterator.CursorHit;
import app.chart.GroupIterator.Slot;

public class StackLayout extends AbstractGroupLayout {
  
  public boolean aboveBaseline;
  public int sliceIndex;

  /**
   * Linear interpolation of the value at x between two points; vertical series swap the roles of x
   * and y. For p0 (0,10), p1 (4,30) and x 1, the result is 10 + 1*20/4 = 15. The two points must
   * differ in the key coordinate.
   */
  public static double interpolate(DataPoint p0, DataPoint p1, double x, ChartElement.Orientation o) {
    if (o == ChartElement.Orientation.HORIZONTAL) {
      final double dy = p1.y - p0.y;
      final double dx = p1.x - p0.x;
      final double dxpart = x - p0.x;
      return p0.y + (dxpart * dy / dx);
    }
    else {
      final double dy = p1.x - p0.x;
      final double dx = p1.y - p0.y;
      final double dxpart = x - p0.y;
      return p0.x + (dxpart * dy / dx);
    }
  }

  public static boolean isInRange(CursorHit slice, double pivot) {
    if (!slice.hasIndex()) return false;
    SeriesLayout pp = slice.series.seriesLayout;
    // The pivot must lie between the first and last point of the series layout, inclusive.
    return pp.points[0].x <= pivot && pp.points[pp.pointCount() - 1].x >= pivot;
  }

  // Sum of this series' value at the slice and the values of all series stacked below it.
  public static double stackedValue(CartesianSeries<?> item, Slot slice) {
    double value;
    CartesianSeries<?> sub = item.getPreviousInStack();
    if (sub == null) {
      // The bottom of the stack starts from the group baseline; for a baseline of 0, a value of 5
      // below and a value of 3 here, the result is 8.
      value = item.group.getBaseline(item);
    }
    else {
      value = stackedValue(sub, slice);
    }
    final CursorHit sliceHit = slice.locate(item);
    if (isInRange(sliceHit, slice.x)) {
      DataPoint point = item.seriesLayout.points[sliceHit.index];
      double xvalue = (item.orientation == ChartElement.Orientation.HORIZONTAL ? point.x : point.y);
      double yvalue = (item.orientation == ChartElement.Orientation.HORIZONTAL ? point.y : point.x);
      if (xvalue == slice.x) {
        value += yvalue;
      }
      else {
        // A slice between two points takes the interpolated value, which needs a point before
        // sliceHit.index.
        DataPoint p0 = item.seriesLayout.points[sliceHit.index - 1];
        DataPoint p1 = item.seriesLayout.points[sliceHit.index];
        value += interpolate(p0, p1, slice.x, item.orientation);
      }
    }
    return value;
  }

  public static void tally(StackState status, DataPoint point) {
    if (point.selected) {
      status.hasSelected = true;
      status.selectedCount++;
    } else {
      status.unselectedCount++;
    }
  }

  public StackLayout(BarSeriesController item) {
    super(true, item);
  }

  @Override
  public void arrange(List<CartesianSeries<?>> children) {
    // This drives the first child's layout, which may not be this one. The baseline is stored
    // before indices and points are filled, and buffers are sized before any vertex is written.
    // Points are shifted before initialize reads them to find crossings.
    BarSeriesController first = (BarSeriesController) children.get(0);
    StackLayout layout = (StackLayout) first.layoutManager;
    layout.setBaseline(first);
    assignIndices(children);
    fillPoints(children);
    layout.applyShift(true);
    layout.initialize();
    layout.fillPath();
  }

  @Override
  public void arrangeItem(List<CartesianSeries<?>> children, Slot slice, PointConsumer artist) {
    CartesianSeries<?> item = children.get(children.size() - 1);
    // Walks from the top series down, so the consumer receives the highest total first; hidden or
    // out-of-range series add nothing.
    do {
      if (!item.hidden && isInRange(slice.locate(item), slice.x)) {
        artist.add(stackedValue(item, slice));
      }
      item = item.getPreviousInStack();
    }
    while (item != null);
  }

  @Override
  public void arrangeReversedItem(List<CartesianSeries<?>> children, Slot slice, PointConsumer artist) {
    CartesianSeries<?> item = children.get(children.size() - 1);
    do {
      // Unlike arrangeItem, this does not skip hidden series.
      if (isInRange(slice.locate(item), slice.x)) {
        artist.add(stackedValue(item, slice));
      }
      item = item.getPreviousInStack();
    }
    while (item != null);
  }

  public final void setBaseline(CartesianSeries<?> item) {
    ((StackState) item.renderState).baseline = (float) item.group.getBaseline(item);
  }

  public static void assignIndices(List<CartesianSeries<?>> children) {
    int pointCount = 0;
    GroupIterator iterator = new GroupIterator(children, false);
    while (iterator.hasNext()) {
      // A first pass over the group only counts slots, which gives the vertex capacity each series
      // needs.
      iterator.nextSlot();
      pointCount++;
    }
    BarSeriesController item = (BarSeriesController) children.get(children.size() - 1);
    // The loop stops at the series with no predecessor, so only series above the bottom of the
    // stack are reset.
    while (item.hasPreviousInStack()) {
      StackLayout layout = (StackLayout) item.layoutManager;
      layout.resetState(item, pointCount);
      item = (BarSeriesController) item.getPreviousInStack();
    }
  }

  public static void fillPoints(List<CartesianSeries<?>> children) {
    GroupIterator iterator = new GroupIterator(children, false);
    while (iterator.hasNext()) {
      Slot slice = iterator.nextSlot();
      BarSeriesController item = (BarSeriesController) children.get(children.size() - 1);
      // For each slot, every series above the bottom gets one vertex pair, visited from the top
      // down. sub is read before moving on, so addPoint can take the lower edge from it.
      while (item.hasPreviousInStack()) {
        BarSeriesController sub = (BarSeriesController) item.getPreviousInStack();
        CursorHit sliceHit = slice.locate(item);
        if (isInRange(sliceHit, slice.x)) {
          DataPoint point = item.seriesLayout.points[sliceHit.index];
          StackState state = (StackState) item.renderState;
          state.baseline = (float) item.group.getBaseline(item);
          StackLayout layout = (StackLayout) item.layoutManager;
          layout.addPoint(state, point, slice, sub);
          tally(state, point);
        }
        item = sub;
      }
    }
  }

  public final void resetState(BarSeriesController item, int pointCount) {
    StackState status = (StackState) item.renderState;
    // Two floats, x and y, per slot.
    status.ensureVertexCapacity(2 * pointCount);
    status.ensureBaseVertexCapacity(2 * pointCount);
    status.crossingCount = 0;
    status.vertexCount = 0;
    status.selectedCount = 0;
    status.unselectedCount = 0;
    this.sliceIndex = 0;
    this.aboveBaseline = false;
  }

  public final void addPoint(StackState state, DataPoint point, Slot slice, BarSeriesController sub) {
    float x = (float) slice.x;
    float y0;
    float y1;

    // When the slot hits a data point exactly, the lower edge is the total minus this point's own
    // value, so a total of 8 with y 3 gives 5. The total is also saved on the point.
    if (point.x == slice.x) {
      final double y1Value = stackedValue(this.item, slice);
      point.stackedY = y1Value;
      y1 = (float) y1Value;
      y0 = (float) (y1Value - point.y);
    }
    else {
      // Between points, the lower edge is the total of the series below, or the baseline when
      // there is none.
      y1 = (float) stackedValue(this.item, slice);
      y0 = sub != null ? (float) stackedValue(this.item.getPreviousInStack(), slice) : state.baseline;
    }

    state.vertices[sliceIndex] = x;
    state.vertices[sliceIndex + 1] = y1;

    // Both vertical and horizontal series use the lower edge for the base vertex.
    if (this.item.orientation == ChartElement.Orientation.VERTICAL) {
      state.baseVertices[sliceIndex] = x;
      state.baseVertices[sliceIndex + 1] = y0;
    }
    else {
      state.baseVertices[sliceIndex] = x;
      state.baseVertices[sliceIndex + 1] = y0;
    }

    // Each slot after the first counts a crossing when the comparison of the vertex float chosen
    // by horizontalOffset with its base counterpart flips; the first slot only records the
    // starting result.
    if (sliceIndex > 0) {
      if (state.vertices[horizontalOffset(sliceIndex)] >= state.baseVertices[horizontalOffset(sliceIndex)]) {
        if (!aboveBaseline) {
          aboveBaseline = true;
          state.crossingCount++;
        }
      }
      else if (aboveBaseline) {
        aboveBaseline = false;
        state.crossingCount++;
      }
    }
    else {
      aboveBaseline = state.vertices[horizontalOffset(sliceIndex)] >= state.baseVertices[horizontalOffset(sliceIndex)];
    }

    state.vertexCount = sliceIndex += 2;
  }

  @Override
  public void reset() {
    setBaseline(this.item);
    // Unlike arrange, the reset path shifts by zero, which leaves the stacked coordinates equal to
    // the raw ones.
    applyShift(false);
    initialize();
    fillPath();
  }

  public final void applyShift(boolean withOffset) {
    float dy = (withOffset ? ((StackState) this.item.renderState).baseline : 0);
    for (int j = 0; j < this.item.seriesLayout.points.length; j++) {
      DataPoint point = this.item.seriesLayout.points[j];
      if (item.orientation == ChartElement.Orientation.VERTICAL) {
        // With a baseline of 2, a vertical series point with x 5 gets stackedX 7.
        point.stackedX = point.x + dy;
      }
      else {
        point.stackedY = point.y + dy;
      }
    }
  }

  public final void initialize() {
    StackState state = (StackState) item.renderState;
    computeBounds();
    // fillPath writes one vertex per point plus two per crossing, so 10 points with 2 crossings
    // need 14 vertices, or 28 floats.
    final int maxPathLength = (item.seriesLayout.points.length + 2 * state.crossingCount);
    // The counts are cleared here because fillPath tallies every point again.
    state.selectedCount = 0;
    state.unselectedCount = 0;
    state.ensureVertexCapacity(2 * maxPathLength);
    state.ensurePointCapacity(item.seriesLayout.points.length);
  }

  /**
   * Picks which float of an x,y pair is compared with the baseline: the second for horizontal
   * series and the first otherwise; verticalOffset picks the other one.
   */
  public final int horizontalOffset(int index) {
    return index + (item.orientation == ChartElement.Orientation.HORIZONTAL ? 1 : 0);
  }

  public final int verticalOffset(int index) {
    return index + (item.orientation == ChartElement.Orientation.HORIZONTAL ? 0 : 1);
  }

  public final void computeBounds() {
    StackState state = (StackState) item.renderState;
    float y;
    float maxy = -Float.MAX_VALUE;
    float miny = Float.MAX_VALUE;
    boolean currentlyAboveBaseline = true;

    // Crossings are counted again here from the shifted points, which replaces the count left by
    // addPoint.
    state.crossingCount = 0;

    for (int j = 0; j < item.seriesLayout.points.length; j++) {
      DataPoint p = item.seriesLayout.points[j];
      if (item.orientation == ChartElement.Orientation.VERTICAL) {
        y = (float)p.stackedX;
      }
      else {
        y = (float)p.stackedY;
      }

      if (y > maxy) maxy = y;
      if (y < miny) miny = y;

      if (j > 0) {
        if (y >= state.baseline) {
          if (!currentlyAboveBaseline) {
            currentlyAboveBaseline = true;
            state.crossingCount++;
          }
        }
        else {
          if (currentlyAboveBaseline) {
            currentlyAboveBaseline = false;
            state.crossingCount++;
          }
        }
      }
      else {
        currentlyAboveBaseline = y >= state.baseline;
      }
    }

    state.distanceAbove = Math.abs(maxy - state.baseline);
    // Distances are floored at 0.01 so a series lying flat on the baseline still gets a non-zero
    // extent.
    if (state.distanceAbove == 0) state.distanceAbove = 0.01f;

    state.distanceBelow = Math.abs(state.baseline - miny);
    if (state.distanceBelow == 0) state.distanceBelow = 0.01f;
  }

  public final void fillPath() {
    StackState state = (StackState) item.renderState;
    int outputIndex = 0;
    boolean currentlyAboveBaseline = true;

    for (int j = 0; j < item.seriesLayout.points.length; j++) {
      DataPoint p = item.seriesLayout.points[j];
      float x0, y0;
      float x1 = (float)(item.orientation == ChartElement.Orientation.VERTICAL ? p.stackedX : p.stackedY);
      float y1 = (float)(item.orientation == ChartElement.Orientation.VERTICAL ? p.stackedY : p.stackedX);
      boolean intersect = false;

      if (outputIndex > 0) {
        if (x1 >= state.baseline) {
          if (!currentlyAboveBaseline) {
            currentlyAboveBaseline = true;
            intersect = true;
          }
        }
        else {
          if (currentlyAboveBaseline) {
            currentlyAboveBaseline = false;
            intersect = true;
          }
        }
      }
      else {
        currentlyAboveBaseline = x1 >= state.baseline;
      }

      // The path crosses the baseline: add the crossing point twice.
      if (intersect) {
        x0 = state.vertices[horizontalOffset(outputIndex - 2)];
        x0 = Math.abs(x0 - state.baseline);
        y0 = Math.abs(x1 - state.baseline);
        // t is the fraction of the way from the previous vertex to this point at which the
        // baseline lies. A previous value of 4 and a current value of -2 against a baseline of 0
        // give t = 4/6; if both sit on the baseline, t is 1.
        float t = x0 == 0 && y0 == 0 ? 1 : x0 / (x0 + y0);
        float x = state.baseline;
        float y = state.vertices[verticalOffset(outputIndex - 2)];
        y = y + (t * (y1 - y));
        state.vertices[horizontalOffset(outputIndex)] = x;
        state.vertices[verticalOffset(outputIndex)] = y;
        outputIndex += 2;
        state.vertices[horizontalOffset(outputIndex)] = x;
        state.vertices[verticalOffset(outputIndex)] = y;
        outputIndex += 2;
      }

      state.vertices[outputIndex] = (float) p.stackedX;
      state.vertices[outputIndex + 1] = (float) p.stackedY;
      tally(state, p);
      outputIndex += 2;
    }
    // Per-point fill and stroke buffers are sized only when the state asks for them.
    if (state.needsPointBuffers()) {
      state.ensureFillBuffer(item.seriesLayout.points.length);
      state.ensureStrokeBuffer(item.seriesLayout.points.length);
    }
    state.vertexCount = outputIndex;
  }
}
