package app.ui.autofit;

import app.resources.AutofitTextStyleables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Measures text with its own TextPaint, so the fitting search never changes the view's paint until
 * the final setTextSize.
 */
public class AutofitHelper
{
	public TextView textView;
	
	public TextPaint textPaint;
	
	public float textSize;
	public float minTextSize;
	
	public float maxTextSize;
	
	public float precision;
	
	public int maxLines;
	
	public boolean sizeToFit;
	
	/**
	 * True only while autofit runs; setTextSize ignores calls made during that time.
	 */
	public boolean recalculating;
	
	/**
	 * Created on the first addListener call; null means nobody is listening.
	 */
	public ArrayList<OnTextResizeListener> listeners;
	
	public AutofitHelper(TextView textView)
	{
		// 8 scaled pixels in px; at a scaledDensity of 2.0 this is 16 px, which becomes the
		// starting minTextSize.
		float minTextSize = 8 * textView.getContext().getResources().getDisplayMetrics().scaledDensity;
		
		this.textView = textView;
		this.textPaint = new TextPaint();
		
		// setTextSizePx never calls autofit, so nothing is resized while the helper is being
		// built.
		setTextSizePx(textView.getTextSize());
		
		this.maxLines = maxLinesOf(textView);
		
		this.minTextSize = minTextSize;
		this.maxTextSize = this.textSize;
		this.precision = 0.5f;
	}
	
	/* Static Methods */
	
	/**
	 * Returns the max size the text in text view can be while still fitting
	 * within the view.
	 * 
	 * @param text
	 * 		the text.
	 * @param textPaint
	 * 		the view's text paint.
	 * @param targetWidth
	 * 		the view's target width.
	 * @param maxLines
	 * 		the max lines the text can span.
	 * @param low
	 * 		the low end of the recursive search range.
	 * @param high
	 * 		the high end of the recursive search range.
	 * @param precision
	 * 		the amount of precision used to calculate the correct text size.
	 * @param displayMetrics
	 * 		the display metrics of the current device.
	 * @return
	 * 		the max size the text can be while still fitting in the view.
	 */
	public static float findMaxTextSize(CharSequence text, TextPaint textPaint,
			float targetWidth, int maxLines, float low, float high, float precision,
			DisplayMetrics displayMetrics)
	{
		// Binary search over text sizes in px; with low 0 and high 40, 20 is tried first.
		float mid = (low + high) / 2f;
		int lineCount = 1;
		StaticLayout layout = null;

		// COMPLEX_UNIT_PX returns mid unchanged, so the paint size is exactly mid pixels.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
		
		// Single-line text needs no layout: lineCount stays 1 and the width is measured directly
		// below.
		if (maxLines != 1)
		{
			// Wraps at targetWidth with a spacing multiplier of 1.0 and no added spacing;
			// countLines uses the same settings, so both methods produce the same line counts.
			layout = new StaticLayout(text, textPaint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			lineCount = layout.getLineCount();
		}
		
		// Too many lines at this size, so only smaller sizes remain.
		if (lineCount > maxLines)
		{
			if (high - low < precision)
				return low;
			return findMaxTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
		}
		else if (lineCount < maxLines)
            return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
		else
		{
			// Widest line at size mid; comparing it with targetWidth picks which half to search
			// next.
			float maxWidth = 0;
			
			if (maxLines == 1)
				maxWidth = textPaint.measureText(text, 0, text.length());
			else
			{
				// layout is non-null here, because this branch only builds one when maxLines != 1.
				for (int i = 0; i < lineCount; i++)
				{
					if (layout.getLineWidth(i) > maxWidth)
						maxWidth = layout.getLineWidth(i);
				}
			}
			
			// Stop once the search range is narrower than the precision
			if (high - low < precision)
				return low;
			else if (maxWidth > targetWidth)
				return findMaxTextSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
			else if (maxWidth < targetWidth)
				return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
			else
				return mid;
		}
	}
	
	/**
	 * Returns the number of lines required to fit the text.
	 * 
	 * @param text
	 * 		the text.
	 * @param textPaint
	 * 		the view's TextPaint.
	 * @param textSize
	 * 		the size of the text.
	 * @param targetWidth
	 * 		the width of the view.
	 * @param displayMetrics
	 * 		the current device's screen metrics.
	 * @return
	 * 		the number of lines required to fit the text.
	 */
	public static int countLines(CharSequence text, TextPaint textPaint,
			float textSize, float targetWidth, DisplayMetrics displayMetrics)
	{
		// Leaves textPaint set to textSize; callers that reuse the paint see that size afterwards.
		textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));

        StaticLayout layout =
            new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return layout.getLineCount();
	}
	
	/* Static Generators */
	
	/**
	 * Creates an instance of AutofitHelper for the specified TextView.
	 * 
	 * @param view
	 * 		the view associated with the AutofitHelper.
	 * @return
	 * 		an instance of AutofitHelper with default values.
	 */
	public static AutofitHelper create(TextView view)
	{
		// No attributes and style 0, so only the constructor defaults apply, followed by
		// setEnabled(true).
		return createFromAttributes(view, null, 0);
	}
	
	/**
	 * Creates an instance of AutofitHelper that takes values defined through an
	 * XML file. Each attribute is sourced from the AutofitTextView styleable.
	 * <p/>
	 * The two simplest values to prepare include
	 * <ul>
	 *     <li>sizeToFit (true or false)</li>
	 *     <li>minTextSize</li>
	 * </ul>
	 *  
	 * @param textView
	 * 		the view associated with the AutofitHelper.
	 * @param attributeSet
	 * 		the XML attributes of the view.
	 * @param defaultStyleAttrib
	 * 		the default style for this XML.
	 * @return
	 * 		an instance of AutofitHelper associated with the set XML.
	 */
	public static AutofitHelper createFromAttributes(TextView textView,
			AttributeSet attributeSet, int defaultStyleAttrib)
	{
		AutofitHelper helper = new AutofitHelper(textView);
		
		boolean sizeToFit = true;
		
		if (attributeSet != null)
		{
			Context context = textView.getContext();
			// Fallback values for attributes that the XML leaves unset.
			int minTextSizeDef = (int)helper.getMinTextSize();
			float precisionDef = helper.getPrecision();
			
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
					AutofitTextStyleables.AutofitTextView, defaultStyleAttrib, 0);
			
			sizeToFit = typedArray.getBoolean(AutofitTextStyleables.AutofitTextView_sizeToFit, true);
			
			// getDimensionPixelSize rounds the dimension to whole pixels.
			int minTextSizeValue = typedArray.getDimensionPixelSize(
					AutofitTextStyleables.AutofitTextView_minTextSize, minTextSizeDef);
			
			float precisionValue = typedArray.getFloat(
					AutofitTextStyleables.AutofitTextView_precision, precisionDef);
			
			// Recycle only after the last read; the TypedArray must not be used afterwards.
			typedArray.recycle();
			
			helper.setMinTextSizePx(minTextSizeValue);
			helper.setPrecision(precisionValue);
		}

		// sizeToFit starts out false, so passing true here always triggers the first autofit.
		helper.setEnabled(sizeToFit);
		
		return helper;
	}
	
	/* Public Static Methods */
	
	/**
	 * Resizes a TextView to fit its bounds.
	 * 
	 * @param textView
	 * 		the view/widget.
	 * @param textPaint
	 * 		the view's TextPaint (which may or may not be the views).
	 * @param minTextSize
	 * 		the min text size (if the resizing causes a font size below this
	 * 		mark then there will still be text overflow).
	 * @param maxTextSize
	 * 		the max text size to adjust to. This acts as the starting point
	 * 		of the algorithm.
	 * @param maxLines
	 * 		the max lines for a view of this kind. This value is set by
	 * 		{@link #maxLinesOf(TextView)}.
	 * @param precision
	 * 		the amount of precision that will be used to fit the text to the
	 * 		view. The lower the number the more precise.
	 */
	public static void autoSizeText(TextView textView, TextPaint textPaint,
			float minTextSize, float maxTextSize, int maxLines, float precision)
	{
		// Zero, negative and Integer.MAX_VALUE limits give no usable line count, so the current
		// size is kept.
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE)
			return;
		
		// Width left for text. An unmeasured view reports 0 width, so it returns early here.
		int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

		if (targetWidth <= 0)
			return;

		CharSequence text = textView.getText();
		
		TransformationMethod transformationMethod = textView.getTransformationMethod();

		// Measure the text as it is displayed, not as it is stored.
		if (transformationMethod != null)
			text = transformationMethod.getTransformation(text, textView);
		
		Context context = textView.getContext();
		// With no context, the system display metrics are used instead.
		Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
		
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
	
		// Copies the view's typeface and flags, so measurements match what the view will draw.
		textPaint.set(textView.getPaint());
		textPaint.setTextSize(maxTextSize);

        // Search only if the text overflows at maxTextSize: too wide on a single line, or more
        // lines than allowed.
        if ((maxLines == 1
                && textPaint.measureText(text, 0, text.length()) > targetWidth)
            || countLines(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines)
            maxTextSize = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0, maxTextSize, precision, displayMetrics);

        // The floor wins over fitting, so text may still overflow at minTextSize.
        if (maxTextSize < minTextSize)
            maxTextSize = minTextSize;

		// Set in px, since every size here has already been converted.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
	}
	
	/**
	 * Returns the max number of set lines that belong to a view.
	 * 
	 * @param textView
	 * 		the view.
	 * @return
	 * 		returns the max number of lines set to a view.
	 */
	public static int maxLinesOf(TextView textView)
	{
		TransformationMethod transformationMethod = textView.getTransformationMethod();
		
		// Single-line mode always counts as 1. getMaxLines needs API 16; below that, -1 makes
		// autoSizeText do nothing.
		return ((transformationMethod != null) && (transformationMethod instanceof SingleLineTransformationMethod)) ?
				1
				:
				(Build.VERSION.SDK_INT >= 16) ? textView.getMaxLines() : -1;
	}
	
	/* Public Methods */
	
	/**
	 * Sets the max text size for the view and refreshes the view.
	 * 
	 * @param maxTextSize
	 * 		the new max text size.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setMaxTextSize(float maxTextSize)
	{
		// The value is read as sp and converted to px.
		return setMaxTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
	}
	
	/**
	 * Sets the max lines the text can span.
	 * 
	 * @param maxLines
	 * 		the max lines the view's text can span.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setMaxLines(int maxLines)
	{
		// Refits only when the value actually changes.
		if (this.maxLines != maxLines)
		{
			this.maxLines = maxLines;
			autofit();
		}

		return this;
	}
	
	/**
	 * Sets the max text size for the view using the specified unit. The view is then updated.
	 * 
	 * @param unit
	 * 		the unit of this value to be utilized as.
	 * @param maxTextSize
	 * 		the new max text size of the view.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setMaxTextSizeUnit(int unit, float maxTextSize)
	{
		Context context = textView.getContext();
		Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
		
		// Converted to px first; for example, 2 dp at a density of 1.5 gives 3 px.
		setMaxTextSizePx(TypedValue.applyDimension(unit, maxTextSize, resources.getDisplayMetrics()));
		return this;
	}
	
	/**
	 * Adds a listener to the current list of resize listeners. If the size
	 * hasn't changed then the listener isn't notified.
	 * 
	 * @param listener
	 * 		the listener to add.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper addListener(OnTextResizeListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList<OnTextResizeListener>();
		
		// Duplicates are not checked, so a listener added twice is notified twice.
		listeners.add(listener);
		return this;
	}
	
	/**
	 * Sets whether to resize the text to fit its container or not.
	 * 
	 * @param enabled
	 * 		whether to use the view's set properties to automatically size itself
	 * 		to its set minimum and maximum sizes.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setEnabled(boolean enabled)
	{
		// Does nothing when the value is unchanged.
		if (sizeToFit != enabled)
		{
			sizeToFit = enabled;
			
			if (sizeToFit)
				autofit();
			else
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		return this;
	}
	
	/**
	 * Forces a recalculation of the text within this view's bounds. This is automatically
	 * called whenever a change is made to any attributes stored.
	 * <p/>
	 * This method is only necessary if the view is re-sized or a setting has not been
	 * set.
	 */
	public void autofit()
	{
		// Read before resizing, so listeners receive both the old and the new size.
		float originalSize = textView.getTextSize();
		
		recalculating = true;
		
		autoSizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
		
		recalculating = false;
		
		float newSize = textView.getTextSize();

		// Exact float comparison; listeners fire only when the size really changed.
		if (newSize != originalSize)
			notifyTextSizeChanged(newSize, originalSize);
	}
	
	/**
	 * Notifies all listeners that the size of the text changed.
	 * 
	 * @param newSize
	 * 		the new size of the text.
	 * @param oldSize
	 * 		the original size of the text.
	 */
	public final void notifyTextSizeChanged(float newSize, float oldSize)
	{
		// No listener has been added yet.
		if (listeners == null)
			return;
		
		// Adding a listener from inside onTextResize throws ConcurrentModificationException during
		// this loop.
		for (OnTextResizeListener listener : listeners)
			listener.onTextResize(newSize, oldSize);
	}
	
	/**
	 * Returns the max text size currently set to this AutofitHelper.
	 * 
	 * @return
	 * 		the max text size.
	 */
	public float getMaxTextSize()
	{
		return maxTextSize;
	}
	
	/**
	 * Sets the min text size for the view.
	 * 
	 * @param minTextSize
	 * 		the new min text size.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setMinTextSize(float minTextSize)
	{
		// The value is read as sp and converted to px.
		return setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	}
	
	/**
	 * Sets the min text size for the view using the given unit.
	 * 
	 * @param unit
	 * 		the unit to measure size.
	 * @param minTextSize
	 * 		the new min text size.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setMinTextSizeUnit(int unit, float minTextSize)
	{
		Context context = textView.getContext();
		Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
		
		// applyDimension scales by the unit; for example, 10 sp at a scaledDensity of 2.0 gives 20
		// px.
		setMinTextSizePx(TypedValue.applyDimension(unit, minTextSize, resources.getDisplayMetrics()));
		return this;
	}
	
	/**
	 * Returns the min text size currently set.
	 * 
	 * @return
	 * 		the min text size.
	 */
	public float getMinTextSize()
	{
		return minTextSize;
	}
	
	/**
	 * Sets the precision used to fit the text.
	 * 
	 * @param precision
	 * 		the new precision.
	 * @return
	 * 		the same instance of this AutofitHelper (for chaining methods).
	 */
	public AutofitHelper setPrecision(float precision)
	{
		// Refits only when the value actually changes.
		if (this.precision != precision)
		{
			this.precision = precision;
			autofit();
		}
		
		return this;
	}
	
	/**
	 * Sets the size the text has while autofit is off, using the given unit.
	 * 
	 * @param unit
	 * 		the unit to measure size.
	 * @param size
	 * 		the new text size.
	 */
	public void setTextSize(int unit, float size)
	{
		// Calls made while autofit is running leave the size unchanged.
		if (recalculating)
			return;
		
		Context context = textView.getContext();
		Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
		
		setTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
	}
	
	/**
	 * Returns the precision applied to the view.
	 * 
	 * @return
	 * 		the precision.
	 */
	public float getPrecision()
	{
		return precision;
	}
	
	/**
	 * Sets the max text size for the view immediately. A refresh is then applied to the view,
	 * which may cause the view's text bounds and size to change.
	 * 
	 * @param maxTextSize
	 * 		the new max text size.
	 */
	public final void setMaxTextSizePx(float maxTextSize)
	{
		// Exact comparison; an equal value skips the refit.
		if (maxTextSize != this.maxTextSize)
		{
			this.maxTextSize = maxTextSize;
			autofit();
		}
	}
	
	/**
	 * Sets the min text size for the view immediately.
	 * 
	 * @param minTextSize
	 * 		the new min text size.
	 */
	public final void setMinTextSizePx(float minTextSize)
	{
		// Refits only when the px value actually changes.
		if (minTextSize != this.minTextSize)
		{
			this.minTextSize = minTextSize;
			autofit();
		}
	}
	
	/**
	 * Sets the text size for the view immediately.
	 * 
	 * @param size
	 * 		the new text size.
	 */
	public final void setTextSizePx(float size)
	{
		// Unlike the other setters, this does not refit; the new size shows when autofit is
		// turned off.
		if (this.textSize != size)
			this.textSize = size;
	}
	
	/* Interfaces */
	
	/**
	 * The main interface to listen to any changes to the text size associated with
	 * this AutofitHelper.
	 */
	public static interface OnTextResizeListener
	{
		/**
		 * Called when the text size changed.
		 * 
		 * @param textSize
		 * 		the new text size.
		 * @param oldTextSize
		 * 		the old text size.
		 */
		public void onTextResize(float textSize, float oldTextSize);
	}

}
