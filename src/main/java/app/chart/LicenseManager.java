package app.chart;

public abstract class LicenseManager 
{
	/**
	 * Returns whether the chart is licensed or not
	 * @return true if the chart is licensed, false otherwise
	 */
	public abstract boolean isLicensed();
	
	/**
	 * Returns type of the current active license
	 * @return the type of the current active license
	 */
	public abstract LicenseType getLicenseType();
	
	/**
	 * Sets a new license key.
	 */	
	public abstract void setKey(String key);
	
	/**
	 * The type of license
	 */
	public enum LicenseType
	{
		/**
		 * The standard license
		 */
		STANDARD,
		/**
		 * The premium license
		 */
		PREMIUM,
		/**
		 * The trial license
		 */
		TRIAL
	}
}
