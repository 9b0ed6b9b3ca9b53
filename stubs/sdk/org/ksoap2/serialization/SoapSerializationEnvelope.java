// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SoapObject bodyOut as
// <n0:METHOD xmlns:n0="NS"><part0>text</part0>...</n0:METHOD> and reads the answer's element into a
// SoapObject whose properties are its child elements' texts.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Kept for the caller; the request is written the same way either way. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected void writeBody(StringBuilder out) {
		SoapObject o = (SoapObject) bodyOut;
		out.append("<n0:").append(o.name).append(" xmlns:n0=\"").append(escape(o.namespace)).append("\">");
		for (int i = 0; i < o.names.size(); i++) {
			String name = o.names.get(i);
			Object value = o.values.get(i);
			if (value == null) {
				out.append('<').append(name).append("/>");
			} else {
				out.append('<').append(name).append('>').append(escape(String.valueOf(value)))
						.append("</").append(name).append('>');
			}
		}
		out.append("</n0:").append(o.name).append('>');
	}

	@Override
	protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapObject o = new SoapObject(p.getNamespace(), localName(p));
		while (p.nextTag() == XmlPullParser.START_TAG) {
			o.addProperty(localName(p), readValue(p));
		}
		return o;
	}

	/** The current element as text, or as a SoapObject when it holds elements. */
	private static Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
		String namespace = p.getNamespace();
		String name = localName(p);
		SoapObject o = null;
		StringBuilder text = new StringBuilder();
		int type;
		while ((type = p.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG) {
				if (o == null) {
					o = new SoapObject(namespace, name);
				}
				String child = localName(p);
				o.addProperty(child, readValue(p));
			} else if (type == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new IOException("answer ends inside <" + name + ">");
			}
		}
		return o != null ? o : text.toString();
	}

	private static String escape(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
