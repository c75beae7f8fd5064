/*
 * Sets a view's background with the setter the running API level offers.
 */
package app.chart;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Sets a view's background drawable on every API level.
 */
public final class ViewBackground {

	private ViewBackground() {
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// setBackground exists from Jelly Bean (API 16) on; older devices need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
