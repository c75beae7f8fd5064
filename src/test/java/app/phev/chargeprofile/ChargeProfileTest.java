/*
 * Opens the charge profile chart after signing in and loading the PHEV charge status from a local
 * TelematicsServer, then checks the chart against the charge data kept in SessionManager.
 * openChart goes through sign-in, the PHEV tab and the Charge Profile button. points and samples
 * turn chart series and stored samples into "time,level" strings so the two can be compared as
 * lists. One test checks the series contents and axis ranges, and the other taps the plot area and
 * expects the tap on a point to throw.
 */
package app.phev.chargeprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import app.charge.sync.ChargeInfo;
import app.chart.DataPoint;
import app.chart.LineSeries;
import app.chart.PlotArea;
import app.chart.sample.ChargeSample;
import app.common.SessionManager;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

/** The charge profile chart, opened from the PHEV tab with the stand-in's charging data. */
@RunWith(RobolectricTestRunner.class)
public class ChargeProfileTest {

	/**
	 * Started before each test and stopped after it, so every test binds port 8085 afresh.
	 */
	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Signed in, on the PHEV tab with the charge status in, Charge Profile clicked. */
	private ChargeProfileFragment openChart() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		SignedIn.phevTabWithStatus(menu, server);
		SignedIn.click(menu, "tag_phev_fragment", R.id.buttonChargeProfile);
		Fragment shown = SignedIn.shown(menu, "tag_charging_profile_fragment");
		// The found fragment goes into the failure message, so a wrong fragment or a missing one
		// (printed as "null") shows what was under the tag.
		assertTrue(String.valueOf(shown), shown instanceof ChargeProfileFragment);
		return (ChargeProfileFragment) shown;
	}

	private static List<String> points(LineSeries series) {
		List<String> out = new ArrayList<>();
		for (DataPoint p : series.data.points) {
			// Both coordinates are truncated to whole numbers, so x compares as epoch milliseconds
			// and y as the level; a point at x 1500.7, y 42.0 reads "1500,42".
			out.add((long) p.x + "," + (long) p.y);
		}
		return out;
	}

	private static List<String> samples(List<ChargeSample> samples) {
		List<String> out = new ArrayList<>();
		// A null list reads as empty, so a missing segment compares equal to a series with no
		// points.
		for (ChargeSample s : samples == null ? new ArrayList<ChargeSample>() : samples) {
			out.add(s.getTimestamp().getTime() + "," + s.getLevel());
		}
		return out;
	}

	@Test
	public void chartHoldsTheProfileAndItsRanges() throws Exception {
		ChargeProfileFragment profile = openChart();
		ChargeInfo info = SessionManager.PhevPreferences.getPhevData();
		// At least two current samples must exist; the tap test also takes the one at index 1.
		assertTrue(info.getCurrentChargePoints().size() > 1);

		assertEquals(samples(info.getCurrentChargePoints()), points(profile.currentSeries));
		assertEquals(samples(info.getEstimatedChargePoints()), points(profile.estimatedSeries));
		assertEquals(samples(info.getFullChargePoints()), points(profile.fullSeries));
		// no departure time is set for the account: its marker has no points
		assertEquals(null, info.getDeparturePoints());
		assertTrue(points(profile.departureSeries).isEmpty());

		long minTime = Long.MAX_VALUE, maxTime = Long.MIN_VALUE;
		int minLevel = Integer.MAX_VALUE, maxLevel = Integer.MIN_VALUE;
		// The expected ranges span the current, estimated and full samples only; departure points
		// are null here and are left out.
		for (List<ChargeSample> segment : List.of(info.getCurrentChargePoints(), info.getEstimatedChargePoints(),
				info.getFullChargePoints())) {
			for (ChargeSample s : segment) {
				minTime = Math.min(minTime, s.getTimestamp().getTime());
				maxTime = Math.max(maxTime, s.getTimestamp().getTime());
				minLevel = Math.min(minLevel, s.getLevel());
				maxLevel = Math.max(maxLevel, s.getLevel());
			}
		}
		// The lower ends sit exactly on the smallest time and level, and only the upper ends get
		// ChargeInfo's high padding: levels 20 to 80 with a padding of 10 give a y axis from 20 to
		// 90.
		assertEquals(minTime, profile.xAxis.range.minimum, 0);
		assertEquals(maxTime + info.getXPaddingHigh().toMillis(), profile.xAxis.range.maximum, 0);
		assertEquals(minLevel, profile.yAxis.range.minimum, 0);
		assertEquals(maxLevel + info.getYPaddingHigh(), profile.yAxis.range.maximum, 0);
		// A positive width shows the plot area has been measured and laid out.
		assertTrue(profile.chart.plotArea.plotRect.width() > 0);
	}

	@Test
	public void tapOnAPointReachesThePremiumLicenceGate() throws Exception {
		ChargeProfileFragment profile = openChart();
		ChargeSample sample = SessionManager.PhevPreferences.getPhevData().getCurrentChargePoints().get(1);
		PlotArea plotArea = profile.chart.plotArea;
		// The pixel position comes from the same axes the chart draws with, so the tap lands on
		// the plotted sample.
		float x = (float) profile.xAxis.toPixels(sample.getTimestamp());
		float y = (float) profile.yAxis.toPixels(sample.getLevel());
		// Child count before the taps, to show the gate adds no view to the plot area.
		int children = plotArea.getChildCount();

		// away from every point nothing happens
		tap(plotArea, plotArea.plotRect.right - 1, plotArea.plotRect.top + 1);
		// The tap on the point must throw out of dispatchTouchEvent; its message is checked next.
		UnsupportedOperationException gate = assertThrows(UnsupportedOperationException.class, () -> tap(plotArea, x, y));

		assertEquals("This feature needs a premium chart licence.", gate.getMessage());
		// No annotation may have been added to the axis frame before the gate threw.
		assertTrue(profile.chart.getAxisFrame().annotations.isEmpty());
		assertEquals(children, plotArea.getChildCount());
	}

	/**
	 * A down and then an up 50 ms later at the same point, both sharing one down time, as a short
	 * tap would send.
	 */
	private static void tap(PlotArea plotArea, float x, float y) {
		long now = SystemClock.uptimeMillis();
		plotArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		plotArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
