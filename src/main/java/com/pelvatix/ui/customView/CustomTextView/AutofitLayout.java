/*
 * Wraps a FrameLayout so that each child added to it gets an AutofitHelper, which fits the child's
 * text size. Whichever constructor runs reads the enabled flag, the minimum text size and the
 * precision once from the AutofitTextView styleable attributes. Each later addView then applies
 * those stored values to the new child's helper. Helpers are kept in a weak map keyed by the child
 * view.
 */
package com.pelvatix.ui.customView.CustomTextView;

import app.resources.AutofitTextStyleables;
import app.ui.autofit.AutofitHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {
    public float minTextSize;
    public float precision;
    public boolean autofitEnabled;

    /**
     * Weak keys let the map entry for a child be collected once nothing else refers to that child,
     * with no explicit removal.
     */
    public WeakHashMap<View, AutofitHelper> viewHelpers;

    public AutofitLayout(Context context) {
        super(context);

        viewHelpers = new WeakHashMap<View, AutofitHelper>();
        applyAttributes(context, null, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewHelpers = new WeakHashMap<View, AutofitHelper>();
        applyAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewHelpers = new WeakHashMap<View, AutofitHelper>();
        applyAttributes(context, attrs, defStyleAttr);
    }

    public final void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // -1 means not set: addView applies precision and minimum size only when they are above
        // zero, so these defaults leave the helper's own values in place.
        float defaultMinTextSize = -1;
        float defaultPrecision = -1;
        boolean defaultEnabled = true;

        if(attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AutofitTextStyleables.AutofitTextView, defStyle, 0);

            defaultEnabled = a.getBoolean(AutofitTextStyleables.AutofitTextView_sizeToFit, true);
            // Converted to whole pixels, which matches the COMPLEX_UNIT_PX unit used in addView;
            // for example, 12sp at a scaled density of 2 becomes 24.
            defaultMinTextSize = a.getDimensionPixelSize(AutofitTextStyleables.AutofitTextView_minTextSize, -1);
            defaultPrecision = a.getFloat(AutofitTextStyleables.AutofitTextView_precision, -1);
            a.recycle();
        }

        autofitEnabled = defaultEnabled;
        minTextSize = defaultMinTextSize;
        precision = defaultPrecision;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Every child must be a TextView, since this cast throws ClassCastException for any other
        // view type.
        TextView tv = (TextView)child;
        AutofitHelper helper = AutofitHelper.create(tv);
        helper.setEnabled(autofitEnabled);

        if(precision > 0)
            helper.setPrecision(precision);

        if(minTextSize > 0)
            helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize);

        viewHelpers.put(tv, helper);
    }
}
