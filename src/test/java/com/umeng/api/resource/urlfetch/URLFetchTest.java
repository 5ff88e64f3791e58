/*
 * Fetches pages through URLFetchService from a JDK HttpServer on a free loopback port, after
 * ServiceStandIn.start() and UMRuntime.init with no Android context. The page echoes method,
 * X-Stage header and body for /fish, answers 404 elsewhere, and adds an X-Fish header to every
 * answer, so each assertion shows what the fetch sent and what it returned. A refused connection
 * must come back as UMengException with status 502.
 */
package com.umeng.api.resource.urlfetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.standin.ServiceStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMengException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLFetchTest {

	private HttpServer page;
	private String site;

	@Before
	public void init() throws Exception {
		ServiceStandIn.start();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, null);
		// the page: /fish tells the method, the X-Stage header and the body it got; others are 404
		page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				boolean fish = exchange.getRequestURI().getPath().equals("/fish");
				// A missing X-Stage header prints as null and an empty body as nothing, which is
				// why a plain GET reads "GET null ".
				byte[] answer = (fish ? exchange.getRequestMethod() + " "
						+ exchange.getRequestHeaders().getFirst("X-Stage") + " "
						+ new String(StreamHelper.ToByteArray(exchange.getRequestBody()), "UTF-8")
						: "no such page").getBytes("UTF-8");
				exchange.getResponseHeaders().add("X-Fish", "mermaid");
				// The length sent is the byte count of the UTF-8 answer, not its character count.
				exchange.sendResponseHeaders(fish ? 200 : 404, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		page.start();
		site = "http://127.0.0.1:" + page.getAddress().getPort();
	}

	@After
	public void stopPage() {
		page.stop(0);
	}

	/**
	 * Header names are matched regardless of case, since HTTP header names are case-insensitive;
	 * null means the header is absent.
	 */
	private static String header(HTTPResponse response, String name) {
		for (HTTPHeader header : response.getHeaders()) {
			if (header.getName().equalsIgnoreCase(name)) {
				return header.getValue();
			}
		}
		return null;
	}

	// S7: a URL and requests with GET and POST (a header, a payload) fetched from a served page
	@Test
	public void fetchesPage() throws Exception {
		URLFetchService service = URLFetchServiceFactory.getURLFetchService();
		// A bare URL is fetched as a GET with no added header and no body.
		HTTPResponse response = service.fetch(new URL(site + "/fish"));
		assertEquals(200, response.getResponseCode());
		assertEquals("mermaid", header(response, "X-Fish"));
		assertEquals("GET null ", new String(response.getContent(), "UTF-8"));

		HTTPRequest request = new HTTPRequest(new URL(site + "/fish"), HTTPMethod.GET);
		request.addHeader(new HTTPHeader("X-Stage", "3"));
		assertEquals("GET 3 ", new String(service.fetch(request).getContent(), "UTF-8"));

		// The payload becomes the POST body, echoed after the header value.
		request = new HTTPRequest(new URL(site + "/fish"), HTTPMethod.POST, new FetchOptions());
		request.addHeader(new HTTPHeader("X-Stage", "7"));
		request.setPayload("a pearl".getBytes("UTF-8"));
		response = service.fetch(request);
		assertEquals(200, response.getResponseCode());
		assertEquals("POST 7 a pearl", new String(response.getContent(), "UTF-8"));
	}

	// S7: a missing page answers 404 with its content; a host that refuses fails the fetch
	@Test
	public void missingPageAndRefusedHost() throws Exception {
		URLFetchService service = URLFetchServiceFactory.getURLFetchService();
		// A 404 comes back as a response with its body, not as an exception.
		HTTPResponse response = service.fetch(new HTTPRequest(new URL(site + "/shark")));
		assertEquals(404, response.getResponseCode());
		assertEquals("no such page", new String(response.getContent(), "UTF-8"));

		// Binding and at once closing a port on the same address leaves nothing listening there,
		// so the fetch is refused.
		ServerSocket closed = new ServerSocket(0, 1, page.getAddress().getAddress());
		closed.close();
		try {
			service.fetch(new URL("http://127.0.0.1:" + closed.getLocalPort() + "/fish"));
			fail();
		} catch (UMengException e) {
			assertEquals(502, e.getStatusCode());
		}
	}
}
