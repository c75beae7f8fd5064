/*
 * Stand-in for the property-info class of the ksoap2 client library (not served by any registry).
 * One named property of a SoapObject; its callers read the value.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	final String name;
	final Object value;

	PropertyInfo(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/** The property's value: a nested SoapObject, the element's text, or null for a nil element. */
	public Object getValue() {
		return value;
	}
}
