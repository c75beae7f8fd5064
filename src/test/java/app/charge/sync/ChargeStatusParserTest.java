/*
 * Builds PHEV_RCS_DATA replies as JSON text, reads them with a plain Gson into RCSResponse, hands
 * the Data part to ChargeStatusParser.buildChargeStatus and checks the resulting ChargeInfo values
 * and chart point lists. Each test passes some Data members and a list of graph samples to parse,
 * which wraps them in the reply envelope; point writes one sample, CHARGING holds the members of a
 * charging car and CHARGING_POINTS five labelled samples.
 */
package app.charge.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.TimeFormatter;

import com.google.gson.Gson;
import com.library.verizon.feature.phev.rcsdata.RCSResponse;

import java.time.Instant;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChargeStatusParser.buildChargeStatus on PHEV_RCS_DATA replies in the stand-in's form. */
@RunWith(RobolectricTestRunner.class)
public class ChargeStatusParserTest {

	/**
	 * The zone-less sync text is compared with 2017-05-04T09:30:00Z below, so the tests expect it
	 * to be read as UTC.
	 */
	private static final String SYNC = "2017-05-04 09:30:00";

	/**
	 * Y is written as a quoted string although it is passed as an int, and Desc is left out when
	 * desc is null; for example point("T", 40, "chargeStart") gives
	 * {"X":"T","Y":"40","Desc":"chargeStart"}.
	 */
	private static String point(String x, int y, String desc) {
		return "{\"X\":\"" + x + "\",\"Y\":\"" + y + "\"" + (desc == null ? "" : ",\"Desc\":\"" + desc + "\"") + "}";
	}

	/**
	 * The lastSyncTime sample sits at the SYNC time and the fullCharge sample at CHARGING's
	 * EndOfChargeTime (11:30), with the level rising from 40 to 100.
	 */
	private static final String CHARGING_POINTS = point("2017-05-04T08:00:00Z", 40, "chargeStart") + ","
			+ point("2017-05-04T08:30:00Z", 50, "actual") + "," + point("2017-05-04T09:30:00Z", 60, "lastSyncTime") + ","
			+ point("2017-05-04T10:30:00Z", 80, "estimated") + "," + point("2017-05-04T11:30:00Z", 100, "fullCharge");

	/**
	 * data must be comma-separated members without braces, and an empty points string gives an
	 * empty DataCoordinate array.
	 */
	private static ChargeInfo parse(String data, String points) {
		String json = "{\"response\":{\"ResponseStatus\":\"Success\"},\"Data\":{" + data
				+ ",\"GraphData\":{\"DataCoordinates\":{\"DataCoordinate\":[" + points + "]}}}}";
		RCSResponse response = new Gson().fromJson(json, RCSResponse.class);
		return new ChargeStatusParser().buildChargeStatus(response.getData());
	}

	/**
	 * DepartureTimeStatus is left out so each test adds its own; RangeElectric 30 and RangeLiquid
	 * 420 are the numbers behind the total range checked below.
	 */
	private static final String CHARGING = "\"LastSyncTime\":\"" + SYNC + "\",\"ChargingActive\":\"Y\",\"StateOfCharge\":\"60\","
			+ "\"EndOfChargeTime\":\"2017-05-04T11:30:00Z\",\"RangeElectric\":\"30\",\"RangeLiquid\":\"420\",\"TankLevelPercent\":\"75\","
			+ "\"PrecondError\":\"0\"";

	@Test
	public void chargingReplyGivesTheValuesAndTheChartSegments() {
		ChargeInfo info = parse(CHARGING + ",\"DepartureTimeStatus\":\"0\"", CHARGING_POINTS);
		assertEquals(Date.from(Instant.parse("2017-05-04T09:30:00Z")), info.getLastSyncTime());
		assertEquals(Date.from(Instant.parse("2017-05-04T11:30:00Z")), info.getEndOfChargeTime());
		assertEquals("60", info.getSoc());
		assertEquals("Y", info.getChargingStatus());
		// The total range is the sum of the two ranges: 30 + 420 = 450.
		assertEquals("450", info.totalFuelRange);
		assertEquals("75", info.getTankLevel());
		assertEquals("0", info.getPrecondError());
		assertFalse(info.isDepartureTimeActive());
		// All five samples are kept in the total list, while the current, estimated and
		// full-charge lists each hold part of them.
		assertEquals(5, info.getTotalChargePoints().size());
		assertEquals(3, info.getCurrentChargePoints().size());
		assertEquals(3, info.getEstimatedChargePoints().size());
		// the full-charge sample plus the projected tail
		assertEquals(2, info.getFullChargePoints().size());
	}

	@Test
	public void notChargingReplyWithoutEndOfChargeKeepsTheLastSyncTime() {
		// With charging off, an empty EndOfChargeTime and no samples, the end of charge is
		// expected to be null and the current points an empty list rather than null.
		ChargeInfo info = parse("\"LastSyncTime\":\"" + SYNC + "\",\"ChargingActive\":\"N\",\"StateOfCharge\":\"35\","
				+ "\"EndOfChargeTime\":\"\",\"RangeElectric\":\"18\",\"RangeLiquid\":\"300\",\"PrecondError\":\"1\"", "");
		assertEquals(Date.from(Instant.parse("2017-05-04T09:30:00Z")), info.getLastSyncTime());
		assertEquals(null, info.getEndOfChargeTime());
		assertEquals("N", info.getChargingStatus());
		assertEquals("1", info.getPrecondError());
		assertTrue(info.getCurrentChargePoints().isEmpty());
	}

	@Test
	public void missingElectricRangeKeepsTheLiquidRangeAndTheDepartureTime() {
		// An empty RangeElectric reads as "0" and makes the total the "- -" placeholder instead of
		// 0 + 420; DepartureTime is shown even with no DepartureTimeStatus.
		ChargeInfo info = parse("\"LastSyncTime\":\"" + SYNC + "\",\"RangeElectric\":\"\",\"RangeLiquid\":\"420\","
				+ "\"DepartureTime\":\"2017-05-04T07:45:00Z\"", "");
		assertEquals("0", info.getElectricFuelRange());
		assertEquals("420", info.getLiquidFuelPercentage());
		assertEquals("- -", info.totalFuelRange);
		assertEquals(TimeFormatter.formatTime(Date.from(Instant.parse("2017-05-04T07:45:00Z"))), info.getDepartureTimeDisplay());
	}

	@Test
	public void missingLiquidRangeIsThePlaceholder() {
		// getLiquidFuelPercentage holds the liquid range here, "0" when empty; with no
		// DepartureTime the display is the "- -" placeholder.
		ChargeInfo info = parse("\"LastSyncTime\":\"" + SYNC + "\",\"RangeElectric\":\"30\",\"RangeLiquid\":\"\"", "");
		assertEquals("30", info.getElectricFuelRange());
		assertEquals("0", info.getLiquidFuelPercentage());
		assertEquals("- -", info.getDepartureTimeDisplay());
	}

	@Test
	public void activeDepartureGivesItsTimeAndChartMarker() {
		// Both epoch values are derived from the same instants as the text fields, so the
		// departure (11:00) comes before the full charge (11:30).
		long departure = Instant.parse("2017-05-04T11:00:00Z").getEpochSecond();
		long full = Instant.parse("2017-05-04T11:30:00Z").getEpochSecond();
		// The extra deptTime sample at level 90 is expected to become the second of two departure
		// points, the first being at level 0.
		ChargeInfo info = parse(CHARGING + ",\"DepartureTime\":\"2017-05-04T11:00:00Z\",\"DepartureTimeStatus\":\"1\","
				+ "\"DepartureEpochTime\":\"" + departure + "\",\"DepartureSOCEpochTime\":\"" + full + "\"",
				CHARGING_POINTS + "," + point("2017-05-04T11:00:00Z", 90, "deptTime"));
		assertTrue(info.isDepartureTimeActive());
		assertTrue(info.isDepartureStatusFlag());
		assertEquals(TimeFormatter.formatTime(Date.from(Instant.parse("2017-05-04T11:00:00Z"))), info.getDepartureTimeDisplay());
		assertEquals(2, info.getDeparturePoints().size());
		assertEquals(0, info.getDeparturePoints().get(0).getLevel());
		assertEquals(90, info.getDeparturePoints().get(1).getLevel());
	}

	@Test
	public void pointWithoutLabelKeepsTheChartData() {
		// Removing the actual sample's label must not drop it from the chart: the current and
		// estimated lists keep the same three points each.
		ChargeInfo info = parse(CHARGING, CHARGING_POINTS.replace(",\"Desc\":\"actual\"", ""));
		assertNotNull(info.getCurrentChargePoints());
		assertEquals(3, info.getCurrentChargePoints().size());
		assertEquals(3, info.getEstimatedChargePoints().size());
	}
}
