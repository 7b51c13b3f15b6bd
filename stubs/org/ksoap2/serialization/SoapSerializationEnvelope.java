/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by Maven Central): writes
 * the outgoing SoapObject as a SOAP 1.1 request and reads the first element of the answer's body
 * back as a SoapObject, its child elements as properties.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Properties take the namespace of their element, as .NET services expect. */
	public boolean dotNet;
	/** Properties are written without an xsi:type. */
	public boolean implicitTypes;
	SoapObject bodyOut;
	SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/**
	 * This stub returns the whole body element and reports a fault as a plain IOException. ksoap2
	 * returns the body's property instead, or null for none or a list for several, and throws a
	 * SoapFault.
	 */
	public Object getResponse() throws IOException {
		if (bodyIn.name.equals("Fault") && ENV.equals(bodyIn.namespace)) {
			StringBuilder message = new StringBuilder("SOAP fault:");
			for (String[] property : bodyIn.properties)
				message.append(' ').append(property[1]);
			throw new IOException(message.toString());
		}
		return bodyIn;
	}

	public byte[] request() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV
				+ "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Body>");
		xml.append('<').append(bodyOut.name).append(" xmlns=\"").append(bodyOut.namespace).append("\">");
		for (String[] property : bodyOut.properties) {
			xml.append('<').append(property[0]).append(dotNet ? "" : " xmlns=\"\"").append(implicitTypes ? "" : " i:type=\"d:string\"");
			xml.append('>').append(property[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			xml.append("</").append(property[0]).append('>');
		}
		xml.append("</").append(bodyOut.name).append("></v:Body></v:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		boolean inBody = false;
		bodyIn = null;
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			if (parser.getDepth() == 2)
				inBody = parser.getName().equals("Body") && ENV.equals(parser.getNamespace());
			else if (inBody && parser.getDepth() == 3 && bodyIn == null)
				bodyIn = new SoapObject(parser.getNamespace(), parser.getName());
			else if (inBody && parser.getDepth() == 4 && bodyIn != null) {
				String name = parser.getName();
				bodyIn.addProperty(name, parser.next() == XmlPullParser.TEXT ? parser.getText() : "");
			}
		}
		if (bodyIn == null)
			throw new XmlPullParserException("the answer has no SOAP body");
	}
}
