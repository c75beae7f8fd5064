/*
 * Stand-in for the serialization envelope class of the ksoap2 client library (not served by any
 * registry). Written from its caller, app.contact.vcyber.VcyberServiceUtil: it holds the request
 * body (bodyOut), writes it as a SOAP 1.1 envelope, and reads the reply's envelope into the reply
 * body (bodyIn): a SoapObject for a result, a SoapFault for a SOAP Fault. With dotNet the
 * request's child elements are in the method's namespace; without it they are unqualified and
 * carry xsi:type.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SoapSerializationEnvelope {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** The reply body, set by reading the reply. */
	public Object bodyIn;
	/** The request body. */
	public Object bodyOut;
	/** .NET style: request elements in the method's namespace, no xsi:type. */
	public boolean dotNet;

	/** version 110 (SOAP 1.1) is the only one this envelope speaks. */
	public SoapSerializationEnvelope(int version) {
		if (version != 110) {
			throw new IllegalArgumentException("Only SOAP 1.1 (110) is supported, not " + version);
		}
	}

	/** The request as a SOAP 1.1 envelope in UTF-8. */
	public byte[] writeRequest() {
		SoapObject body = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI)
				.append("\" xmlns:xsd=\"").append(XSD).append("\"><soap:Body>");
		if (dotNet) {
			sb.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
			writeProperties(sb, body);
			sb.append("</").append(body.name).append('>');
		} else {
			sb.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append("\">");
			writeProperties(sb, body);
			sb.append("</n0:").append(body.name).append('>');
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	void writeProperties(StringBuilder sb, SoapObject object) {
		for (PropertyInfo property : object.properties) {
			Object value = property.value;
			sb.append('<').append(property.name);
			if (value == null) {
				sb.append(" xsi:nil=\"true\"/>");
				continue;
			}
			if (value instanceof SoapObject) {
				sb.append('>');
				writeProperties(sb, (SoapObject) value);
			} else {
				if (!dotNet) {
					sb.append(" xsi:type=\"xsd:").append(xsdType(value)).append('"');
				}
				sb.append('>').append(escape(value.toString()));
			}
			sb.append("</").append(property.name).append('>');
		}
	}

	static String xsdType(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Double) {
			return "double";
		} else if (value instanceof Float) {
			return "float";
		}
		return "string";
	}

	static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reads a reply envelope into bodyIn: the first element of the Body as a SoapObject (elements
	 * with child elements become nested SoapObjects, the others their text, nil ones null), or a
	 * SoapFault for a Fault.
	 */
	public void readResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		// An optional Header comes before the Body.
		if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
			SoapObject fault = (SoapObject) readElement(parser, true);
			Object faultString = fault.hasProperty("faultstring") ? fault.getProperty("faultstring") : null;
			bodyIn = new SoapFault(faultString == null ? null : faultString.toString());
		} else {
			bodyIn = readElement(parser, true);
		}
	}

	/** Reads the element at the parser's start tag up to its end tag. */
	static Object readElement(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
		if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
			skip(parser);
			return null;
		}
		String namespace = parser.getNamespace();
		String elementName = parser.getName();
		SoapObject object = asObject ? new SoapObject(namespace, elementName) : null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, elementName);
				}
				String name = parser.getName();
				object.addProperty(name, readElement(parser, false));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				return object != null ? object : text.toString();
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of the reply");
			}
		}
	}

	static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of the reply");
			}
		}
	}
}
