/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by Maven Central), with only what
 * User_Details uses: the SOAP 1.1 version and its envelope namespace.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public SoapEnvelope(int version) {
		if (version != VER11)
			throw new IllegalArgumentException("only SOAP 1.1 is supported");
	}
}
