/*
 * Lays out and coordinates a chart made of child views: a title, a legend, a plot area and, on
 * licensed builds, a watermark, with lists of x and y axes and of series beside them. The
 * constructor builds the children from theme attributes. onMeasure adds up the sizes the children
 * take into measureState, and onLayout divides the padded area between plot area, legend, title
 * and watermark through the shared layoutBounds rectangles. Series are either ring-type
 * (LabelPlacement) or cartesian, and the add methods refuse to mix the two kinds; rings also
 * refuse axes, while each cartesian series is bound to one x and one y axis in seriesAxisMap.
 * Listener fields receive callbacks through the notify methods, with touch points first shifted by
 * chartBounds and the plot rectangle.
 */
package app.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.shinobicontrols.charts.Legend;
import com.shinobicontrols.charts.Title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class ChartView extends ViewGroup implements ChartElement2 {
    /**
     * Decides how snapshots are built: on these versions deliverBitmap hands the series bitmap to
     * the plot area, on earlier ones createSnapshot draws it over the view's own drawing.
     */
    public static final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * Scratch rectangles shared by the layout steps of onLayout: a step calls saveWorking, shrinks
     * outerRect to place one child, then restores, and shiftTop removes space from the top.
     */
    public final PlotRectangles layoutBounds = new PlotRectangles();
    /**
     * Running totals for onMeasure; deltaY collects horizontal sizes (widths) and deltaX vertical
     * ones, as the calls in onMeasure and setMeasuredDimension show.
     */
    public final DeltaAccumulator measureState = new DeltaAccumulator();
    /**
     * The rectangle the plot area was last laid out in, copied by layoutPlotArea; getBounds and
     * toChartPoint offset by its left and top.
     */
    public final Rect chartBounds = new Rect();
    public ChartStyle chartStyle = new ChartStyle();
    public TitleOptions titleOptions = new TitleOptions();
    public final LegendHelper legendHelper = new LegendHelper(this);

    public ChartOptions chartOptions;
    /**
     * Set by updatePremiumState from the license level; throwIfNotPremium throws while it is
     * false.
     */
    public boolean premiumUnlocked;

    public ChartStyle getChartStyle() {
        return this.chartStyle;
    }

    /**
     * Stored by setChartKey and handed to licenseLevel in onLayout.
     */
    public String chartKey;
    
    /**
     * Every added series in add order; the add methods keep it holding only rings or only
     * cartesian series.
     */
    public final List<ChartElement<?>> series = new ArrayList<>();
    /**
     * Links each cartesian series to its x axis (the left side of the map) and its y axis (the
     * right side); the detach and rebind calls keep it in step when axes change.
     */
    public final AxisBinding seriesAxisMap = new AxisBinding();
    /**
     * Hands out the index each added series passes to applyOptions, and forgets a series on
     * removal.
     */
    public final SeriesRegistry seriesIndexer = new SeriesRegistry();
    
    /**
     * The first axis of each group is the primary axis used by default for new series and by
     * legend sizing.
     */
    public final AxisList xAxisGroup = new AxisList("x");
    public final AxisList yAxisGroup = new AxisList("y");

    /**
     * All field initializers, including density, licenseLevel via createLicenseLevel and the
     * gesture handlers, run after super() and before the first statement below, so addWatermark
     * and updatePremiumState can already use licenseLevel.
     */
    public ChartView(Context context, AttributeSet attributeSet, int n) {

        super(context, attributeSet, n);
        this.chartOptions = ChartThemeDefaults.createFromAttributes(context, attributeSet);
        // Style and title options are taken from the parsed options before any child is created,
        // since createTitle, createPlotArea and applyBackground read them.
        this.chartStyle = this.chartOptions.getChartStyle();
        this.titleOptions = this.chartOptions.getTitleOptions();
        applyBackground();
        createTitle(context);
        createPlotArea(context);
        createLegend(context);
        // Must follow createPlotArea, because it gives the plot area its crosshair handler.
        initInteractionHelper();
        addWatermark(context);
        // plotArea is null until createPlotArea runs, so the gesture handler is attached only
        // here.
        this.plotArea.setGestureHandler(this.gestureHandler);
        updatePremiumState();
        // renderer is assigned last, so nothing earlier in the constructor may reach refreshChart
        // or removeAxis, which use it.
        this.renderer = new AnnotationManager(this);
    }
    
    /**
     * Becomes true at the first onLayout, after the key has been passed on.
     */
    public boolean initialized = false;
    public final AnnotationManager renderer;

    public InteractionHelper interactionHelper;
    public Watermark watermark;
    public SelectionGestureHandler gestureHandler = new SelectionGestureHandler(this);
    public final CrosshairGestureHandler scrollHandler = new CrosshairGestureHandler(this);
    public final SeriesPlacer seriesPlacer = new SeriesPlacer(this);
    /**
     * Screen density used by createLegend to turn its margin size into pixels.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final LicenseManager licenseLevel = createLicenseLevel();

    public PlotArea getPlotArea() {
        return this.plotArea;
    }

    /**
     * Every child gets MarginLayoutParams, because measuring and layout read each child's margins
     * and cast its params to this type.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet set) {
        return createMarginParams(set);
    }

    public MarginLayoutParams createMarginParams(AttributeSet set) {
        return new MarginLayoutParams(this.getContext(), set);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return convertMarginParams(params);
    }

    public MarginLayoutParams convertMarginParams(ViewGroup.LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    public MarginLayoutParams createDefaultParams() {
        // Both sizes are WRAP_CONTENT.
        return new MarginLayoutParams(-2, -2);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Params of any other type fail this check and are converted through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return params instanceof MarginLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!this.initialized) {
            // The key reaches licenseLevel here on the first layout only. A key passed to
            // setChartKey after that is stored in chartKey but is not handed on again by this
            // method.
            this.licenseLevel.setKey(this.chartKey);
            this.initialized = true;
        }
        // Content size inside the padding, e.g. left 0, right 500 and padding 10 on each side give
        // a width of 480; the working rectangle starts at 0,0 and does not add the padding offset.
        int width = right - this.getPaddingRight() - (left + this.getPaddingLeft());
        int height = bottom - this.getPaddingBottom() - (top + this.getPaddingTop());
        this.layoutBounds.setWorking(0, 0, width, height);
        // A title that is not overlaid takes its height plus margins off the top before the plot
        // area and legend are placed; an overlaid one is only brought to the front so it draws
        // over the plot.
        if (!this.titleOptions.isOverlaid()) {
            this.layoutBounds.shiftTop(ViewMeasureUtils.getVerticalMarginSize(this.title));
        } else {
            this.title.bringToFront();
        }
        this.layoutPlotArea();
        this.layoutLegend();
        // The working rectangle is reset to the full area so the title is placed against the whole
        // chart, not against the space the plot area and legend left over.
        this.layoutBounds.setWorking(0, 0, width, height);
        this.applyTitleLayout();
        this.layoutWatermark();
        // Runs at the end of every layout pass, not only the first.
        this.notifyChartDrawn();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The totals start from zero each pass, and each child below is measured with the space
        // already used by the ones before it.
        this.measureState.reset();
        this.measureTitle(widthMeasureSpec, heightMeasureSpec);
        this.measureLegend(widthMeasureSpec, heightMeasureSpec);
        this.measurePlotArea(widthMeasureSpec, heightMeasureSpec);
        // Horizontal padding goes to the width total and vertical padding to the height total,
        // matching the order setMeasuredDimension reads them in.
        this.measureState.addDeltaY(this.getPaddingLeft() + this.getPaddingRight());
        this.measureState.addDeltaX(this.getPaddingTop() + this.getPaddingBottom());
        // resolveSize keeps the total under an AT_MOST spec, e.g. a width total of 120 with
        // AT_MOST 400 gives 120, while an EXACTLY spec gives the spec size whatever the total.
        this.setMeasuredDimension(
                ViewGroup.resolveSize(this.measureState.deltaY, widthMeasureSpec),
                ViewGroup.resolveSize(this.measureState.deltaX, heightMeasureSpec)
        );
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Ring defaults are recomputed on every size change while rings are present.
        if (this.containsPieSeries()) {
            this.layoutPieSeries();
        }
    }

    public final void measureTitle(int widthMeasureSpec, int heightMeasureSpec) {
        if (isTitleHidden()) {
            return;
        }
        this.measureChildWithMargins(this.title, widthMeasureSpec, this.measureState.deltaY,
                heightMeasureSpec, this.measureState.deltaX);
        // Only the title's height counts; it adds nothing to the width total.
        this.measureState.addDeltaX(ViewMeasureUtils.getVerticalMarginSize(this.title));
    }

    public final void measureLegend(int widthMeasureSpec, int heightMeasureSpec) {
        if (isLegendHidden()) {
            return;
        }
        this.measureChildWithMargins(
                this.legend,
                widthMeasureSpec,
                this.measureState.deltaY,
                heightMeasureSpec,
                this.measureState.deltaX);
        // The legend adds both its required width and its required height, computed from the
        // primary axes, not its measured size.
        this.measureState.addDeltaY(this.getLegendWidth());
        this.measureState.addDeltaX(this.getLegendHeight());
    }

    public final void measurePlotArea(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureChildWithMargins(this.plotArea, widthMeasureSpec, this.measureState.deltaY,
                heightMeasureSpec, this.measureState.deltaX);
        // Only the plot area's margins are added; its measured size is not part of the totals.
        this.measureState.addDeltaY(ViewMeasureUtils.getHorizontalMarginSize(this.plotArea));
        this.measureState.addDeltaX(ViewMeasureUtils.getVerticalMarginSize(this.plotArea));
    }

    public final boolean isLegendHidden() {
        // 8 is View.GONE; an INVISIBLE legend still counts as shown and takes space.
        return this.legend == null || this.legend.getVisibility() == 8;
    }

    public final boolean isTitleHidden() {
        return this.title == null || this.title.getVisibility() == 8;
    }

    /**
     * Passes the primary x axis spacing and thickness, or null and 0 when there is no x axis,
     * together with the plot area padding and the plot area's margins.
     */
    public final int getLegendHeight() {
        return this.legend.legendHelper.getRequiredHeight(
                ViewMeasureUtils.getVerticalMarginSize(this.legend),
                this.chartStyle.getPlotAreaPadding(),
                this.getAxisSpacingOr(this.getPrimaryXAxis(), null),
                this.getAxisValueOr(this.getPrimaryXAxis(), 0),
                (MarginLayoutParams)this.plotArea.getLayoutParams()
                );
    }

    /**
     * Same as getLegendHeight but uses the primary y axis and the legend's horizontal margins.
     */
    public final int getLegendWidth() {
        return this.legend.legendHelper.getRequiredWidth(
                ViewMeasureUtils.getHorizontalMarginSize(this.legend),
                this.chartStyle.getPlotAreaPadding(),
                this.getAxisSpacingOr(this.getPrimaryYAxis(), null),
                this.getAxisValueOr(this.getPrimaryYAxis(), 0),
                (MarginLayoutParams)this.plotArea.getLayoutParams()
        );
    }

    /**
     * Returns the axis thickness, or the fallback n when the axis is null.
     */
    public final int getAxisValueOr(Axis<?, ?> axis, int n) {
        if (axis != null) {
            return axis.thickness;
        }
        return n;
    }

    public final Axis.AxisSpacing getAxisSpacingOr(Axis<?, ?> axis, Axis.AxisSpacing axisSpacing) {
        if (axis != null) {
            return axis.spacing;
        }
        return axisSpacing;
    }

    @Override
    public void addSeries(ChartElement<?> series) {
        // With null axes the series is bound to the current primary x and y axes.
        this.addSeriesWithAxes(series, null, null);
    }

    public final boolean canAddSeries(ChartElement<?> series) {
        return false;
    }

    public void addSeriesWithAxes(ChartElement<?> series, Axis<?, ?> primary, Axis<?, ?> secondary) {
        if (this.canAddSeries(series)) {
            this.throwIfNotPremium();
        }
        // The null check and the choice of path run under the shared chart lock; a LabelPlacement
        // series takes the ring path, any other the cartesian path, where primary is the x axis
        // and secondary the y axis.
        synchronized (ChartLock.LOCK) {
            if (series == null) {
                throw new IllegalArgumentException(this.getContext().getString(ChartStringIds.ChartCannotAddNullSeries));
            }
            if (series instanceof LabelPlacement) {
                this.addPieSeries(series);
            } else {
                this.addCartesianSeries(series, primary, secondary);
            }
        }
    }

    public void addXAxis(Axis<?, ?> axis) {
        // Validation throws on null, on an axis already on any chart, on a chart holding rings,
        // and needs premium when the group already has an axis; the current primary x axis is then
        // detached before the new one is added.
        this.validateAxisAdd(axis, this.xAxisGroup);
        this.addXAxisInternal(axis);
    }

    public void addYAxis(Axis<?, ?> axis) {
        this.validateAxisAdd(axis, this.yAxisGroup);
        this.addYAxisInternal(axis);
    }

    /**
     * Keeps an axis's own style and fills its unset values from the default style, then links the
     * axis to this chart and adds its plot layer and title view to the plot area. It does not add
     * the axis to a group; the callers do that.
     */
    public final void attachAxis(Axis<?, ?> axis, Axis.AxisDirection direction, AxisConfig defaultStyle) {
        axis.setDirection(direction);
        AxisConfig style;
        if (axis.getStyle() == null) {
            style = new AxisConfig();
        } else {
            style = axis.getStyle();
        }
        style.applyDefaults(defaultStyle);
        axis.setStyle(style);
        axis.setChart(this);
        this.plotArea.addPlotLayer(axis.getPlotLayer());
        Title axisTitle = axis.getTitle();
        this.plotArea.addView(axisTitle);
    }

    public final void removeAxis(Axis<?, ?> axis, AxisList group) {
        // Undoes attachAxis, then releases the axis and drops any annotations tied to it.
        group.remove(axis);
        this.plotArea.removePlotLayer(axis.getPlotLayer());
        this.plotArea.removeView(axis.getTitle());
        axis.release();
        this.renderer.removeAnnotationsFor(axis);
    }

    public void detachXAxis(Axis<?, ?> axis) {
        // Series are unlinked from the axis before it leaves the group and the plot area.
        this.seriesAxisMap.detachLeft(axis);
        this.removeAxis(axis, this.xAxisGroup);
    }

    public void detachYAxis(Axis<?, ?> axis) {
        this.seriesAxisMap.detachRight(axis);
        this.removeAxis(axis, this.yAxisGroup);
    }

    /**
     * Axes are read before removeLink runs and told of the removal only after the series is out of
     * the list, the axis map and the indexer. Removing a ring re-spreads the remaining defaulted
     * rings.
     */
    public void removeSeries(ChartElement<?> series) {
        boolean isPieSeries = series instanceof LabelPlacement;
        Axis<?, ?> xAxis = null;
        Axis<?, ?> yAxis = null;
        if (!isPieSeries) {
            xAxis = series.getXAxis();
            yAxis = series.getYAxis();
        }
        this.series.remove(series);
        this.seriesAxisMap.removeLink(series);
        this.seriesIndexer.removeItem(series);
        if (!isPieSeries) {
            if (xAxis != null) {
                xAxis.onSeriesRemoved();
            }
            if (yAxis != null) {
                yAxis.onSeriesRemoved();
            }
        } else {
            this.layoutPieSeries();
        }
        if (this.interactionHelper != null) {
            this.interactionHelper.removeSeries(series);
        }
        // The series is detached from the chart before the plot area rebuilds its series and the
        // chart refreshes style, legend and layout.
        series.setChart(null);
        this.plotArea.refreshSeries();
        this.plotArea.invalidate();
        this.refreshChart();
    }

    public final void addCartesianSeries(ChartElement<?> series, Axis<?, ?> primary, Axis<?, ?> secondary) {
        // A chart holding rings refuses cartesian series.
        if (this.hasPieSeries()) {
            throw new IllegalStateException(this.getContext().getString(ChartStringIds.ChartCartesianInPieDonut));
        }
        // A null axis means the primary one; an axis not yet on this chart is validated and added
        // first, becoming primary if its group is empty, so this call can throw for the same
        // reasons as addXAxis.
        Axis<?, ?> x = this.resolveXAxis(primary);
        Axis<?, ?> y = this.resolveYAxis(secondary);
        // If no axis can be found, an error message is reported before the series is bound.
        if (x == null) {
            ChartErrors.report(this.getContext().getString(ChartStringIds.ChartNoPrimaryX));
        }
        if (y == null) {
            ChartErrors.report(this.getContext().getString(ChartStringIds.ChartNoPrimaryY));
        }
        // The series is bound to its axes before it joins the list, so the link exists by the time
        // setChart runs; a deferred series is handed to seriesPlacer instead of being added now.
        this.seriesAxisMap.bindLink((CartesianSeries<?>)series, x, y);
        synchronized (ChartLock.LOCK) {
            if (series.deferred) {
                this.seriesPlacer.schedule(series, this);
            } else {
                this.addSeriesInternal(series);
            }
        }
    }

    public final void addPieSeries(ChartElement<?> series) {
        // Rings are refused when the chart already has cartesian series or any axis in either
        // group.
        if (this.hasCartesianSeries()) {
            throw new IllegalStateException(this.getContext().getString(ChartStringIds.ChartPieDonutInCartesian));
        }
        if (this.xAxisGroup.hasAxes() || this.yAxisGroup.hasAxes()) {
            throw new IllegalStateException(this.getContext().getString(ChartStringIds.ChartPieDonutCannotHaveAxes));
        }
        synchronized (ChartLock.LOCK) {
            if (series.deferred) {
                this.seriesPlacer.schedule(series, this);
            } else {
                this.addSeriesInternal(series);
            }
        }
    }

    public final boolean hasCartesianSeries() {
        // Any non-empty list without a ring counts as cartesian.
        return this.series.size() > 0 && !this.containsPieSeries();
    }

    public final boolean hasPieSeries() {
        return this.series.size() > 0 && this.containsPieSeries();
    }

    /**
     * The series joins the list before layoutPieSeries so the new ring is included in the spread;
     * its index from seriesIndexer is then used to apply the chart options before setChart links
     * it.
     */
    public void addSeriesInternal(ChartElement<?> series) {
        this.series.add(series);
        if (series instanceof LabelPlacement) {
            this.layoutPieSeries();
        }
        int idx = this.seriesIndexer.addItem(series);
        series.applyOptions(this.chartOptions, idx, false);
        series.setChart(this);
    }

    public boolean containsPieSeries() {
        // Scans a copy of the list and stops at the first ring found.
        Object[] seriesList = this.series.toArray();
        int n = 0;
        while (n < seriesList.length) {
            if (seriesList[n] instanceof LabelPlacement) {
                return true;
            }
            ++n;
        }
        return false;
    }

    /**
     * Gives every ring that has no explicit inner radius or ring width a default one,
     * stacking the rings outwards in series order.
     */
    public final void layoutPieSeries() {
        ArrayList<LabelPlacement> labelPlacements = new ArrayList<>();
        LabelPlacement labelPlacement;
        for (int i = 0; i < this.series.size(); ++i) {
            ChartElement<?> chartElement = this.series.get(i);
            if (!(chartElement instanceof LabelPlacement)) {
                continue;
            }
            labelPlacement = (LabelPlacement)chartElement;
            labelPlacements.add(labelPlacement);
        }
        int size = labelPlacements.size();
        if (size == 0) {
            return;
        }
        float count = (float)size;
        // Base offset shared by all default rings, e.g. 2 rings give 0.4 / 2 = 0.2.
        float radialBottomDelta = 0.4f / count;
        LabelPlacement prevPart = null;
        for (int i = 0; i < size; ++i) {
            labelPlacement = labelPlacements.get(i);
            // start holds the previous ring's inner radius, 0 for the first ring.
            float start = prevPart != null ? prevPart.getInnerRadius() : 0.0f;
            boolean changed = false;
            // Values the user set are never overwritten. Defaults are recomputed on every call
            // because explicitlySet stays false, so adding or removing a ring re-spreads every
            // defaulted ring.
            if (!labelPlacement.innerRadius.explicitlySet) {
                // The first ring takes defaultInnerRadius; each later ring starts where the
                // previous one ends, its inner radius plus its width.
                float width = prevPart != null ? prevPart.getRingWidth() + start :
                        labelPlacement.defaultInnerRadius(radialBottomDelta);
                labelPlacement.innerRadius.setValue(width);
                changed = true;
            }
            // Re-read so that an explicitly set inner radius is used when the default width is
            // worked out.
            start = labelPlacement.getInnerRadius();
            if (!labelPlacement.ringWidth.explicitlySet) {
                // The outer edge of ring i is set to (i + 1) times (0.95 - delta) / count plus
                // delta. With 2 rings: delta 0.2, step 0.375, so ring 0 ends at 0.575 and ring 1
                // starts at 0.575 with width 0.375, ending at 0.95, if the getters return the
                // stored values.
                labelPlacement.ringWidth.setValue((i + 1) * ((0.95f - radialBottomDelta) / count) + radialBottomDelta - start);
                changed = true;
            }
            // Only rings whose defaults were written are told to redo their layout.
            if (changed) {
                labelPlacement.invalidateLayout();
            }
            prevPart = labelPlacement;
        }
    }

    public void startPlotAnimations() {
        this.plotArea.startAnimations();
    }

    public void stopPlotAnimations() {
        this.plotArea.stopAnimations();
    }

    @Override
    public Axis<?, ?> getXAxis() {
        return this.getPrimaryXAxis();
    }

    @Override
    public Axis<?, ?> getYAxis() {
        return this.getPrimaryYAxis();
    }

    /**
     * The primary axis is the first in its group.
     */
    public Axis<?, ?> getPrimaryXAxis() {
        return this.xAxisGroup.first();
    }

    public Axis<?, ?> getPrimaryYAxis() {
        return this.yAxisGroup.first();
    }

    public List<Axis<?, ?>> getXAxes() {
        // Returns a read-only copy; axes added or removed later are not reflected in it.
        ArrayList<Axis<?, ?>> ret = new ArrayList<>();
        for (int i = 0; i < this.xAxisGroup.axes.length; i++) {
            ret.add(this.xAxisGroup.axes[i]);
        }
        return Collections.unmodifiableList(ret);
    }

    public List<Axis<?, ?>> getYAxes() {
        ArrayList<Axis<?, ?>> ret = new ArrayList<>();
        for (int i = 0; i < this.yAxisGroup.axes.length; i++) {
            ret.add(this.yAxisGroup.axes[i]);
        }
        return Collections.unmodifiableList(ret);
    }

    public final boolean hasAxesInGroup(AxisList group) {
        return group.hasAxes();
    }

    /**
     * Adds a further x axis: it is moved to the end of the group and attached, leaving the primary
     * axis and existing series links untouched. X axes take the primary axis config and y axes the
     * secondary one.
     */
    public final void addXAxisDirect(Axis<?, ?> axis) {
        this.xAxisGroup.moveToEnd(axis);
        this.attachAxis(axis, Axis.AxisDirection.HORIZONTAL, this.chartOptions.getPrimaryAxisConfig());
    }

    /**
     * True when any axis in the group is panning or zooming; shouldInterceptTouch uses it.
     */
    public final boolean hasAxisAnimation(AxisList group) {
        for (int n = group.axes.length, i = 0; i < n; ++i) {
            Axis<?, ?> axis = group.axes[i];
            if (axis.isPanning() || axis.isZooming()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAnimatingAxis() {
        for (Axis<?, ?> axis : this.xAxisGroup.axes) {
            if (axis.isAnimating()) {
                return true;
            }
        }
        for (Axis<?, ?> axis : this.yAxisGroup.axes) {
            if (axis.isAnimating()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the primary x axis: the old one is detached (its series unlinked) before the new
     * one is attached, added and given the old axis's series through rebindLeft.
     */
    public final void addXAxisInternal(Axis<?, ?> axis) {
        Axis<?, ?> old = this.getPrimaryXAxis();
        if (old != null) {
            this.detachXAxis(old);
        }
        this.attachAxis(axis, Axis.AxisDirection.HORIZONTAL, this.chartOptions.getPrimaryAxisConfig());
        this.xAxisGroup.add(axis);
        this.seriesAxisMap.rebindLeft(axis);
    }

    public final void addYAxisDirect(Axis<?, ?> axis) {
        this.yAxisGroup.moveToEnd(axis);
        this.attachAxis(axis, Axis.AxisDirection.VERTICAL, this.chartOptions.getSecondaryAxisConfig());
    }

    public final void addYAxisInternal(Axis<?, ?> axis) {
        Axis<?, ?> old = this.getPrimaryYAxis();
        if (old != null) {
            this.detachYAxis(old);
        }
        this.attachAxis(axis, Axis.AxisDirection.VERTICAL, this.chartOptions.getSecondaryAxisConfig());
        this.yAxisGroup.add(axis);
        this.seriesAxisMap.rebindRight(axis);
    }

    public final void throwIfNotPremium() {
        if (!this.premiumUnlocked) {
            throw new UnsupportedOperationException(this.getContext().getString(ChartStringIds.ChartPremiumOnly));
        }
    }

    /**
     * Checks run in order: null axis, premium needed for a second axis in the group, rings
     * present, axis already here, axis on another chart; the first failing check throws.
     */
    public final void validateAxisAdd(Axis<?, ?> axis, AxisList group) {
        if (axis == null) {
            throw new IllegalArgumentException(this.getContext().getString(ChartStringIds.ChartCannotAddNullAxis));
        }
        if (this.hasAxesInGroup(group)) {
            this.throwIfNotPremium();
        }
        if (this.containsPieSeries()) {
            throw new IllegalStateException(this.getContext().getString(ChartStringIds.ChartPieDonutCannotHaveAxes));
        }
        if (axis.chart == this) {
            throw new IllegalStateException(this.getContext().getString(ChartStringIds.ChartAlreadyHasThisAxis));
        }
        if (axis.chart != null) {
            throw new IllegalArgumentException(this.getContext().getString(ChartStringIds.ChartAxisBelongsToAnotherChart));
        }
    }

    /**
     * Returns the primary x axis for null, which may itself be null when the group is empty; a
     * foreign axis is added and returned as given.
     */
    public final Axis<?, ?> resolveXAxis(Axis<?, ?> axis) {
        if (axis == null) {
            axis = this.getPrimaryXAxis();
        } else if (axis.chart != this) {
            this.addXAxisAuto(axis);
        }
        return axis;
    }

    public final Axis<?, ?> resolveYAxis(Axis<?, ?> axis) {
        if (axis == null) {
            axis = this.getPrimaryYAxis();
        } else if (axis.chart != this) {
            this.addYAxisAuto(axis);
        }
        return axis;
    }

    public void addXAxisAuto(Axis<?, ?> axis) {
        this.validateAxisAdd(axis, this.xAxisGroup);
        // The first axis of an empty group goes through addXAxisInternal; later ones are appended
        // without replacing the primary.
        if (this.xAxisGroup.hasAxes()) {
            this.addXAxisDirect(axis);
        } else {
            this.addXAxisInternal(axis);
        }
    }

    public void addYAxisAuto(Axis<?, ?> axis) {
        this.validateAxisAdd(axis, this.yAxisGroup);
        if (this.yAxisGroup.hasAxes()) {
            this.addYAxisDirect(axis);
        } else {
            this.addYAxisInternal(axis);
        }
    }

    public final void createTitle(Context context) {
        this.title = new Title(context);
        MarginLayoutParams params = new MarginLayoutParams(-2, -2);
        this.title.setLayoutParams(params);
        this.title.setStyle(this.titleOptions);
        // Starts GONE, so measuring and layout skip the title until it is made visible.
        this.title.setVisibility(View.GONE);
        this.addView(this.title);
    }

    public final void createLegend(Context context) {
        this.legend = new Legend(context);
        this.legend.setLegendHelper(this.legendHelper);
        this.legend.setVisibility(View.GONE);
        MarginLayoutParams params = new MarginLayoutParams(-2, -2);
        // The legend gets a margin of 10 density-scaled units on every side; density is set by its
        // field initializer before the constructor body runs.
        int n = ViewMeasureUtils.scaleToPixels(this.density, 10.0f);
        params.setMargins(n, n, n, n);
        this.legend.setLayoutParams(params);
        this.legend.setStyle(this.chartOptions.getLegendOptions());
        this.addView(this.legend);
    }

    public final void createPlotArea(Context context) {
        this.plotArea = new PlotArea(context, this);
        MarginLayoutParams params = new MarginLayoutParams(-2, -2);
        this.plotArea.setLayoutParams(params);
        // The plot area is initialized before it receives the chart style.
        this.plotArea.initialize();
        this.plotArea.setChartStyle(this.chartStyle);
        this.addView(this.plotArea);
    }

    public final void initInteractionHelper() {
        this.interactionHelper = new InteractionHelper();
        this.interactionHelper.setChart(this);
        this.interactionHelper.setOptions(this.chartOptions.getCrosshairTooltipStyle());
        this.plotArea.setCrosshairHandler(this.scrollHandler);
    }

    /**
     * setChartStyle only stores the style; this method applies it to the background and plot area
     * and reapplies the title options, rebuilds legend entries and annotations, then invalidates
     * and relayouts the chart and every axis.
     */
    public void refreshChart() {
        if (this.legend != null) {
            this.legend.rebuildEntries();
        }
        this.applyBackground();
        this.plotArea.setChartStyle(this.chartStyle);
        this.title.setStyle(this.titleOptions);
        if (this.interactionHelper != null) {
            this.interactionHelper.refresh();
        }
        this.renderer.updateAll();
        this.invalidateAllAxes();
    }

    public final void invalidateAllAxes() {
        this.invalidate();
        this.requestLayout();
        this.plotArea.invalidate();
        this.plotArea.requestLayout();
        for (int i = 0; i < this.xAxisGroup.axes.length; i++) {
            this.xAxisGroup.axes[i].renderer.refresh();
        }
        for (int i = 0; i < this.yAxisGroup.axes.length; i++) {
            this.yAxisGroup.axes[i].renderer.refresh();
        }
    }

    public final void updatePremiumState() {
        // PREMIUM and TRIAL unlock, STANDARD locks; any other type leaves the flag as it was,
        // false at construction.
        if (this.licenseLevel.getLicenseType() == LicenseManager.LicenseType.PREMIUM || this.licenseLevel.getLicenseType() == LicenseManager.LicenseType.TRIAL) {
            this.premiumUnlocked = true;
        } else if (this.licenseLevel.getLicenseType() == LicenseManager.LicenseType.STANDARD) {
            this.premiumUnlocked = false;
        }
    }

    public Axis<?, ?> getSeriesXAxis(ChartElement<?> series) {
        return this.seriesAxisMap.getLeftAxis(series);
    }

    public Axis<?, ?> getSeriesYAxis(ChartElement<?> series) {
        return this.seriesAxisMap.getRightAxis(series);
    }

    public List<ChartElement<?>> getSeriesOnAxis(Axis<?, ?> axis) {
        // An axis with no links gives an empty mutable list; otherwise a fixed-size list over a
        // fresh array.
        Set<?> links = this.seriesAxisMap.getLinks(axis);
        if (links == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(links.toArray(new ChartElement<?>[0]));
    }

    public List<SeriesCollection> getSeriesInfo() {
        return this.seriesAxisMap.getBridges();
    }

    public List<ChartElement<?>> getSeries2() {
        // A read-only view of the live list, so it shows series added or removed later.
        return Collections.unmodifiableList(this.series);
    }

    public List<CartesianSeries<?>> getCartesianSeries() {
        // Builds a new list of the cartesian series on each call.
        ArrayList<CartesianSeries<?>> list = new ArrayList<>();
        for (ChartElement<?> s : this.series) {
            if (!(s instanceof CartesianSeries)) {
                continue;
            }
            list.add((CartesianSeries<?>)s);
        }
        return list;
    }

    public boolean hasSeriesAnimation() {
        for (CartesianSeries<?> cartesianSeries : this.getCartesianSeries()) {
            if (cartesianSeries.animation.active) {
                return true;
            }
        }
        return false;
    }

    public ChartOptions getChartOptions() {
        return this.chartOptions;
    }

    public abstract LicenseManager createLicenseLevel();

    public final void applyBackground() {
        if (this.chartStyle != null) {
            // A colour of 0, fully transparent, clears the background instead of painting it; with
            // no style nothing changes.
            if (this.chartStyle.getBackgroundColor() == 0) {
                ViewBackground.setBackground(this, null);
            } else {
                this.setBackgroundColor(this.chartStyle.getBackgroundColor());
            }
        }
    }

    public final boolean shouldInterceptTouch() {
        // && binds before ||, so this is true while the helper is interacting, or while any axis
        // in either group is panning or zooming.
        return this.interactionHelper != null && this.interactionHelper.isInteracting() || this.hasAxisAnimation(this.xAxisGroup) || this.hasAxisAnimation(this.yAxisGroup);
    }

    /**
     * Stops the parent from taking over touch events while the chart handles a gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent;
        // Acts only when both axis groups hold axes; the chart itself never intercepts here, it
        // always returns the superclass result.
        if (this.hasBothAxisGroups()) {
            switch (ev.getActionMasked()) {
                // 0 and 2 are ACTION_DOWN and ACTION_MOVE, which block the parent from
                // intercepting; 1 and 3 are ACTION_UP and ACTION_CANCEL, which release the parent
                // only if a gesture is still in progress.
                case 0: 
                case 2: {
                    if (this.shouldInterceptTouch()) {
                        parent = this.getParent();
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                case 1: 
                case 3: {
                    if (this.shouldInterceptTouch()) {
                        parent = this.getParent();
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean hasBothAxisGroups() {
        return this.xAxisGroup.hasAxes() && this.yAxisGroup.hasAxes();
    }

    public final void addWatermark(Context context) {
        // The watermark view is created only when licenseLevel reports a license; layoutWatermark
        // skips it otherwise.
        if (this.licenseLevel.isLicensed()) {
            this.watermark = new Watermark(context);
            this.addView(this.watermark);
        }
    }

    public void requirePremium() {
        this.throwIfNotPremium();
    }

    public void requirePremiumFeature() {
        this.throwIfNotPremium();
    }

    @Override
    public void setTouchListener(ChartElement2.GestureListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void setChartStyle(ChartStyle chartStyle) {
        // Takes effect at the next refreshChart; chartOptions keeps its own style.
        this.chartStyle = chartStyle;
    }

    @Override
    public void setChartKey(String chartKey) {
        this.chartKey = chartKey;
    }

    @Override
    public InteractionHelper getSeries() {
        return this.interactionHelper;
    }

    @Override
    public AnnotationManager getAxisFrame() {
        return this.renderer;
    }

    /**
     * Each listener is optional; every notify method checks for null and does nothing when it is
     * unset.
     */
    public ChartElement2.GestureListener touchListener;
    public ChartElement2.TooltipPainter seriesDataListener;
    public ChartElement2.PlotPainter axisCanvasListener;
    public ChartElement2.ElementPainter plotCanvasListener;
    public ChartElement2.MarkerPainter seriesCanvasListener;
    public ChartElement2.YAxisListener axisSelectListener;
    public ChartElement2.AxisPainter axisRenderListener;
    public ChartElement2.SeriesPainter seriesPointListener;
    public ChartElement2.LabelPainter markerListener;
    public ChartElement2.SelectionListener layoutListener;
    public ChartElement2.AxisListener drawListener;
    public ChartElement2.XAxisListener axisAddListener;
    public ChartElement2.SnapshotListener bitmapListener;
    public ChartElement2.PointListener seriesRemoveListener;
    public ChartElement2.PointsListener seriesListener;
    public Title title;
    public Legend legend;
    public PlotArea plotArea;

    public void notifySeriesAdded(ChartElement<?> series, int index) {
        if (this.seriesListener != null) {
            this.seriesListener.onSeriesAdded(series, index);
        }
    }

    public void notifySeriesRemoved(ChartElement<?> series) {
        if (this.seriesRemoveListener != null) {
            this.seriesRemoveListener.onPoint(series);
        }
    }

    /**
     * Returns true only when a listener was present and called, passing the interaction helper's
     * target with the three values.
     */
    public boolean notifySeriesData(CartesianSeries<?> series, DataValue<?, ?> x, DataValue<?, ?> y, DataValue<?, ?> height) {
        boolean present = this.seriesDataListener != null;
        if (present) {
            this.seriesDataListener.paint(this.interactionHelper.target, x, y, height);
        }
        return present;
    }

    public void notifyCartesianSeriesAdded(CartesianSeries<?> series) {
        if (this.seriesListener != null) {
            this.seriesListener.onSeriesAdded(series);
        }
    }

    public void notifyAxisAdded(Axis<?, ?> axis) {
        if (this.axisAddListener != null) {
            this.axisAddListener.onAxisAdded(axis);
        }
    }

    public void notifyAxisSelected(Axis<?, ?> axis) {
        if (this.axisSelectListener != null) {
            this.axisSelectListener.onAxisAdded(axis);
        }
    }

    /**
     * Returns whether a listener was present; the listener receives the interaction helper.
     */
    public boolean notifySeriesPoint(CartesianSeries<?> series, DataValue<?, ?> x, DataValue<?, ?> y, DataValue<?, ?> height) {
        boolean present = this.seriesPointListener != null;
        if (present) {
            this.seriesPointListener.paint(this.interactionHelper, x, y, height);
        }
        return present;
    }

    public void notifyAxisRender(AxisSpan span, Axis<?, ?> axis) {
        if (this.axisRenderListener != null) {
            this.axisRenderListener.paint(span, axis);
        }
    }

    public void notifySeriesMarker(SeriesMarker regions, LabelPlacement<?> annotation) {
        if (this.markerListener != null) {
            this.markerListener.paint(regions, annotation);
        }
    }

    public boolean notifySeriesCanvas(Canvas canvas, SeriesMarker item, Rect rect, LabelPlacement<?> annotation) {
        boolean present = this.seriesCanvasListener != null;
        if (present) {
            this.seriesCanvasListener.paint(canvas, item, rect, annotation);
        }
        return present;
    }

    public boolean notifyAxisCanvas(Canvas canvas, AxisSpan span, Rect rect, Rect rect2, Axis<?, ?> axis) {
        boolean present = this.axisCanvasListener != null;
        if (present) {
            this.axisCanvasListener.paint(canvas, span, rect, rect2, axis);
        }
        return present;
    }

    public boolean notifyPlotCanvas(Canvas canvas, Rect rect, float x, float y, float z, Paint paint) {
        boolean present = this.plotCanvasListener != null;
        if (present) {
            this.plotCanvasListener.paint(this, canvas, rect, x, y, z, paint);
        }
        return present;
    }

    /**
     * Does nothing without a listener. The snapshot is built in a Runnable posted to the view's
     * message queue, so the listener is called after this method returns, once the message runs.
     */
    public void deliverBitmap(final Bitmap seriesBitmap) {
        if (this.bitmapListener != null) {
            final ChartView view = this;
            if (IS_ICS_OR_LATER) {
                this.plotArea.setSnapshotBitmap(seriesBitmap);
            }
            this.post(new Runnable(){

                @Override
                public void run() {
                    final Bitmap bitmap = view.createSnapshot(seriesBitmap);
                    view.bitmapListener.onSnapshot(bitmap);
                }
            }
            );
        }
    }

    public final Bitmap createSnapshot(Bitmap bitmap) {
        // Needs a laid-out view; Bitmap.createBitmap throws for a zero width or height. On older
        // versions the series bitmap is drawn over the plot bounds after the view itself.
        Bitmap snapbitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapbitmap);
        this.draw(canvas);
        if (!IS_ICS_OR_LATER) {
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
            drawable.setBounds(this.getBounds());
            drawable.draw(canvas);
        }
        BitmapDrawable drawable = new BitmapDrawable(this.getResources(), snapbitmap);
        drawable.setAntiAlias(true);
        // Returns the ARGB_8888 bitmap the view was drawn into.
        return drawable.getBitmap();
    }
    
    @Override
    public Rect getBounds() {
        // The plot rectangle moved into chart coordinates, e.g. plotRect (5,5,105,85) with
        // chartBounds left 20, top 30 gives (25,35,125,115).
        Rect rect = new Rect(plotArea.plotRect);
        rect.offset(chartBounds.left, chartBounds.top);
        return rect;
    }

    public void notifyChartDrawn() {
        if (this.drawListener != null) {
            // Called at the end of every onLayout.
            this.drawListener.onAxisSelected(this);
        }
    }

    public void notifyLayoutChanged() {
        if (this.layoutListener != null) {
            this.layoutListener.onSelected(this);
        }
    }

    /**
     * Each touch notification below converts its points with toChartPoint and passes flags and
     * velocities unchanged.
     */
    public void notifyTap(PointF point) {
        if (this.touchListener != null) {
            this.touchListener.onTap(this, this.toChartPoint(point));
        }
    }

    public void notifyLongTouch(PointF point) {
        if (this.touchListener != null) {
            this.touchListener.onLongTouch(this, this.toChartPoint(point));
        }
    }

    public void notifyDoubleTap(PointF point) {
        if (this.touchListener != null) {
            this.touchListener.onDoubleTap(this, this.toChartPoint(point));
        }
    }

    public void notifyPress(PointF point) {
        if (this.touchListener != null) {
            this.touchListener.onPress(this, this.toChartPoint(point));
        }
    }

    public void notifyTouchMove(PointF pointFrom, PointF pointTo) {
        if (this.touchListener != null) {
            this.touchListener.onTouchMove(this, this.toChartPoint(pointFrom), this.toChartPoint(pointTo));
        }
    }

    public void notifyFlick(PointF point) {

        if (this.touchListener != null) {
            this.touchListener.onFlick(this, this.toChartPoint(point));
        }
    }

    public void notifyGesture(PointF pointFrom, PointF pointTo, PointF pointVelocity) {
        if (this.touchListener != null) {
            this.touchListener.onGesture(this, this.toChartPoint(pointFrom), this.toChartPoint(pointTo), pointVelocity);
        }
    }

    public void notifyDrag(PointF pointFrom, PointF pointTo) {
        if (this.touchListener != null) {
            this.touchListener.onDrag(this, this.toChartPoint(pointFrom), this.toChartPoint(pointTo));
        }
    }

    public void notifyFling(PointF point, boolean velocityX, PointF velocityY) {
        if (this.touchListener != null) {
            this.touchListener.onFling(this, this.toChartPoint(point), velocityX, velocityY);
        }
    }

    public void notifyScroll(PointF point, boolean x, PointF y) {
        if (this.touchListener != null) {
            this.touchListener.onScroll(this, this.toChartPoint(point), x, y);
        }
    }

    public void notifyPointerMove(PointF point) {
        if (this.touchListener != null) {
            this.touchListener.onPointerMove(this, this.toChartPoint(point));
        }
    }

    public void notifyZoom(PointF pointFrom, PointF pointTo) {
        if (this.touchListener != null) {
            this.touchListener.onZoom(this, this.toChartPoint(pointFrom), this.toChartPoint(pointTo));
        }
    }

    public final PointF toChartPoint(PointF point) {
        PointF translated = new PointF(point.x, point.y);
        // Returns a new point shifted by the chartBounds origin plus the plot rectangle origin,
        // e.g. (10,20) with chartBounds at (20,30) and plotRect at (5,5) becomes (35,55); the
        // input point is not changed.
        translated.offset(this.chartBounds.left + this.plotArea.plotRect.left, this.chartBounds.top + this.plotArea.plotRect.top);
        return translated;
    }

    public final void layoutWatermark() {
        if (this.watermark == null) {
            return;
        }

        Rect screenBounds = this.getBounds();
        int width = screenBounds.right - screenBounds.left;
        int height = screenBounds.bottom - screenBounds.top;

        // The watermark may be at most as large as the plot bounds and is placed at their top-left
        // corner.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);

        this.watermark.measure(widthSpec, heightSpec);

        int wWidth = this.watermark.getMeasuredWidth();
        int wHeight = this.watermark.getMeasuredHeight();

        this.watermark.layout(screenBounds.left, screenBounds.top, screenBounds.left + wWidth, screenBounds.top + wHeight);
    }

    public final void applyTitleLayout() {
        if (this.isTitleHidden()) {
            return;
        }

        // The plot rectangle is placed against the whole chart for CHART placement; otherwise the
        // legend's width is reserved first, with no height.
        this.layoutBounds.saveWorking();
        if (this.titleOptions.getPlacement() != Title.CentersOn.CHART) {
            this.layoutPlotWithoutLegend();
        }

        // PLOTTING_AREA placement further insets by the plot area's left and right insets, so the
        // title centres over the drawing area itself.
        if (this.titleOptions.getPlacement() == Title.CentersOn.PLOTTING_AREA) {
            Rect outer = this.layoutBounds.outerRect;
            outer.left += this.plotArea.leftInset;
            outer.right -= this.plotArea.rightInset;
        }

        int titleWidth = ViewMeasureUtils.getHorizontalMarginSize(this.title);
        int titleHeight = ViewMeasureUtils.getVerticalMarginSize(this.title);
        // TOP is always added, so only the horizontal part of the position comes from the options.
        int gravity = this.titleOptions.getPosition().getGravity() | Gravity.TOP;

        // Places a box the size of the title plus its margins, and restoreOuter runs before the
        // margins are applied and the title is laid out.
        Gravity.apply(gravity, titleWidth, titleHeight, this.layoutBounds.outerRect, this.layoutBounds.getEmptyRect());
        this.layoutBounds.restoreOuter();

        ViewMeasureUtils.applyMargins(this.title, this.layoutBounds.outerRect);
        ViewMeasureUtils.layoutInRect(this.title, this.layoutBounds.outerRect);

        // Moves the working top below the title.
        this.layoutBounds.shiftTop(titleHeight);
    }

    public final void layoutPlotArea() {
        this.layoutBounds.saveWorking();
        this.layoutPlotWithLegend();
        // chartBounds records the same rectangle the plot area is laid out in, after legend space
        // and plot margins are taken off.
        this.chartBounds.set(this.layoutBounds.outerRect);
        ViewMeasureUtils.layoutInRect(this.plotArea, this.layoutBounds.outerRect);
    }

    public final void layoutPlotWithoutLegend() {
        if (!this.isLegendHidden()) {
            int legendWidth = this.getLegendWidth();
            // Only the legend's width is reserved here; the height passed is 0.
            this.legend.legendHelper.reserveSpace(this.layoutBounds.outerRect, legendWidth, 0);
        }
        ViewMeasureUtils.applyMargins(this.plotArea, this.layoutBounds.outerRect);
    }

    public final void layoutPlotWithLegend() {
        if (!this.isLegendHidden()) {
            this.legend.legendHelper.reserveSpace(this.layoutBounds.outerRect, this.getLegendWidth(), this.getLegendHeight());
        }
        ViewMeasureUtils.applyMargins(this.plotArea, this.layoutBounds.outerRect);
    }

    public final void layoutLegend() {
        if (this.isLegendHidden()) {
            return;
        }

        this.layoutBounds.saveWorking();
        // For legends inside or on the border of the plot area the plot rectangle is computed
        // first, so the legend is placed relative to it; other placements use the whole working
        // area.
        if (this.legend.getPlacement() == Legend.Placement.INSIDE_PLOT_AREA || this.legend.getPlacement() == Legend.Placement.ON_PLOT_AREA_BORDER) {
            this.layoutPlotWithLegend();
        }

        // The rectangle is then inset by the plot area's four insets before gravity is applied.
        this.legend.legendHelper.insetRect(this.layoutBounds.outerRect, this.plotArea.leftInset, this.plotArea.topInset, this.plotArea.rightInset, this.plotArea.bottomInset);

        int hGrav = this.legend.getPosition().getGravity();
        int mw = ViewMeasureUtils.getHorizontalMarginSize(this.legend);
        int mh = ViewMeasureUtils.getVerticalMarginSize(this.legend);
        Gravity.apply(hGrav, mw, mh, this.layoutBounds.outerRect, this.layoutBounds.getEmptyRect());
        this.layoutBounds.restoreOuter();

        ViewMeasureUtils.applyMargins(this.legend, this.layoutBounds.outerRect);
        // After margins, applyPlacement adjusts the rectangle using the legend's measured size and
        // the plot area padding before the legend is laid out in it.
        this.legend.legendHelper.applyPlacement(this.layoutBounds.outerRect,
                (MarginLayoutParams) this.legend.getLayoutParams(),
                this.legend.getMeasuredWidth(),
                this.legend.getMeasuredHeight(),
                this.chartStyle.getPlotAreaPadding()
        );
        ViewMeasureUtils.layoutInRect(this.legend, this.layoutBounds.outerRect);
    }
}
