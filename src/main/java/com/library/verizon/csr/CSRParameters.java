/*
 * Carries the four subject name values that GenerateCSR.generatePKCS10 reads to build a CSR's CN,
 * OU, O and L attributes.
 */
package com.library.verizon.csr;

public class CSRParameters {
	public String commonName;
	public String organizationName;
	public String organizationUnit;
	public String regionName;

	public String getCommonName() {
		return commonName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getOrganizationUnit() {
		return organizationUnit;
	}

	public String getRegionName() {
		return regionName;
	}

	/**
	 * Joins both parts with a slash: "V1" and "D2" give "V1/D2"; a null part becomes the text
	 * "null".
	 */
	public void setCommonName(String vin, String mobileDN) {
		this.commonName = vin + "/" + mobileDN;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
