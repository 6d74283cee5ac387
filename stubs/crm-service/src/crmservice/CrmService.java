// Stand-in for the real CRM SOAP service (an ASMX service that is not available here): a small HTTP server
// on the JDK's com.sun.net.httpserver answering POSTs to /Services/CRMMobileApp.asmx in the ASMX reply shapes.
package crmservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CrmService {

    static final String PATH = "/Services/CRMMobileApp.asmx";

    private final HttpServer server;
    private final Operations operations;

    private CrmService(HttpServer server, Operations operations) {
        this.server = server;
        this.operations = operations;
    }

    /** Starts the service on 127.0.0.1:port (0 = a free port), with the master data file and empty saved records. */
    public static CrmService start(int port) throws IOException {
        Operations operations = new Operations(MasterData.load());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CrmService service = new CrmService(server, operations);
        server.createContext(PATH, service::handle);
        server.start();
        return service;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CrmService service = start(port);
        System.out.println(service.url());
    }

    /** The reply of one operation: IsSucceed, the dataset rows (null = no Data element) and extra result fields. */
    static final class Result {
        final boolean ok;
        final List<Map<String, String>> rows;
        final Map<String, String> extra = new LinkedHashMap<>();

        Result(boolean ok, List<Map<String, String>> rows) {
            this.ok = ok;
            this.rows = rows;
        }

        Result with(String name, Object value) {
            extra.put(name, String.valueOf(value));
            return this;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String op;
        Result result;
        try {
            // The operation is taken from the first element of the SOAP body and the SOAPAction
            // header is never read, unlike ASMX, which by default routes SOAP 1.1 requests by that
            // header; an unknown operation still gets the header-style fault below.
            Element opElement = operationElement(ex.getRequestBody().readAllBytes());
            op = opElement.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = opElement.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            result = operations.call(op, params);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fault("soap:Server", "Server was unable to process request. " + e));
            return;
        }
        if (result == null) {
            send(ex, 500, fault("soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: http://tempuri.org/" + op + "."));
            return;
        }
        send(ex, 200, envelope(op, result));
    }

    /** The first element in the SOAP Body: the operation, its children the request properties. */
    private static Element operationElement(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Node n = doc.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
        while (n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final String ENVELOPE_START = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
    private static final String ENVELOPE_END = "</soap:Body></soap:Envelope>";

    static String envelope(String op, Result r) {
        StringBuilder sb = new StringBuilder(ENVELOPE_START);
        sb.append('<').append(op).append("Response xmlns=\"http://tempuri.org/\"><").append(op).append("Result>");
        sb.append("<IsSucceed>").append(r.ok).append("</IsSucceed>");
        if (r.rows != null) {
            dataSet(sb, r.rows);
        }
        for (Map.Entry<String, String> e : r.extra.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        sb.append("</").append(op).append("Result></").append(op).append("Response>");
        return sb.append(ENVELOPE_END).toString();
    }

    /** A .NET DataSet as ASMX writes it: a schema (not read by the app), then the diffgram holding NewDataSet and its Table rows. Empty values are left out, as .NET leaves out DBNull. */
    private static void dataSet(StringBuilder sb, List<Map<String, String>> rows) {
        // The schema is written as an empty element, whereas ASMX describes the DataSet's tables
        // and columns in it.
        sb.append("<Data><xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>")
                .append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
        for (Map<String, String> row : rows) {
            sb.append("<Table>");
            for (Map.Entry<String, String> e : row.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
                }
            }
            sb.append("</Table>");
        }
        sb.append("</NewDataSet></diffgr:diffgram></Data>");
    }

    static String fault(String code, String message) {
        return ENVELOPE_START + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring><detail/></soap:Fault>" + ENVELOPE_END;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
