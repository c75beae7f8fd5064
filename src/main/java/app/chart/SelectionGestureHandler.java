package app.chart;

import android.graphics.PointF;

/**
 * This class handles all user gestures that result in selection
 */
public class SelectionGestureHandler implements ChartElement2.GestureListener 
{
	// <editor-fold defaultstate="collapsed" desc="Fields">
	public final ChartView chart;
	/**
	 * The hit tester works over the same chart that this handler updates.
	 */
	public final HitTester hitTester;
	public boolean multiSelect;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public SelectionGestureHandler(ChartView chart)
	{
		this.chart = chart;
		this.hitTester = new HitTester(chart);
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="ChartElement2.GestureListener">
	@Override
	public void onTap(ChartElement2 element, PointF point) 
	{
		// Only a tap changes selection; all the other gestures are ignored.
		handleTap(point);
	}

	@Override
	public void onDoubleTap(ChartElement2 element, PointF position) 
	{
	}

	@Override
	public void onPress(ChartElement2 element, PointF downPoint) 
	{
	}

	@Override
	public void onPointerMove(ChartElement2 element, PointF position) 
	{
	}

	@Override
	public void onLongTouch(ChartElement2 element, PointF position) 
	{
		
	}

	@Override
	public void onFlick(ChartElement2 element, PointF position) 
	{
	}

	@Override
	public void onScroll(ChartElement2 element, PointF downPos,	boolean wasDoubleTap, PointF currentPosition) 
	{
		
	}

	@Override
	public void onFling(ChartElement2 element, PointF touchTracker, boolean wasDoubleTap, PointF currentPosition) 
	{	
	}

	@Override
	public void onGesture(ChartElement2 element, PointF origin, PointF zoom, PointF currentPosition) 
	{
	}

	@Override
	public void onDrag(ChartElement2 element, PointF origin, PointF zoom) 
	{
	}

	@Override
	public void onZoom(ChartElement2 element, PointF origin, PointF zoom) 
	{
	}
	
	@Override
	public void onTouchMove(ChartElement2 element, PointF origin, PointF zoom) 
	{
	}
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Methods">
    public final void handleTap(PointF position) 
    {
        // Pie charts select through marker hits; other charts select through series hits.
        if (chart.containsPieSeries())
        {
        	handleAnnotationTap(position);
        }
        else
        {
        	this.handleSelection(position);
        }
    }
    
    /**
     * Takes care of selecting the series region that was touched, if its selection mode is on
     * @param p The position of the touch
     */
    public final void handleSelection(PointF p) 
    {
    	// Only series whose selection mode is not NONE are considered.
    	ChartElement.Hit item = hitTester.hitTest(p, HitTester.Filter.SELECTION_MODE_NOT_NONE);
        if (!ChartElement.Hit.isValid(item))
        {
        	return;
        }

        // This cast assumes that a non-pie chart only reports CartesianSeries hits.
        CartesianSeries series = (CartesianSeries) item.getSeries();
        DataPoint point = item.getDataPoint();
        boolean selected = true;

        switch (series.selectionMode)
        {
	        case POINT_SINGLE:	        
	        case POINT_MULTIPLE:
	        {
				// Lock in case the chart is re-rendering or series points are being changed
		        synchronized(ChartLock.LOCK)
		        {
			        // In single mode, selecting an unselected point first clears every other point
			        // of the series, so at most one stays selected. Tapping a point that is
			        // already selected deselects it in either mode.
			        if (series.selectionMode != ChartElement.SelectionMode.POINT_MULTIPLE && !point.selected)
			    	{
				    	// Unselect every other point of the series
				    	for (DataPoint p2 : series.data.points)
				    	{
				    		if (p2 == point)
				    		{
				    			continue;
				    		}
				    		
				    		series.setPointSelected(p2, false);
				    	}
			    	}
			        else if (point.selected)
			        {
			        	selected = false;
			        }

			        series.setPointSelected(point, selected);
		        }
	        	break;
	        }
	        case SERIES:
	        {
            	// Lock in case the chart is re-rendering or series points are being changed
		        synchronized(ChartLock.LOCK)
		        {
		            boolean multi = this.multiSelect;
		            if (!multi)
		            {
		            	if (series.seriesSelected)
		            	{
		            		series.setSelected(false);
		            		// This break leaves the switch, not just the if, so setSelected below
		            		// is skipped but the redraw still runs.
		            		break;
		            	}

	        	    	for (CartesianSeries s : this.chart.getCartesianSeries())
	        	    	{
	        	    		if (s == series)
	        	    		{
	        	    			continue;
	        	    		}
	        	    		
	        	    		s.setSelected(false);
	        	    	}
		            }
		            else
		            {
		            	// With multiSelect, the tap toggles this series and leaves the other
		            	// series as they are.
		            	if (series.seriesSelected)
		            	{
		            		selected = false;
		            	}
		            }

		            series.setSelected(selected);
		        }
	        	break;
	        }
	        default:
	        	break;
        }

        // The redraw below runs for every mode except NONE, even when nothing changed.
        if (series.selectionMode == ChartElement.SelectionMode.NONE)
        	return;

        this.chart.plotArea.markDirty();
        
        this.chart.plotArea.invalidate();
        this.chart.refreshChart();
    }

    /**
     * Toggles the selection of the marker at the user's tap position
     * @param p The position of the user's touch
     */
    public final void handleAnnotationTap(PointF p)
    {
    	// Only markers are hit-tested here, not series regions.
    	ChartElement.Hit item = hitTester.hitTestMarkers(p);
        if (!ChartElement.Hit.isValid(item))
        {
        	return;
        }
        
        LabelPlacement<?> annotationPlacement = (LabelPlacement<?>) item.getSeries();
        SeriesMarker m = (SeriesMarker) item.getDataPoint();
        switch (annotationPlacement.selectionMode)
        {
	        case POINT_SINGLE:	        
	        case POINT_MULTIPLE:
	        {
	        	// A tap flips the marker's current selection.
	        	boolean selected = !m.selected;
	        	applySelection(selected, annotationPlacement, m, annotationPlacement.selectionMode, true);
	        	break;
	        }
	        default:
	        	break;
        }
    }
    
    /**
     * Sets a marker's selection. The listener is told only if setPointSelected reported a change,
     * and only after ChartLock.LOCK is released.
     */
    public void applySelection(boolean selected, LabelPlacement<?> annotationPlacement, SeriesMarker marker, ChartElement.SelectionMode selectionMode, boolean animate)
    {
    	// Indicates whether items changed as a result of calling this method
        boolean changed = false;

    	// Lock in case the chart is re-rendering or series points are being changed
        synchronized (ChartLock.LOCK)
        {
        	ChartElement.SelectionMode mode = selectionMode;
			// This test reads the marker's current state, not the selected argument, so clearing
			// an unselected marker in single mode also clears all the others.
			if (mode == ChartElement.SelectionMode.POINT_SINGLE && !marker.selected)
			{
				// Selecting a point in single mode: unselect all other points
				int count = annotationPlacement.data.points.length;
				for (int i = 0; i < count; i++)
				{
					SeriesMarker mark = (SeriesMarker) annotationPlacement.data.points[i];
					if (mark == marker)
					{
						continue;
					}
					
					// The |= keeps changed true once any call has reported a change.
					changed |= annotationPlacement.setPointSelected(mark, false);
				}
			}

			changed |= annotationPlacement.setPointSelected(marker, selected);
        }

        if (changed)
        {
        	annotationPlacement.onPointSelectionChanged(marker, animate);
        }
    }
    // </editor-fold>
}
