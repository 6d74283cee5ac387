/*
 * Stand-in for the ksoap2 library, which no package registry serves: only the members the app
 * calls. It POSTs the envelope's request as a SOAP 1.1 message and parses the reply's Body into
 * SoapObjects by local name (text elements become Strings, xsi:nil becomes null).
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the envelope's request object as a SOAP 1.1 POST and parses the reply's Body into
 * SoapObjects. Unlike ksoap2, it always writes the request in one fixed form and ignores the
 * envelope's dotNet flag and version.
 */
public class HttpTransportSE {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        byte[] request = writeEnvelope((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            String reply;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                reply = bytes.toString("UTF-8");
            }
            envelope.bodyIn = readBody(reply);
        } finally {
            connection.disconnect();
        }
    }

    private static String writeEnvelope(SoapObject request) {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:i=\"" + XSI + "\""
                + " xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body>");
        xml.append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace())
                .append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
            } else {
                String type = value instanceof Integer ? "d:int" : "d:string";
                xml.append('<').append(name).append(" i:type=\"").append(type).append("\">")
                        .append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        return xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Returns the first element inside the Body; a Fault leaves no body. */
    private static SoapObject readBody(String reply) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(reply));
        boolean inBody = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (inBody) {
                if ("Fault".equals(parser.getName())) {
                    throw new IOException("SOAP Fault");
                }
                Object body = readElement(parser);
                return body instanceof SoapObject ? (SoapObject) body
                        : new SoapObject(parser.getNamespace(), parser.getName());
            }
            inBody = "Body".equals(parser.getName());
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
                hasChildren = true;
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        // A text-only element comes back as a plain String here, where ksoap2 gives a
        // SoapPrimitive, so code that checks for SoapPrimitive sees something else in this stub.
        return hasChildren || text.length() == 0 ? object : text.toString();
    }
}
