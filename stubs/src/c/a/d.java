/*
 * Stand-in for the SOAP fault class of the ksoap2 client library (not served by any registry),
 * under the package name the app's code imports. Written from its one caller,
 * app.contact.vcyber.VcyberServiceUtil: a reply whose body is a SOAP Fault arrives as this
 * object in the envelope's bodyIn, and the caller reads its fault string.
 */
package c.a;

import java.io.IOException;

public class d extends IOException {

	/** The fault string (faultstring) of the reply's Fault element. */
	public String b;

	public d(String faultString) {
		super(faultString);
		this.b = faultString;
	}
}
