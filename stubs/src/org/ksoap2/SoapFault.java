/*
 * Stand-in for the SOAP fault class of the ksoap2 client library (not served by any registry).
 * Written from its one caller, app.contact.vcyber.VcyberServiceUtil: a reply whose body is a SOAP
 * Fault arrives as this object in the envelope's bodyIn, and the caller reads its fault string.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	/** The fault string (faultstring) of the reply's Fault element. */
	public String faultstring;

	public SoapFault(String faultString) {
		super(faultString);
		this.faultstring = faultString;
	}
}
