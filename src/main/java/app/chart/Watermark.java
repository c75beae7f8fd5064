package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.lanmetor.mb.R;

/**
 * The mark a chart carries in the corner of its plot, drawn faintly over the data.
 */
public class Watermark extends TextView {

	public Watermark(Context context) {
		super(context);
		setText(R.string.sc_watermark);
		setTextColor(Color.argb(96, 0, 0, 0));
		setGravity(Gravity.LEFT | Gravity.TOP);
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
	}
}
