// Stand-in for the pay SDK's data report server (a remote service, not rebuilt): a small HTTP
// server on this machine that acknowledges a well-formed report,
// "num=N&record0=...&record<N-1>=...", with {"ret":0} and refuses any other with {"ret":-1}.
// Start it with: java -cp target/classes reportserver.ReportServer [port]
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportServer {
	public static final int DEFAULT_PORT = 18480;
	/** The record count of each acknowledged report, in order of arrival. */
	public final List<Integer> acknowledged = Collections.synchronizedList(new ArrayList<Integer>());
	private final HttpServer server;

	public ReportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/report", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				int num = recordCount(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				if (num > 0) {
					acknowledged.add(num);
				}
				byte[] answer = (num > 0 ? "{\"ret\":0,\"msg\":\"ok\"}"
						: "{\"ret\":-1,\"msg\":\"malformed report\"}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
	}

	/** The number of records in a well-formed report, or 0. */
	static int recordCount(String body) {
		String[] parts = body.split("&");
		if (!parts[0].matches("num=[1-9][0-9]*")) {
			return 0;
		}
		int num = Integer.parseInt(parts[0].substring(4));
		if (parts.length != num + 1) {
			return 0;
		}
		for (int i = 0; i < num; i++) {
			if (!parts[i + 1].matches("record" + i + "=\\d+=[^|]*(\\|\\d+=[^|]*)*")) {
				return 0;
			}
		}
		return num;
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
	}
}
