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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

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

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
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
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only");
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String op = null;
            Map<String, String> params = new LinkedHashMap<>();
            try {
                Element opElement = operationElement(body);
                if (opElement != null) {
                    op = localName(opElement);
                    for (Node n = opElement.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                            params.put(localName(n), n.getTextContent());
                        }
                    }
                }
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", fault("soap:Client", "Bad request: " + e.getMessage()));
                return;
            }
            if (op == null) {
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null) {
                    action = action.replace("\"", "").trim();
                    op = action.substring(action.lastIndexOf('/') + 1);
                }
            }
            Result result = op == null ? null : operations.call(op, params);
            if (result == null) {
                send(ex, 500, "text/xml; charset=utf-8",
                        fault("soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: http://tempuri.org/" + op + "."));
                return;
            }
            send(ex, 200, "text/xml; charset=utf-8", envelope(op, result));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/xml; charset=utf-8", fault("soap:Server", "Server was unable to process request. " + e));
        }
    }

    private static Element operationElement(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler());
        Document doc = b.parse(new ByteArrayInputStream(body));
        Element bodyElement = find(doc.getDocumentElement(), "Body");
        if (bodyElement == null) {
            return null;
        }
        for (Node n = bodyElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element find(Element e, String local) {
        if (local.equals(localName(e))) {
            return e;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element found = find((Element) n, local);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String localName(Node n) {
        String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final String ENVELOPE_START = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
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

    /** A .NET DataSet as ASMX writes it: schema, then the diffgram holding NewDataSet and its Table rows. Empty values are left out, as .NET leaves out DBNull. */
    private static void dataSet(StringBuilder sb, List<Map<String, String>> rows) {
        Set<String> columns = new LinkedHashSet<>();
        for (Map<String, String> row : rows) {
            columns.addAll(row.keySet());
        }
        sb.append("<Data><xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
                .append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\"><xs:complexType>")
                .append("<xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:element name=\"Table\"><xs:complexType><xs:sequence>");
        for (String c : columns) {
            sb.append("<xs:element name=\"").append(c).append("\" type=\"xs:string\" minOccurs=\"0\"/>");
        }
        sb.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
        sb.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
                .append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
        for (int i = 0; i < rows.size(); i++) {
            sb.append("<Table diffgr:id=\"Table").append(i + 1).append("\" msdata:rowOrder=\"").append(i).append("\">");
            for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                if (e.getValue() != null && !e.getValue().isEmpty()) {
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
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    static List<Map<String, String>> noRows() {
        return new ArrayList<>();
    }
}
