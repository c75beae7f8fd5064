/*
 * Holds one snapshot of a vehicle's charge status for display. It keeps scalar readings as text,
 * the sync and end-of-charge dates, five sample lists, and axis tick and padding values for a
 * charge chart. ChargeStatusParser.buildChargeStatus creates it and fills it through the setters,
 * and readers use the getters. Text fields start as the placeholder "- -", and several getters
 * turn that placeholder into a default, so callers get "0" or "N" instead of the dashes.
 */
package app.charge.sync;

import app.chart.CacheTimer;
import app.chart.sample.ChargeSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeInfo {
	public Date lastSyncTime;
	/**
	 * State of charge as received text. It stays "- -" until set, and getSoc reports that
	 * placeholder as "0".
	 */
	public String soc;
	public String chargingStatus;
	public Date endOfChargeTime;
	public String totalFuelRange;
	public String electricFuelRange;
	/**
	 * The parser fills this with the liquid range text (RcsData.getRangeLiquid), not with a
	 * separately computed percentage.
	 */
	public String liquidFuelPercentage;
	public String tankLevel;

	/**
	 * This is the whole filtered sample series. The current, estimated and full lists are slices
	 * of it that share their boundary samples, so adjacent chart segments join.
	 */
	public List<ChargeSample> totalChargePoints;
	public List<ChargeSample> currentChargePoints;
	public List<ChargeSample> estimatedChargePoints;
	public List<ChargeSample> fullChargePoints;
	public List<ChargeSample> departurePoints;

	/**
	 * The constructor gives both fields non-null defaults. toString calls toString on both, so
	 * they must stay non-null whenever it is used.
	 */
	public CacheTimer xMajorTickFreq;
	public CacheTimer xPaddingHigh;

	/**
	 * Both y values stay at 0.0 until the parser stores its defaults, 10 and 9.
	 */
	public double yMajorTickFreq;
	public double yPaddingHigh;

	public boolean departureTimeActive;
	public String departureTime;
	public boolean departureTimeValid;

	public String departureTimeDisplay;

	public boolean departureStatusFlag;
	/**
	 * Starts empty, unlike the other text fields. The parser replaces it with "- -" when the
	 * response carries no error text.
	 */
	public String precondError;

	public ChargeInfo() {
		lastSyncTime = null;

		soc = "- -";
		chargingStatus = "- -";
		endOfChargeTime = null;

		totalFuelRange = "- -";
		electricFuelRange = "- -";
		liquidFuelPercentage = "- -";
		tankLevel = "- -";

		departureTimeActive = false;
		departureTime = "- -";
		departureTimeValid = false;

		departurePoints = new ArrayList<>();
		// These two copies are taken once. Later calls to setDepartureTimeActive or
		// setDepartureTime don't update them, so the parser sets each pair explicitly.
		departureStatusFlag = departureTimeActive;

		departureTimeDisplay = departureTime;

		precondError = "";

		totalChargePoints = new ArrayList<>();
		currentChargePoints = new ArrayList<>();
		estimatedChargePoints = new ArrayList<>();
		fullChargePoints = new ArrayList<>();

		xMajorTickFreq = new CacheTimer();
		xPaddingHigh = new CacheTimer();
	}
	/**
	 * Maps the placeholder to "N". chargingStatus must be non-null here, which holds for values
	 * from the parser, because its text getters return either "- -" or non-empty text.
	 */
	public String getChargingStatus() {

		if (chargingStatus.equals("- -"))
			return "N";
		else
			return chargingStatus;
	}

	public void setYMajorTickFreq(double freq) {
		yMajorTickFreq = freq;
	}

	public void setXMajorTickFreq(CacheTimer timer) {
		xMajorTickFreq = timer;
	}

	public void setChargingStatus(String chargingStatus) {
		this.chargingStatus = chargingStatus;
	}

	public void setEndOfChargeTime(Date date) {
		endOfChargeTime = date;
	}

	public void setCurrentChargePoints(List<ChargeSample> currentChargePoints) {
		this.currentChargePoints = currentChargePoints;
	}

	public void setDepartureTimeActive(boolean departureTimeActive) {
		this.departureTimeActive = departureTimeActive;
	}

	public List<ChargeSample> getCurrentChargePoints() {
		return currentChargePoints;
	}

	public void setYPaddingHigh(double yPaddingHigh) {
		this.yPaddingHigh = yPaddingHigh;
	}

	public void setXPaddingHigh(CacheTimer xPaddingHigh) {
		this.xPaddingHigh = xPaddingHigh;
	}

	public void setDepartureTime(String msg) {
		departureTime = msg;

	}

	public void setLastSyncTime(Date date) {
		lastSyncTime = date;
	}

	public void setDeparturePoints(List<ChargeSample> departurePoints) {
		this.departurePoints = departurePoints;
	}

	public void setDepartureTimeValid(boolean departureTimeValid) {
		this.departureTimeValid = departureTimeValid;
	}

	public List<ChargeSample> getDeparturePoints() {
		return departurePoints;
	}

	public void setEstimatedChargePoints(List<ChargeSample> estimatedChargePoints) {
		this.estimatedChargePoints = estimatedChargePoints;
	}

	public void setElectricFuelRange(String electricFuelRange) {
		this.electricFuelRange = electricFuelRange;
	}

	public void setDepartureStatusFlag(boolean flag) {
		departureStatusFlag = flag;

	}

	/**
	 * Same placeholder rule as getSoc: "- -" becomes "0".
	 */
	public String getElectricFuelRange() {
		if (electricFuelRange.equals("- -"))
			return "0";
		else
			return electricFuelRange;
	}

	public void setLiquidFuelPercentage(String liquidFuelPercentage) {
		this.liquidFuelPercentage = liquidFuelPercentage;
	}

	public void setFullChargePoints(List<ChargeSample> fullChargePoints) {
		this.fullChargePoints = fullChargePoints;

	}

	public Date getEndOfChargeTime() {
		return endOfChargeTime;
	}

	public void setTotalChargePoints(List<ChargeSample> totalChargePoints) {
		this.totalChargePoints = totalChargePoints;
	}

	public void setDepartureTimeDisplay(String msg) {
		departureTimeDisplay = msg;
	}

	public List<ChargeSample> getEstimatedChargePoints() {
		return estimatedChargePoints;
	}

	public void setPrecondError(String precondError) {
		this.precondError = precondError;
	}
	public List<ChargeSample> getFullChargePoints() {
		return fullChargePoints;
	}

	public void setSoc(String soc) {
		this.soc = soc;
	}

	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setTankLevel(String tankLevel) {
		this.tankLevel = tankLevel;
	}

	/**
	 * The placeholder becomes "0". Any other text passes through unchanged.
	 */
	public String getLiquidFuelPercentage() {
		if (liquidFuelPercentage.equals("- -"))
			return "0";
		else
			return liquidFuelPercentage;
	}
	public void setTotalFuelRange(String totalFuelRange) {
		this.totalFuelRange = totalFuelRange;
	}
	public String getDepartureTimeDisplay() {
		return departureTimeDisplay;
	}

	public String getPrecondError() {
		return precondError;
	}

	/**
	 * "- -" becomes "0". Any other text, numeric or not, is returned as stored.
	 */
	public String getSoc() {
		if (soc.equals("- -"))
			return "0";
		else
			return soc;
	}

	/**
	 * Unlike the soc and range getters, this returns the placeholder unchanged.
	 */
	public String getTankLevel() {
		return tankLevel;
	}

	public List<ChargeSample> getTotalChargePoints() {
		return totalChargePoints;
	}
	public CacheTimer getXMajorTickFreq() {
		return xMajorTickFreq;
	}

	public CacheTimer getXPaddingHigh() {
		return xPaddingHigh;
	}

	public double getYMajorTickFreq() {
		return yMajorTickFreq;
	}

	public double getYPaddingHigh() {
		return yPaddingHigh;
	}

	public boolean isDepartureTimeActive(){
		return departureTimeActive;
	}

	public boolean isDepartureTimeValid() {
		return departureTimeValid;
	}

	public boolean isDepartureStatusFlag() {
		return departureStatusFlag;
	}
	@Override
	public String toString() {
		// List sizes print as "NULL" for null lists, because the parser can store null for
		// departurePoints and for slices whose subList failed.
		return "LastSyncTime in Millis Seconds : " + lastSyncTime + "; "
				+ "SocValue : " + soc + "; " + "Charging Status : "
				+ chargingStatus + "; " + "EndOfChargeTime in Millis Seconds : "
				+ endOfChargeTime + "; " + "TotalFuelRange : "
				+ totalFuelRange + "; " + "Electric Fuel Range : "
				+ electricFuelRange + ": " + "LiquidFuelPercentageValue : "
				+ liquidFuelPercentage + "; "
				+ "TotalChargePoints Size : "
				+ (totalChargePoints != null ? totalChargePoints.size() : "NULL") + "; " + "CurrentChargePoints Size : "
				+ (currentChargePoints != null ? currentChargePoints.size() : "NULL")+ "; " + "EstimatedChargePoints Size : "
				+ (estimatedChargePoints != null ? estimatedChargePoints.size() : "NULL") + "; " + "FullChargePoints Size : "
				+ (fullChargePoints != null ? fullChargePoints.size() : "NULL")+ "; "
				+ "Departure Time Active : " + departureTimeActive+ "; "
				+ "DepartureTime : " + departureTime + "; "
				+ "Departure Time Valid : " + departureTimeValid + "; "
				+ "DeparturePoints Size : " + (departurePoints != null ? departurePoints.size() : "NULL") + "; "
				+ "X Major Tick Freq : " + xMajorTickFreq.toString() + "; "
				+ "X padding high : " + xPaddingHigh.toString() + "; "
				+ "Y Major Tick Freq : " + yMajorTickFreq + "; "
				+ "Y padding high : " + yPaddingHigh;
	}


}
