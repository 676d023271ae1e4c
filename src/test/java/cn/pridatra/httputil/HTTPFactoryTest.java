/*
 * Runs the HTTP client factory against a local HttpServer that records the User-ID header and
 * request body and replies with whatever the `answer` field holds. The tests check the status that
 * postSend and postTest return, what reached the server, and what the example program prints.
 */
package cn.pridatra.httputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.pridatra.httputil.i.HTTPFactory;
import cn.pridatra.httputil.impl.HTTPFactoryImpl;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class HTTPFactoryTest {

	/**
	 * The tag before '@' is followed by a JSON object with Chinese text, so equality on the
	 * received body checks UTF-8 end to end.
	 */
	private static final String BODY = "OASchedule@{\"UserName\":\"张三\"}";
	private HttpServer server;
	private String url;
	private String userId;
	private String body;
	/**
	 * The handler reads this on every request, so a test can change the server's reply between
	 * calls; empty means no response body.
	 */
	private String answer = "";
	private Map<String, String> headers = new HashMap<String, String>();

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			userId = exchange.getRequestHeaders().getFirst("User-ID");
			body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).lines()
					.collect(Collectors.joining("\n"));
			byte[] out = answer.getBytes("UTF-8");
			// With HttpServer, a length of -1 sends no body, while 0 would mean a chunked body.
			exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		headers.put("User-ID", "13800000000");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void postSendIsTrueOnlyForAnEmptyAnswer() {
		HTTPFactory factory = new HTTPFactoryImpl();
		assertTrue(factory.postSend(url, headers, BODY));
		assertEquals("13800000000", userId);
		assertEquals(BODY, body);
		// From here every reply has a body, so each later postSend is expected to be false.
		answer = "error: empty";
		assertFalse(factory.postSend(url, headers, ""));
		assertFalse(factory.postSend("no-protocol", headers, BODY));
		server.stop(0);
		assertFalse(factory.postSend(url, headers, BODY));
	}

	@Test
	public void postTestPrintsTheAnswerAndIsTrueFor200() throws Exception {
		answer = "answered line";
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// postTest writes the answer to System.err, so it is captured here and restored in
		// finally.
		System.setErr(new PrintStream(err, true, "UTF-8"));
		try {
			assertTrue(new HTTPFactoryImpl().postTest(url, headers, BODY));
		} finally {
			System.setErr(old);
		}
		assertTrue(err.toString("UTF-8").contains("answered line"));
	}

	@Test
	public void examplePostsTheScheduleMessage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// The example takes the server URL as its first argument, and its printed output must
			// end with "true".
			cn.pridatra.httputil.test.Test.main(new String[] { url });
		} finally {
			System.setOut(old);
		}
		assertTrue(body.startsWith("OASchedule@{"));
		assertTrue(body.contains("张三"));
		assertTrue(out.toString("UTF-8").trim().endsWith("true"));
	}
}
