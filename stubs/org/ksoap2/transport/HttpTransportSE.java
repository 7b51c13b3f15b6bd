/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is not served by Maven Central): POSTs the
 * envelope's SOAP 1.1 request with its SOAPAction to the URL and parses the answer into it.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	/** Callers may set it; this stand-in keeps no dumps of the exchange. */
	public boolean debug;
	final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(envelope.request());
			}
			// a SOAP fault comes with status 500 and is parsed like any answer
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			try (InputStream answer = in) {
				envelope.parse(answer);
			}
		} finally {
			connection.disconnect();
		}
	}
}
