/*
 * Turns one RCS response into a ChargeInfo. Scalar fields become display text, with "- -" as the
 * placeholder, and the graph coordinates become a filtered list of charge samples cut into chart
 * segments. buildChargeStatus drives the whole path: it collects the samples, drops or keeps the
 * departure sample, and finds the last-sync and first full-charge positions. It then derives the
 * x-axis tick span from the time range of the samples and slices the list into current, estimated
 * and full segments. Apart from the shared logger the helpers hold no state.
 */
package app.charge.sync;

import app.chart.CacheTimer;
import app.chart.sample.ChargeSample;
import app.common.AppConstants;
import app.common.AppUtils;
import app.core.Logger;
import app.core.TimeFormatter;

import android.text.TextUtils;

import com.library.verizon.feature.phev.rcsdata.RCSResponse;
import com.library.verizon.feature.phev.rcsdata.RCSResponse.DataCoordinate;
import com.library.verizon.feature.phev.rcsdata.RCSResponse.GraphData;
import com.library.verizon.feature.phev.rcsdata.RCSResponse.RcsData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChargeStatusParser {

	public Logger log = new Logger(ChargeStatusParser.class);

	/**
	 * Fixed y-axis tick step. buildChargeStatus stores it together with getDefaultYPaddingHigh.
	 */
	public double getDefaultYMajorTickFreq() {
		return 10;
	}

	/**
	 * Returns null only for null input. All scalar text is computed and stored before the chart
	 * work, so that text survives any failure in the chart part.
	 */
	public ChargeInfo buildChargeStatus(final RCSResponse.RcsData rcsData) {
		ChargeInfo chargeInfo = null;
		if (rcsData != null) {
			chargeInfo = new ChargeInfo();

			Date lastSyncTime = parseLastSyncTime(rcsData);

			String soc = getStateOfChargeText(rcsData);

			String chargingStatus = getChargingStatusText(rcsData);

			Date endOfChargeTime = parseEndOfChargeTime(rcsData);

			String totalFuelRange = computeTotalRange(rcsData);

			String electricRange = getRangeElectricText(rcsData);

			String tankLevel = getTankLevelText(rcsData);

			String liquidRange = getRangeLiquidText(rcsData);

			String departureTime = getDepartureTimeText(rcsData);

			boolean departureFlag = isDepartureTimeActiveFlag(rcsData);

			String precondError = getPrecondErrorText(rcsData);

			chargeInfo.setLastSyncTime(lastSyncTime);
			chargeInfo.setSoc(soc);
			chargeInfo.setChargingStatus(chargingStatus);
			chargeInfo.setEndOfChargeTime(endOfChargeTime);
			chargeInfo.setTotalFuelRange(totalFuelRange);
			chargeInfo.setElectricFuelRange(electricRange);
			chargeInfo.setLiquidFuelPercentage(liquidRange);
			chargeInfo.setTankLevel(tankLevel);
			chargeInfo.setDepartureTime(departureTime);
			chargeInfo.setDepartureTimeActive(departureFlag);
			chargeInfo.setDepartureTimeDisplay(departureTime);
			chargeInfo.setDepartureStatusFlag(departureFlag);
			chargeInfo.setPrecondError(precondError);

			// Any exception from here on is printed and leaves the chart fields at their
			// constructor defaults. This includes Integer.parseInt failing on an epoch string
			// outside int range.
			try {
				ArrayList<DataCoordinate> pointsList = getDataPoints2(rcsData);

				if (pointsList != null && pointsList.size() > 0) {
					List<ChargeSample> seriesCollection = new ArrayList<ChargeSample>();
					// This raw coordinate index is only logged. It counts coordinates that were
					// filtered out, so it can differ from the sample index found below.
					int lastSyncArrayIndex = collectChargePoints(pointsList,
							seriesCollection);

					int departTimeArrIndex = indexOfDeparture(seriesCollection);

					// The departure sample is kept only when both epoch strings are valid numbers
					// and the departure epoch is not after the departure-SOC epoch. For example,
					// 1000 vs 900 removes it and 900 vs 1000 keeps it. Removing it shifts later
					// indices, which is why the last-sync index is looked up again below.
					if (departTimeArrIndex >= 0) {
						if (AppUtils.isValidValue(rcsData
								.getDepartureEpochTime())
								&& AppUtils.isValidValue(rcsData
										.getDepartureSOCEpochTime())
								&& AppUtils.isNumeric(rcsData
										.getDepartureSOCEpochTime())
								&& AppUtils.isNumeric(rcsData
										.getDepartureEpochTime())) {

							if (Integer.parseInt(rcsData
									.getDepartureEpochTime()) > Integer
									.parseInt(rcsData
											.getDepartureSOCEpochTime())) {
								if (indexOfDeparture(seriesCollection) >= 0) {
									seriesCollection
											.remove(indexOfDeparture(seriesCollection));
								}
							}

						} else {
							seriesCollection
									.remove(indexOfDeparture(seriesCollection));
						}

					}

					// Searched again in the filtered list. When there is no last-sync sample, no
					// chart field is set and the lists keep their empty defaults.
					int lastSyncArrayIndexUpdated = indexOfLastSync(seriesCollection);

					if (lastSyncArrayIndexUpdated >= 0) {

						// Trace for a first-to-last span of 8 h = 28,800,000 ms: toTimeSpan
						// quarters it to 7200 seconds for the tick span, raised to the configured
						// minimum if that is not longer. scaleTimeSpan then takes a third of that
						// quantity, 2400, for the padding.
						long diffInMillis = computeChargingInterval(seriesCollection);

						CacheTimer xMajorTickFreq = toTimeSpan(diffInMillis);

						CacheTimer xPaddingHigh = scaleTimeSpan(xMajorTickFreq);

						double yMajorTickFreq = getDefaultYMajorTickFreq();

						double yPaddingHigh = getDefaultYPaddingHigh();

						int fullChargeArrayIndex = findFullChargeIndex(
								seriesCollection, lastSyncArrayIndexUpdated);

						log.logWarn("Full Charge Index: "
								+ fullChargeArrayIndex);

						log.logWarn("lastSyncArrayIndex: Before removing "
								+ lastSyncArrayIndex);
						log.logWarn("lastSyncArrayIndex: after removing "
								+ lastSyncArrayIndexUpdated);

						// findFullChargeIndex searches only from last sync onward, so the one
						// value below last sync is its 0 fallback for "no full charge". Raising
						// that fallback to last sync makes the estimated segment hold just the
						// last-sync sample.
						if (lastSyncArrayIndexUpdated > fullChargeArrayIndex) {
							fullChargeArrayIndex = lastSyncArrayIndexUpdated;
						}
						log.logWarn("Full Charge Index: "
								+ fullChargeArrayIndex);

						// Trace for levels [20, 40 (last sync), 70, 100, 100]: current is [20,
						// 40], estimated is [40, 70, 100], and full is [100, 100] plus a tail
						// sample. current and estimated are subList views of seriesCollection.
						List<ChargeSample> current = headChargePoints(
								lastSyncArrayIndexUpdated, seriesCollection);

						List<ChargeSample> estimated = subChargePoints(
								lastSyncArrayIndexUpdated,
								fullChargeArrayIndex, seriesCollection);

						List<ChargeSample> full = buildTailPoints(
								fullChargeArrayIndex, seriesCollection,
								xMajorTickFreq);

						// This is null when the departure sample was removed above, so
						// departurePoints is stored as null rather than empty.
						List<ChargeSample> departure = findDepartureSegment(seriesCollection);

						// Validity depends only on the formatted departure text, not on the epoch
						// checks above.
						boolean depTimeValid = departureTime != null
								&& !"- -".equals(departureTime);

						chargeInfo.setDepartureTimeValid(depTimeValid);

						chargeInfo.setXMajorTickFreq(xMajorTickFreq);

						chargeInfo.setXPaddingHigh(xPaddingHigh);

						chargeInfo.setYMajorTickFreq(yMajorTickFreq);

						chargeInfo.setYPaddingHigh(yPaddingHigh);

						chargeInfo.setTotalChargePoints(seriesCollection);

						chargeInfo.setCurrentChargePoints(current);

						chargeInfo.setEstimatedChargePoints(estimated);

						chargeInfo.setFullChargePoints(full);

						chargeInfo.setDeparturePoints(departure);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return chargeInfo;
	}

	/**
	 *
	 * @param chargeSeries
	 * @return index of departure
	 */
	public final int indexOfDeparture(final List<ChargeSample> chargeSeries) {
		// Returns the first match only.
		for (int i = 0; i < chargeSeries.size(); i++) {
			// Elements must be non-null. A null label simply fails to match.
			ChargeSample sb = chargeSeries.get(i);
			if ("deptTime".equalsIgnoreCase(sb.getLabel())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds a two-point vertical segment at the departure sample.
	 *
	 * @param chargeSeries
	 * @return the segment, or null if there is no departure sample
	 */
	public List<ChargeSample> findDepartureSegment(
			final List<ChargeSample> chargeSeries) {
		// The first departure sample wins. Null entries are skipped here, unlike in
		// indexOfDeparture.
		for (ChargeSample cs : chargeSeries) {
			if (cs != null) {
				if ("deptTime".equalsIgnoreCase(cs.getLabel())) {
					List<ChargeSample> departureSeries = new ArrayList<>();
					ChargeSample origin = new ChargeSample();
					origin.setLevel(0);
					origin.setTimestamp(cs.getTimestamp());
					ChargeSample destination = new ChargeSample();
					destination.setTimestamp(cs.getTimestamp());
					destination.setLevel(cs.getLevel());
					departureSeries.add(origin);
					departureSeries.add(destination);
					return departureSeries;
				}
			}
		}
		return null;
	}

	/**
	 * Slices a copy of the series, so the appended tail sample lands in the copy and never in the
	 * list passed in, which becomes totalChargePoints. An out-of-range index makes subList throw,
	 * and null is returned.
	 */
	public List<ChargeSample> buildTailPoints(int fullChargeArrayIndex,
			final List<ChargeSample> seriesList, CacheTimer xMajorTickFreq) {
		List<ChargeSample> fullChargeList = null;
		if (seriesList != null && seriesList.size() > 0) {
			fullChargeList = new ArrayList<ChargeSample>();
			ArrayList<ChargeSample> seriesList2 = new ArrayList<>();
			try {
				seriesList2.addAll(seriesList);
				// The tail is built from the last sample of the whole series, which is also the
				// last element of the slice.
				ChargeSample sampleToCopy = seriesList
						.get(seriesList.size() - 1);

				try {
					fullChargeList = seriesList2.subList(fullChargeArrayIndex,
							seriesList.size());

					ChargeSample tailSeries = buildFullChargeSample(
							sampleToCopy, xMajorTickFreq);

					if (tailSeries != null) {
						fullChargeList.add(tailSeries);
					}
					return fullChargeList;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Builds a sample only when the last level is at least 100; collectChargePoints caps levels at
	 * 100. The new sample keeps that level and sits 30 percent of a tick span later, so a 2-hour
	 * span places it 36 minutes after. Returns null for a lower level or a null argument.
	 */
	public final ChargeSample buildFullChargeSample(ChargeSample toCopyTail,
			CacheTimer xMajorTickFreq) {

		if (toCopyTail != null && xMajorTickFreq != null) {
			int socVal = toCopyTail.getLevel();
			Date timestamp = toCopyTail.getTimestamp();
			if (socVal >= 100) {
				Date newTimeStamp = addPercentOfSpan(timestamp, xMajorTickFreq);
				ChargeSample tailSeries = new ChargeSample();
				tailSeries.setTimestamp(newTimeStamp);
				tailSeries.setLevel(socVal);
				return tailSeries;
			}
		}
		return null;
	}

	/**
	 * Returns a view of samples 0 through last sync inclusive, backed by cList, so structural
	 * changes to cList afterwards invalidate it. An index past the end is caught and gives null.
	 */
	public List<ChargeSample> headChargePoints(int lastSyncTimeArrayIndex,
			List<ChargeSample> cList) {
		List<ChargeSample> firstSegment = null;
		if (lastSyncTimeArrayIndex >= 0 && cList != null && cList.size() > 0) {
			try {
				firstSegment = cList.subList(0, lastSyncTimeArrayIndex + 1);
				return firstSegment;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return firstSegment;
	}

	public double getDefaultYPaddingHigh() {
		return 9;
	}

	/**
	 * Returns a view from last sync through full charge, both ends inclusive. fullChargeArrayIndex
	 * must be at least lastSyncArrayIndex, which buildChargeStatus ensures; otherwise subList
	 * throws and null is returned.
	 */
	public List<ChargeSample> subChargePoints(int lastSyncArrayIndex,
			int fullChargeArrayIndex, List<ChargeSample> chargePoints) {
		List<ChargeSample> middleSegment = null;
		if (lastSyncArrayIndex >= 0 && chargePoints != null
				&& chargePoints.size() > 0) {
			try {
				middleSegment = chargePoints.subList(lastSyncArrayIndex,
						fullChargeArrayIndex + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return middleSegment;
	}

	/**
	 * Returns the first index, from last sync onward, whose level is 100 or more. It answers 0
	 * when none is found, so 0 cannot be told apart from a real match at index 0 without the
	 * adjustment in buildChargeStatus.
	 */
	public int findFullChargeIndex(List<ChargeSample> seriesCollection,
			int lastSyncTimeArrayIndex) {
		int fullChargeArrayIndex = 0;
		if (seriesCollection != null && seriesCollection.size() > 0) {
			for (int i = lastSyncTimeArrayIndex; i < seriesCollection.size(); i++) {
				if (seriesCollection.get(i).getLevel() >= 100) {
					return i;
				}
			}
		}

		return fullChargeArrayIndex;
	}

	/**
	 * Uses only the first and last samples, so the list is expected in time order. Returns -1 when
	 * the last is earlier than the first, which makes toTimeSpan return null.
	 */
	public long computeChargingInterval(List<ChargeSample> seriesCollection) {

		long diffInMillis = -1;

		if (seriesCollection != null && seriesCollection.size() > 0) {
			int cSize = seriesCollection.size() - 1;
			Date makedDate = seriesCollection.get(0).getTimestamp();
			long startingTimeInMillis = makedDate.getTime();
			Date maxDate = seriesCollection.get(cSize).getTimestamp();
			long endTimeInMillis = maxDate.getTime();
			if (endTimeInMillis >= startingTimeInMillis) {
				diffInMillis = endTimeInMillis - startingTimeInMillis;
				log.logDebug("total charging interval milli seconds : "
						+ diffInMillis);
			}
		}

		return diffInMillis;
	}

	/**
	 * Takes a quarter of the span, truncated to whole seconds; 10,000 ms gives 2500 ms and then 2
	 * seconds. That quantity is paired with AppConstants.timeUnit and then clamped to at least
	 * AppConstants.cacheTimer. Negative input returns null.
	 */
	public CacheTimer toTimeSpan(long diffInMillis) {
		CacheTimer timer = null;

		if (diffInMillis >= 0) {
			long diffInMillis2 = diffInMillis / 4;
			int seconds = (int) TimeUnit.MILLISECONDS
					.toSeconds(diffInMillis2);
			timer = new CacheTimer(seconds, AppConstants.timeUnit);
			log.logDebug(timer.toString());
			DurationNormalizer dn = new DurationNormalizer();
			timer = dn.clampDuration(timer);
			log.logDebug(timer.toString());
		}
		return timer;
	}

	public CacheTimer scaleTimeSpan(CacheTimer time) {
		if (time != null) {
			int quantity = time.getQuantity();
			// Integer arithmetic keeps the unit: 7200 becomes 2400, and 2 becomes 0.
			time = new CacheTimer(quantity * 10 / 30, time.getUnit());
			log.logDebug(time.toString());
		}
		return time;
	}

	/**
	 * Shifts the given date forward by 30 percent of the given span.
	 *
	 * @param lastSyncTime
	 * @param howLong
	 * @return the shifted date, or null if an argument is missing or the
	 *         span is zero
	 */
	public final Date addPercentOfSpan(Date lastSyncTime, CacheTimer howLong) {
		if (lastSyncTime != null && howLong != null) {

			long timeSpanInMillis = 0;
			long baseTimeInMillis = lastSyncTime.getTime();
			// Units without a case leave the span at 0, and the method then returns null.
			switch (howLong.getUnit()) {
			case SECONDS:
				timeSpanInMillis = TimeUnit.SECONDS.toMillis(howLong.getQuantity());
				break;
			case MINUTES:
				timeSpanInMillis = TimeUnit.MINUTES.toMillis(howLong.getQuantity());
				break;
			case HOURS:
				timeSpanInMillis = TimeUnit.HOURS.toMillis(howLong.getQuantity());
				break;
			case DAYS:
				timeSpanInMillis = TimeUnit.DAYS.toMillis(howLong.getQuantity());
				break;
			}
			if (timeSpanInMillis != 0) {
				// Division truncates: a 2-hour span (7,200,000 ms) adds 2,160,000 ms, which is 36
				// minutes.
				int percent = 30;
				long total = baseTimeInMillis
						+ ((timeSpanInMillis * percent) / 100);
				return new Date(total);
			}

		}
		return null;
	}

	/**
	 * Appends each coordinate with a parseable timestamp and a numeric level from 0 to 100 to
	 * series, keeping its description as the label. Returns the raw index, counted before
	 * filtering, of the last coordinate described as lastSyncTime, or -1 if there is none.
	 */
	public int collectChargePoints(
			ArrayList<DataCoordinate> dataCoordinates,
			List<ChargeSample> series) {
		int lastSyncArrayIndex = -1;

		if (dataCoordinates != null && dataCoordinates.size() > 0) {
			for (int i = 0; i < dataCoordinates.size(); i++) {
				DataCoordinate coordinate = dataCoordinates.get(i);
				String timeStampInString = coordinate.getX();
				String socInString = coordinate.getY();
				String label = coordinate.getDesc();
				Date timestamp = TimeFormatter
						.parseTimestamp(timeStampInString);
				int socValue = parseSoc(socInString);
				if (timestamp != null && AppUtils.isValidValue(socInString)
						&& AppUtils.isNumeric(socInString) && socValue>=0 && socValue<=100) {
					ChargeSample buff = new ChargeSample();
					buff.setTimestamp(timestamp);
					buff.setLevel(socValue);
					buff.setLabel(label);
					series.add(buff);
				}
				// Checked whether or not the sample was kept, and the last match wins, whereas
				// indexOfLastSync returns the first.
				if (coordinate != null
						&& "lastSyncTime".equalsIgnoreCase(coordinate
								.getDesc())) {
					lastSyncArrayIndex = i;
				}

			}
		}
		return lastSyncArrayIndex;
	}


	/**
	 * Returns 0 for empty or unparseable text, so callers that must reject such text check it
	 * separately, as collectChargePoints does.
	 */
	public int parseSoc(final String socString) {
		int socValue = 0;
		try {
			if (socString != null && socString.length() != 0) {
				socValue = Integer.parseInt(socString);
			} else {
				log.logDebug("socString = " + socString);
			}

			log.logDebug("State of Charge : " + socValue);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return socValue;
	}

	/**
	 * Gives the index within the filtered list, which is what the slicing methods need.
	 */
	public final int indexOfLastSync(List<ChargeSample> chargePoints) {
		for (int i = 0; i < chargePoints.size(); i++) {
			ChargeSample sb = chargePoints.get(i);
			if ("lastSyncTime".equalsIgnoreCase(sb.getLabel())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * rcsData must be non-null. Returns null when the graph data or its coordinates are missing,
	 * and the size log expects getDataPoints to be non-null.
	 */
	public ArrayList<DataCoordinate> getDataPoints2(final RcsData rcsData) {
		GraphData graphData = rcsData.getGraphData();
		ArrayList<DataCoordinate> dataCoordinatesList = null;
		if (graphData != null && graphData.getDataCoordinates() != null) {
			dataCoordinatesList = graphData.getDataCoordinates().getDataPoints();
			log.logDebug("Total Data Points : " + dataCoordinatesList.size());
		}

		return dataCoordinatesList;
	}

	/**
	 * Returns the formatted time, or "- -" when the field is empty or the formatter yields null or
	 * empty text. buildChargeStatus treats anything but the placeholder as a valid departure time.
	 */
	public String getDepartureTimeText(RcsData rcsData) {
		String timeString = "- -";
		if (!TextUtils.isEmpty(rcsData.getDepartureTime())) {
			timeString = TimeFormatter
					.formatTime(rcsData.getDepartureTime());
			if (timeString == null || timeString.equalsIgnoreCase("")) {
				timeString = "- -";
			}
		}
		return timeString;
	}

	/**
	 * Like the other text getters without a null check, this dereferences rcsData directly.
	 * buildChargeStatus calls it only after its own null check.
	 */
	public String getRangeElectricText(RcsData rcsData) {
		String rangeValue = "- -";
		if (!TextUtils.isEmpty(rcsData.getRangeElectric())) {
			rangeValue = rcsData.getRangeElectric();
		}
		return rangeValue;
	}

	/**
	 * Returns null when the field is empty or cannot be parsed. It uses parseTimestamp, the same
	 * parser as the graph points, whereas the sync time uses parseSyncTime.
	 */
	public Date parseEndOfChargeTime(RcsData rcsData) {
		Date date = null;
		if (null != rcsData	&& !TextUtils.isEmpty(rcsData.getEndOfChargeTime())) {
			date = TimeFormatter.parseTimestamp(rcsData.getEndOfChargeTime());
			if (date != null) {
				log.logDebug(date.toString());
			} else {
				log.logDebug("End of charge time is null");

			}
		}

		return  date;

	}
	public Date parseLastSyncTime(RcsData rcsData) {
		Date date = null;
		if (null != rcsData	&& !TextUtils.isEmpty(rcsData.getLastSyncTime())) {
			date = TimeFormatter.parseSyncTime(rcsData.getLastSyncTime());
			if (date != null) {
				log.logDebug(date.toString());
			} else {
				log.logDebug("LastSyncTime is null");

			}
		}
		return date;
	}

	public final String getRangeLiquidText(RcsData rcsData) {
		String rangeValue = "- -";
		if (!TextUtils.isEmpty(rcsData.getRangeLiquid())) {
			rangeValue = rcsData.getRangeLiquid();

		}
		return rangeValue;
	}

	/**
	 * Returns "- -" when there is no error text, which replaces the empty default in ChargeInfo.
	 */
	public final String getPrecondErrorText(RcsData rcsData) {
		String precondError = "- -";
		if (!TextUtils.isEmpty(rcsData.getPrecondError())) {
			precondError = rcsData.getPrecondError();
		}
		return precondError;
	}

	public String getStateOfChargeText(RcsData rcsData) {
		String type = "- -";
		if (null != rcsData && !TextUtils.isEmpty(rcsData.getStateOfCharge())) {
			type = rcsData.getStateOfCharge();
		}
		return type;
	}

	public String getTankLevelText(RcsData rcsData) {
		String tankLevel = "- -";
		if (!TextUtils.isEmpty(rcsData.getTankLevelPercent())) {
			tankLevel = rcsData.getTankLevelPercent();
		}
		return tankLevel;
	}

	/**
	 * Sums the two ranges only when both are present and parse; "25" and "300" give "325". A sum
	 * of 0 or less, such as "0" and "0", or any parse failure keeps "- -".
	 */
	public String computeTotalRange(RcsData rcsData) {
		String rangeForCar = "- -";
		try {
			String rangeElectricValue = rcsData.getRangeElectric();
			String rangeLiquidValue = rcsData.getRangeLiquid();

			if (!TextUtils.isEmpty(rangeElectricValue)
					&& !TextUtils.isEmpty(rangeLiquidValue)) {

				int totalRangeInMiles = Integer.parseInt(rangeElectricValue)
						+ Integer.parseInt(rangeLiquidValue);

				if (totalRangeInMiles > 0) {
					rangeForCar = String.valueOf(totalRangeInMiles);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return rangeForCar;
	}

	/**
	 * Only "1", compared case-insensitively, counts as active. Null input or a null status gives
	 * false.
	 */
	public boolean isDepartureTimeActiveFlag(RcsData rcsData) {
		boolean status = false;
		if (rcsData != null) {
			String deptStatus = rcsData.getDepartureTimeStatus();
			if (deptStatus != null) {
				status = deptStatus.equalsIgnoreCase("1");
			}
		}

		return status;
	}

	public String getChargingStatusText(RcsData rcsData) {
		String chargingStatus = "- -";
		if (null != rcsData
				&& !TextUtils.isEmpty(rcsData.getChargingActive())) {
			chargingStatus = rcsData.getChargingActive();
		}
		return chargingStatus;
	}
}
