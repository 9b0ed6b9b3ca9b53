// Stand-in for ksoap2-android's SoapObject: an element with a namespace, a name and ordered named
// properties; the request's method element, or an element read from the answer.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** A child element's text (String), or a SoapObject when that child holds elements itself. */
	public Object getProperty(int index) {
		return values.get(index);
	}
}
