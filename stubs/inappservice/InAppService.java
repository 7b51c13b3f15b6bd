/*
 * Stand-in for the InAppService web service that User_Details sends CreateAppUser to (the real
 * server can't be had). It answers SOAP 1.1 at /crosssell/InAppService.svc on this machine's
 * loopback, keeps each user it is sent with the fields it received, and answers with the number
 * of users it now holds. Alone: java -cp target/classes inappservice.InAppService [port]
 */
package inappservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InAppService {
	public static final String PATH = "/crosssell/InAppService.svc";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NAMESPACE = "http://tempuri.org/";

	/** Each user sent, its fields by element name in the order received. */
	public final List<Map<String, String>> users = new CopyOnWriteArrayList<Map<String, String>>();
	final HttpServer server;

	public InAppService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	/** The address to give the app in the system property inappservice.url. */
	public String url() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element call = firstElement(envelope.getElementsByTagNameNS(ENV, "Body").item(0));
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (!("\"" + NAMESPACE + "IService1/CreateAppUser\"").equals(action) || !"CreateAppUser".equals(call.getLocalName())
					|| !NAMESPACE.equals(call.getNamespaceURI()))
				throw new IllegalArgumentException("no operation " + action);
			Map<String, String> user = new LinkedHashMap<String, String>();
			for (Node field = call.getFirstChild(); field != null; field = field.getNextSibling())
				if (field instanceof Element)
					user.put(field.getLocalName(), field.getTextContent());
			users.add(user);
			System.out.println("CreateAppUser " + user);
			body = "<CreateAppUserResponse xmlns=\"" + NAMESPACE + "\"><CreateAppUserResult>" + users.size()
					+ "</CreateAppUserResult></CreateAppUserResponse>";
		} catch (Exception e) {
			status = 500;
			body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>"
					+ String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></s:Fault>";
		}
		byte[] answer = ("<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	static Element firstElement(Node parent) {
		Node child = parent.getFirstChild();
		while (!(child instanceof Element))
			child = child.getNextSibling();
		return (Element) child;
	}

	public static void main(String[] args) throws IOException {
		InAppService service = new InAppService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("InAppService stand-in at " + service.url());
	}
}
