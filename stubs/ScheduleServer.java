// Stand-in for the schedule server that the example program cn.pridatra.httputil.test.Test posts to.
// Run without a build: java stubs/ScheduleServer.java [port]   (127.0.0.1, port 30013 unless given)
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ScheduleServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 30013;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int at = body.indexOf('@');
			String tag = at < 0 ? "" : body.substring(0, at);
			String payload = body.substring(at + 1).trim();
			System.out.println("User-ID: " + exchange.getRequestHeaders().getFirst("User-ID"));
			System.out.println("FR: " + exchange.getRequestHeaders().getFirst("FR"));
			System.out.println("tag: " + tag);
			System.out.println("payload: " + payload);
			// An empty answer means accepted; a line tells the sender what is wrong.
			String error = tag.isEmpty() ? "error: no tag before '@'\n"
					: !payload.startsWith("{") || !payload.endsWith("}") ? "error: payload is not a JSON object\n" : "";
			byte[] answer = error.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("schedule stand-in listening on http://127.0.0.1:" + port);
	}
}
