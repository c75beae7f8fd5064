package app.chart;

/**
 * The licence of a chart in this app. It holds whatever key the chart hands it on its first
 * layout and holds none of its own. A given key makes the chart licensed at the standard level;
 * this build has no means to verify a key for a higher level, so no key unlocks the premium
 * features.
 */
public class ChartLicense extends LicenseManager {
	public String key;

	@Override
	public boolean isLicensed() {
		return key != null && key.length() > 0;
	}

	@Override
	public LicenseType getLicenseType() {
		return LicenseType.STANDARD;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}
}
