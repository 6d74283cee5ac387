/*
 * Stand-in for the ksoap2 library, which no package registry serves: only the members the app
 * calls. It holds the outgoing request object and the parsed reply body.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app uses. */
    public static final int VER11 = 110;

    /** The parsed first child of the reply's Body, or null when the call failed. */
    public Object bodyIn;

    /** The request object written into the Body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }
}
