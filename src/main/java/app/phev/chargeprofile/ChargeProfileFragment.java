package app.phev.chargeprofile;

import app.charge.sync.ChargeInfo;
import app.chart.DateTimeAxis;
import app.chart.DefaultChartView;
import app.chart.LineSeries;
import app.chart.NumberAxis;
import app.chart.sample.ChargeSample;
import app.chart.series.SampleSeries;
import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.map.touch.SampleTouchListener;
import app.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.util.List;

/**
 * The charge profile: a chart of the state of charge over time while the car charges, from the
 * stored PHEV data. The x axis is time, the y axis the charge level in percent, each titled, with
 * the tick frequencies and high paddings the data carries. Four lines show the profile: the charge so
 * far, the estimate up to full charge (dashed), the time at full charge, and the departure time
 * as an upright marker. A tap near a point of the profile shows its time and level in a popup.
 * Opened from the PHEV screen's Charge Profile button while charging.
 */
public class ChargeProfileFragment extends BaseFragment {

	public final Logger logger = new Logger(ChargeProfileFragment.class);

	/** Dash pattern of the estimated segment, in density-independent pixels on and off. */
	public static final float[] ESTIMATE_DASHES = { 6, 4 };

	public DefaultChartView chart;
	public DateTimeAxis xAxis;
	public NumberAxis yAxis;
	public LineSeries currentSeries;
	public LineSeries estimatedSeries;
	public LineSeries fullSeries;
	public LineSeries departureSeries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		logger.logWarn("onCreateView");

		LinearLayout rootView = new LinearLayout(getActivity());
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView title = new TextView(getActivity());
		title.setText(R.string.label_charge_profile);
		title.setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);
		rootView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		chart = new DefaultChartView(getActivity());
		rootView.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		drawChargeProfile(SessionManager.PhevPreferences.getPhevData());
		return rootView;
	}

	/**
	 * Sets up the axes from the charge data's tick frequencies and paddings, adds the four
	 * segments as line series and listens for taps on the profile's points. Without data the
	 * chart stays empty.
	 */
	public void drawChargeProfile(ChargeInfo info) {
		xAxis = new DateTimeAxis();
		yAxis = new NumberAxis();
		if (info == null) {
			logger.logWarn("No charge data to draw");
			return;
		}
		xAxis.setMajorTickFrequency(info.getXMajorTickFreq());
		xAxis.setRangePaddingHigh(info.getXPaddingHigh());
		yAxis.setMajorTickFrequency(info.getYMajorTickFreq());
		yAxis.setRangePaddingHigh(info.getYPaddingHigh());

		currentSeries = addSegment(info.getCurrentChargePoints());
		estimatedSeries = addSegment(info.getEstimatedChargePoints());
		fullSeries = addSegment(info.getFullChargePoints());
		departureSeries = addSegment(info.getDeparturePoints());
		xAxis.getTitle().setText(R.string.label_time);
		yAxis.getTitle().setText(R.string.label_state_of_charge);

		// in density-independent pixels: the series drawer scales them by the density
		estimatedSeries.getStyle().getNormalStyle().dashPattern.set(ESTIMATE_DASHES.clone());
		estimatedSeries.getStyle().setColor(currentSeries.getStyle().color.value);

		chart.setTouchListener(new SampleTouchListener(getActivity(), info.getTotalChargePoints(),
				info.getXMajorTickFreq(), info.getYMajorTickFreq()));
		chart.refreshChart();
	}

	/** One segment of the profile as a line series on the chart's time and level axes. */
	public LineSeries addSegment(List<ChargeSample> samples) {
		LineSeries series = new LineSeries();
		series.setDataAdapter(new SampleSeries(samples));
		chart.addSeriesWithAxes(series, xAxis, yAxis);
		return series;
	}
}
