// Stand-in for ksoap2-android's SoapEnvelope: holds the SOAP 1.1 body to send (bodyOut) and the body
// received (bodyIn), writes the envelope around the request and reads the Body of the answer.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapEnvelope {

	public static final int VER11 = 110;

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public Object bodyOut;
	/** After a call: a SoapFault, or what readBody made of the Body's element. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the request envelope; the content of the Body comes from writeBody. */
	public void write(StringBuilder out) {
		out.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
		writeBody(out);
		out.append("</v:Body></v:Envelope>");
	}

	protected void writeBody(StringBuilder out) {
	}

	/** Reads an answer envelope; a Fault element becomes a SoapFault, any other element goes to readBody. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		int type;
		while ((type = p.next()) != XmlPullParser.START_TAG || !"Body".equals(localName(p))) {
			if (type == XmlPullParser.END_DOCUMENT) {
				throw new IOException("no SOAP Body in the answer");
			}
		}
		if (p.nextTag() != XmlPullParser.START_TAG) {
			throw new IOException("empty SOAP Body");
		}
		if (!"Fault".equals(localName(p))) {
			bodyIn = readBody(p);
			return;
		}
		SoapFault fault = new SoapFault();
		while (p.nextTag() == XmlPullParser.START_TAG) {
			String name = localName(p);
			String text = readText(p);
			if ("faultcode".equals(name)) {
				fault.faultcode = text;
			} else if ("faultstring".equals(name)) {
				fault.faultstring = text;
			}
		}
		bodyIn = fault;
	}

	protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
		return readText(p);
	}

	/** The element's name without its prefix, whether or not the parser processes namespaces. */
	public static String localName(XmlPullParser p) {
		String name = p.getName();
		return name.substring(name.indexOf(':') + 1);
	}

	/** All text inside the current element, read up to its end tag. */
	public static String readText(XmlPullParser p) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = p.getDepth();
		int type;
		while ((type = p.next()) != XmlPullParser.END_TAG || p.getDepth() > depth) {
			if (type == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new IOException("answer ends inside <" + localName(p) + ">");
			}
		}
		return text.toString();
	}
}
