/*
 * Stand-in for the property-info class of the ksoap2 client library (not served by any registry),
 * under the package name the app's code imports. One named property of a c.a.e.j (SOAP object);
 * its callers read the value.
 */
package c.a.e;

public class i {

	final String name;
	final Object value;

	i(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/** The property's value: a nested j, the element's text, or null for a nil element. */
	public Object d() {
		return value;
	}
}
