package app.resources;

import com.lanmetor.mb.R;

/**
 * The attributes of the auto-fitting text views (sizeToFit, minTextSize, precision): the
 * attribute array for obtainStyledAttributes and each attribute's index in it, as aapt generates
 * them from the AutofitTextView styleable.
 */
public class AutofitTextStyleables {

	public static final int[] AutofitTextView = R.styleable.AutofitTextView;

	public static final int AutofitTextView_minTextSize = R.styleable.AutofitTextView_minTextSize;

	public static final int AutofitTextView_precision = R.styleable.AutofitTextView_precision;

	public static final int AutofitTextView_sizeToFit = R.styleable.AutofitTextView_sizeToFit;
}
