/*
 * Stand-in for the SOAP object class of the ksoap2 client library (not served by any registry).
 * An XML element of a SOAP body: its namespace,
 * its name and its ordered, named child properties. The request body is built with it and the
 * reply body is parsed into it (see SoapSerializationEnvelope).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a named property (a child element) after those already added. */
	public SoapObject addProperty(String name, Object value) {
		properties.add(new PropertyInfo(name, value));
		return this;
	}

	/** The element's name. */
	public String getName() {
		return name;
	}

	/** Whether a property of that name exists. */
	public boolean hasProperty(String name) {
		for (PropertyInfo property : properties) {
			if (property.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** The value of the first property of that name. */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (property.name.equals(name)) {
				return property.value;
			}
		}
		throw new RuntimeException("No property " + name + " in " + this.name);
	}

	/** The number of properties. */
	public int getPropertyCount() {
		return properties.size();
	}

	/** The property at that position. */
	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}
}
