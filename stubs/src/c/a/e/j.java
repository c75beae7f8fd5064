/*
 * Stand-in for the SOAP object class of the ksoap2 client library (not served by any registry),
 * under the package name the app's code imports. An XML element of a SOAP body: its namespace,
 * its name and its ordered, named child properties. The request body is built with it and the
 * reply body is parsed into it (see c.a.e.l).
 */
package c.a.e;

import java.util.ArrayList;
import java.util.List;

public class j {

	final String namespace;
	final String name;
	final List<i> properties = new ArrayList<i>();

	public j(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a named property (a child element) after those already added. */
	public j b(String name, Object value) {
		properties.add(new i(name, value));
		return this;
	}

	/** The element's name. */
	public String c() {
		return name;
	}

	/** Whether a property of that name exists. */
	public boolean e(String name) {
		for (i property : properties) {
			if (property.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** The value of the first property of that name. */
	public Object d(String name) {
		for (i property : properties) {
			if (property.name.equals(name)) {
				return property.value;
			}
		}
		throw new RuntimeException("No property " + name + " in " + this.name);
	}

	/** The number of properties. */
	public int a() {
		return properties.size();
	}

	/** The property at that position. */
	public i c(int index) {
		return properties.get(index);
	}
}
