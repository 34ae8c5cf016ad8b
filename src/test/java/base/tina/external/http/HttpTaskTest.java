package base.tina.external.http;

import static org.junit.Assert.*;

import base.tina.scheduler.Scheduler;
import base.tina.scheduler.SchedulerTest.Recorder;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTaskTest {

	static final class Request extends RequestData {
		String body;
		Request(String url) { super(url); }
		@Override public int getCode() { return 3; }
		@Override public boolean onResponse(byte[] response) { body = new String(response, StandardCharsets.UTF_8); return true; }
	}

	private HttpServer server;
	private String url;
	private final Scheduler engine = new Scheduler() { };
	private final Recorder recorder = new Recorder();

	@Before public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers "<method> <body>", or 404 under /missing
		server.createContext("/", exchange -> {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream body = exchange.getRequestBody()) { body.transferTo(in); }
			byte[] answer = (exchange.getRequestMethod() + " " + in).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		engine.register(recorder);
		engine.startWorker();
	}

	@After public void stop() {
		engine.shutdown();
		server.stop(0);
	}

	@Test public void getsWithoutDataAndPostsWithData() throws Exception {
		Request get = new Request(url + "/api.htm"), post = new Request(url + "/api.htm");
		post.setData("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
		engine.submit(new HttpTask(get), recorder.getCode());
		assertSame(get, recorder.next());
		assertEquals("GET ", get.body);
		engine.submit(new HttpTask(post), recorder.getCode());
		assertSame(post, recorder.next());
		assertEquals("POST {\"a\":1}", post.body);
	}

	@Test public void otherStatusReachesTheErrorPath() throws Exception {
		Request missing = new Request(url + "/missing");
		engine.submit(new HttpTask(missing), recorder.getCode());
		assertEquals("failed Http response code is : 404", recorder.next());
		assertNull(missing.body);
	}
}
