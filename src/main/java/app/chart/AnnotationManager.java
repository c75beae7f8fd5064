/*
 * Keeps the chart's annotations, each an Android View placed by values on an x and a y axis, and
 * drives them through the plot area's measure and layout passes. attachAnnotation gives each
 * annotation its own copy of the chart's annotation style, registers the shared listener and hands
 * the view to the plot area; the removal methods undo those steps. measureAnnotations and
 * placeAnnotations act only on annotations of the requested layer. A layout params width or height
 * of 0 makes that size come from the pixel span of the annotation's axis range. The annotations
 * list and the annotationHandles map are updated together on every add and remove.
 */
package app.chart;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnotationManager {
   public final ChartView chart;

   /**
    * One listener instance is attached to every annotation; the handle returned for each is stored
    * in annotationHandles so disposeHandle can detach it later.
    */
   public final NoOpListener listener;
   public final Map<Annotation, ListenerHandle> annotationHandles;

   public AnnotationManager(ChartView chart) {
      this.listener = new NoOpListener();
      this.annotationHandles = new HashMap<>();
      this.chart = chart;
      this.annotations = new ArrayList<>();
   }

   public final List<Annotation> annotations;

   /**
    * A width of 0 asks for the x range's pixel span; any other value, including the WRAP_CONTENT
    * (-2) set by addAnnotation, is passed straight on to getChildMeasureSpec.
    */
   public final int resolveWidth(ViewGroup.LayoutParams lp, Annotation annotation) {
      return lp.width != 0 ? lp.width : this.measureWidth(annotation);
   }

   public Annotation addAnnotation(final View view, Object x1, Object x2, Axis<?, ?> xAxis, Axis<?, ?> yAxis) {
      // requirePremium runs before the null check, so it is applied even when the call then fails
      // on a null view.
      this.chart.requirePremium();
      if (view == null) {
         throw new IllegalArgumentException("Annotation cannot have a null View.");
      } else {
         if (view.getLayoutParams() == null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions, so a view given no
            // params is measured to its content rather than to an axis range.
            view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
         }

         Annotation annotation = new Annotation(view, xAxis, yAxis, AnnotationLayout.DEFAULT);
         annotation.setX(x1);
         annotation.setY(x2);
         this.attachAnnotation(annotation);
         return annotation;
      }
   }

   public void refresh() {
      // Skipped when there are no annotations, so the plot area is not asked to relayout or redraw
      // them.
      if (this.annotations.size() > 0) {
         this.chart.plotArea.updateAnnotationLayout();
         this.chart.plotArea.redrawAnnotations();
      }
   }

   public void placeAnnotations(int l, int t, int r, int b, Annotation.Layer position1) {
      int count = this.annotations.size();

      for(int i = 0; i < count; ++i) {
         Annotation annotation = this.annotations.get(i);
         if (annotation.getLayer() == position1) {
            // Throws IllegalStateException if either axis belongs to another chart, before that
            // annotation is laid out.
            this.checkSameChart(annotation);
            annotation.layout(l, t, r, b);
         }
      }

   }

   @SuppressWarnings({"UnnecessaryLocalVariable"})
   public void measureAnnotations(int widthMeasureSpec, int heightMeasureSpec, Annotation.Layer position) {
      int count = this.annotations.size();

      for(int i = 0; i < count; ++i) {
         Annotation annotation = this.annotations.get(i);
         if (annotation.getLayer() == position) {
            ViewGroup.LayoutParams lp = annotation.getView().getLayoutParams();
            int childWidth = this.resolveWidth(lp, annotation);
            int childHeight = this.resolveHeight(lp, annotation);
            // Padding 0 is passed, so the child size is limited only by the spec the plot area was
            // given.
            int sanitizedWidthMS = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, childWidth);
            int sanitizedHeightMS = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, childHeight);
            annotation.measure(sanitizedWidthMS, sanitizedHeightMS);
         }
      }

   }

   public final void removeAnnotation(Annotation annotation) {
      // For an annotation not in the list, the plot area is still asked to drop its view, and
      // List.remove then changes nothing.
      this.chart.plotArea.removeAnnotationView(annotation.getView(), annotation.getLayer());
      this.annotations.remove(annotation);
      this.disposeHandle(annotation);
   }

   public void removeAnnotationsFor(Axis<?, ?> axis) {
      List<Annotation> toRemove = new ArrayList<>();
      // Matches are gathered first and removed afterwards because removeAnnotation changes
      // this.annotations, which would break this iterator mid-loop.
      Iterator iterator = this.annotations.iterator();

      while(true) {
         Annotation annotation;
         do {
            if (!iterator.hasNext()) {
               this.removeAnnotations(toRemove);
               return;
            }

            annotation = (Annotation)iterator.next();
         } while(annotation.getXAxis() != axis && annotation.getYAxis() != axis);

         toRemove.add(annotation);
      }
   }

   /**
    * Must not be given this.annotations itself, since each removeAnnotation shrinks the list being
    * iterated; clearAll passes a copy for this reason.
    */
   public final void removeAnnotations(List<Annotation> toRemove) {
      Iterator iterator = toRemove.iterator();

      while(iterator.hasNext()) {
         Annotation annotation = (Annotation)iterator.next();
         this.removeAnnotation(annotation);
      }

   }

   @SuppressWarnings({"UnnecessaryLocalVariable"})
   public final int resolveHeight(ViewGroup.LayoutParams lp, Annotation annotation) {
      // Same rule as resolveWidth: a height of 0 means measure from the y range.
      return lp.height != 0 ? lp.height : this.measureHeight(annotation);
   }

   public void updateAll() {
      int count = this.annotations.size();

      for(int i = 0; i < count; ++i) {
         this.annotations.get(i).update();
      }

   }

   public final void disposeHandle(Annotation annotation) {
      ListenerHandle handle = this.annotationHandles.get(annotation);
      // An annotation that was never bound, or was already removed, has no handle, and nothing is
      // done.
      if (handle != null) {
         handle.remove();
         this.annotationHandles.remove(annotation);
      }

   }

   public final LabelStyle createRenderContext() {
      // A fresh copy per annotation keeps style changes on one annotation from reaching the chart
      // options or other annotations; if the options style is null, copyFrom leaves the LabelStyle
      // defaults.
      LabelStyle rc = new LabelStyle();
      rc.copyFrom(this.chart.getChartOptions().getAnnotationStyle());
      return rc;
   }

   public final void attachAnnotation(Annotation annotation) {
      // The style is set before update so the first update uses it, and the view reaches the plot
      // area last, after the annotation is already tracked in the list.
      annotation.setLabelStyle(this.createRenderContext());
      annotation.update();
      this.bindHandle(annotation);
      this.annotations.add(annotation);
      this.chart.plotArea.addAnnotationView(annotation.getView(), annotation.getLayer());
   }

   public void clearAll() {
      this.removeAnnotations(new ArrayList<>(this.annotations));
   }

   public final void bindHandle(Annotation annotation) {
      ListenerHandle handle = annotation.addListener(this.listener);
      // put replaces any handle already stored for the same annotation.
      this.annotationHandles.put(annotation, handle);
   }

   @SuppressWarnings({"UnnecessaryLocalVariable"})
   public final int measureWidth(Annotation annotation) {
      // Stays 0 when the annotation has no x range, so a layout params width of 0 then yields a
      // zero width.
      int width = 0;
      if (annotation.getXRange() != null) {
         double x1 = annotation.getXAxis().toDouble(annotation.getXRange().getStart());
         double x2 = annotation.getXAxis().toDouble(annotation.getXRange().getEnd());
         CoordinateCalculator xCoordinateCalculator = annotation.getXAxis().coordinateCalculator;
         PlotArea plotArea = this.chart.plotArea;
         double cx1 = xCoordinateCalculator.toPixel(x1, plotArea.viewportSize, plotArea.viewportOffset);
         CoordinateCalculator researchCC = annotation.getXAxis().coordinateCalculator;
         PlotArea plotArea2 = this.chart.plotArea;
         double cx2 = researchCC.toPixel(x2, plotArea2.viewportSize, plotArea2.viewportOffset);
         // Rounded pixel span of the range, e.g. start at 40.3 px and end at 160.6 px gives
         // round(120.3) = 120; it is negative if the end maps left of the start.
         width = (int)Math.round(cx2 - cx1);
      }
      return width;
   }

   @SuppressWarnings({"UnnecessaryLocalVariable"})
   public final int measureHeight(Annotation annotation) {
      int height = 0;
      if (annotation.getYRange() != null) {
         double y1 = annotation.getYAxis().toDouble(annotation.getYRange().getStart());
         double y2 = annotation.getYAxis().toDouble(annotation.getYRange().getEnd());
         CoordinateCalculator yCoordinateCalculator = annotation.getYAxis().coordinateCalculator;
         PlotArea plotArea = this.chart.plotArea;
         double cy1 = yCoordinateCalculator.toPixel(y1, plotArea.viewportSize, plotArea.viewportOffset);
         CoordinateCalculator yCoordinateCalculator2 = annotation.getYAxis().coordinateCalculator;
         PlotArea plotArea2 = this.chart.plotArea;
         double cy2 = yCoordinateCalculator2.toPixel(y2, plotArea2.viewportSize, plotArea2.viewportOffset);
         // Subtracts in the opposite order to measureWidth, so the height is positive when the end
         // maps to a smaller pixel y: start at 300 px and end at 100 px gives 200.
         height = (int)Math.round(cy1 - cy2);
      }
      return height;
   }

   public final void checkSameChart(Annotation annotation) {
      // Both axes must report this chart; the message text is looked up from
      // AnnotationMustBeOnSameChart through the view's context.
      if (annotation.getXAxis().chart != this.chart || annotation.getYAxis().chart != this.chart) {
         throw new IllegalStateException(annotation.getView().getContext().getString(ChartStringIds.AnnotationMustBeOnSameChart));
      }
   }

   public class NoOpListener implements AnnotationEvents.Listener {
      public NoOpListener() {
      }
   }
}
