/*
 * Shows a popup for one chart point and keeps it horizontally within the bounds of its chart
 * element. showInfoWindow inflates a view with the formatted time and integer value, then adds it
 * through the element's AnnotationManager. After the first layout pass, when the view's size is
 * known, it computes new bounds and applies them. Below API 11 it uses a zero-length translate
 * animation; from API 11 it sets the view's edges directly. The constructor converts 5 dp margins
 * to pixels once, and computeBounds uses them.
 */
package app.map.infowindow;

import app.chart.AnnotationManager;
import app.chart.ChartElement2;
import app.common.AppConstants;
import app.common.AppUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.io.File;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class InfoWindowPresenter
{
	public Context  context      = null;
	public int      xMargin      = 0;
	public int      yMargin      = 0;

	
	public InfoWindowPresenter(Context newContext)
	{
		context = newContext;

		// At density 2.0 each margin is (int)(5 × 2.0 + 0.5) = 10 px.
		xMargin = toPixels(context, 5);
		yMargin = toPixels(context, 5);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 gives
	 * (int)(4.5 + 0.5) = 5. A null context or a non-positive dp value returns 0.
	 */
	public final int toPixels(Context context, int dipValue) 
	{
		int result = 0;

		if ((context != null
		&&   dipValue > 0))
		{
		    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		    result = (int) ((dipValue * metrics.density) + 0.5f);
		}
		
		return result;
	}

	/**
	 * Vertically, a view whose top lies below half its own height is raised by the margin plus
	 * half its height. For example, top 200, bottom 300, height 100 and margin 10 give top 140 and
	 * bottom 240. Otherwise the view is pinned to top 0 with its own height.
	 */
	public final Rect computeBounds(ChartElement2 element, View infoView)
	{
		int  left          = infoView.getLeft();
		int  right         = infoView.getRight();
		int  top           = infoView.getTop();
		int  bottom        = infoView.getBottom();
		Rect outer         = element.getBounds();
		int  viewWidth     = infoView.getWidth();
		int  viewHeight    = infoView.getHeight();
		int  viewMidHeight = viewHeight / 2;
		
		if ((top > viewMidHeight))
		{
			top    -= yMargin + viewMidHeight;
			bottom -= yMargin + viewMidHeight;
		}
		else
		{
			top = 0;
			bottom = viewHeight;
		}
		
		// Keeps the window horizontally inside the Rect from element.getBounds(). Past its left
		// edge, the window starts one margin inside it. Past its right edge, it ends flush with it.
		// Only one side is corrected.
		if ((left < outer.left))
		{
			    // Example: with outer.left 0, margin 10, width 80 and left -20, the window becomes
			    // left 10 and right 90.
			    left  = outer.left + xMargin;
			right = outer.left + xMargin + viewWidth;
		}
		else
		if ((right > outer.right))
		{
			left  = outer.right - viewWidth;
			right = outer.right;
		}
		
		return new Rect(left, top, right, bottom);
	}
	
	public void showInfoWindow(final ChartElement2 element, Date xValue, double yValue)
	{
		AnnotationManager	annotationManager = element.getAxisFrame();
		String            	title    		  = context.getString(R.string.label_time);
		String 				value 			  = context.getString(R.string.label_state_of_charge);
		String 				percentage 		  = context.getString(R.string.percentage);
		String  			timeStamp         = AppConstants.timeFormat.format(xValue);
		final View        	infoView       	  = View.inflate(context, R.layout.customview_shinobi_infowindow, null);
		//set font to custom info window text view
		AppUtils.applyBodyFontToGroup(context,(ViewGroup)infoView);

		((TextView) infoView.findViewById(R.id.annotation_title)).setText(title + java.io.File.pathSeparator + " " + timeStamp);
		((TextView) infoView.findViewById(R.id.annotation_description)).setText(value + java.io.File.pathSeparator + " " + (int)(yValue) + percentage);

		// The annotation is added before the view has been laid out, so its size is still unknown;
		// placement waits for the layout listener below.
		annotationManager.addAnnotation(infoView, xValue, Double.valueOf(yValue), element.getXAxis(), element.getYAxis());

		if ((infoView.getViewTreeObserver().isAlive()))
		{
			infoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				@SuppressLint("NewApi")
				public void onGlobalLayout()
				{
					Rect infoWindowBounds = computeBounds(element, infoView);
					
					// The listener removes itself before repositioning, so bounds are applied
					// once, on the first layout pass only.
					if ((android.os.Build.VERSION.SDK_INT < 11))
					{
						infoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						
						animate(infoView, infoWindowBounds);
					}
					else
					{
						infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						
						setBounds(infoView, infoWindowBounds);
					}
				}
			});
		}
	}

	@TargetApi(8)
	public final void animate(final View infoView, final Rect infoWindowBounds)
	{
		// A duration of 0 with fill-after moves the view instantly and keeps it drawn at the end
		// offset; its layout edges are not changed.
		TranslateAnimation translateAnimation = new TranslateAnimation(infoView.getLeft(),  
																	   infoWindowBounds.left - infoView.getLeft(),  
																	   infoView.getTop(),  
																	   infoWindowBounds.top  - infoView.getTop()); 
		                        
		translateAnimation.setDuration(0);
		translateAnimation.setFillAfter(true);
		
		infoView.startAnimation(translateAnimation);
	}

	@TargetApi(11)
	public final void setBounds(final View infoView, final Rect infoWindowBounds)
	{
		// Sets all four layout edges directly from the computed Rect; these setters need API 11,
		// matching the annotation.
		infoView.setLeft(infoWindowBounds.left);
		infoView.setTop(infoWindowBounds.top);
		infoView.setRight(infoWindowBounds.right);
		infoView.setBottom(infoWindowBounds.bottom);
	}
}
