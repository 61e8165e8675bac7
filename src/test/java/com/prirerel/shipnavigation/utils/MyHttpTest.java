/*
 * Checks MyHttp's failure values and text encoding against real local sockets. One case uses a
 * port that was opened and closed so nothing listens; the other uses a JDK HttpServer that echoes
 * method, query and decoded body and answers 500 under /error. In both failure cases doGet and
 * doPost give "" while getServerInfo gives "fail". Chinese text in queries and form values must
 * reach the server intact.
 */
package com.prirerel.shipnavigation.utils;

import static org.junit.Assert.assertEquals;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MyHttpTest {

	/** Nothing listens: doGet/doPost give "", getServerInfo gives "fail". */
	@Test
	public void closedPortGivesTheFailureValues() throws IOException {
		// Port 0 lets the system pick a free port; closing the socket leaves it without a
		// listener, so the connection is refused.
		ServerSocket socket = new ServerSocket(0);
		String url = "http://127.0.0.1:" + socket.getLocalPort() + "/sys/user/UserAction.do?operator=x";
		socket.close();
		assertEquals("", MyHttp.doGet(url));
		assertEquals("", MyHttp.doPost(url, new HashMap<String, String>()));
		assertEquals("fail", MyHttp.getServerInfo(url));
	}

	/** Replies "method query body" (decoded), or 500 under /error; Chinese in the URL and form arrives as UTF-8. */
	@Test
	public void requestsReachTheServerAndErrorsGiveTheFailureValues() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				int b;
				// Reads the body byte by byte to its end; a GET has an empty body, so the third
				// part of the reply is empty.
				while ((b = in.read()) != -1) {
					body.write(b);
				}
				// The reply ends in a space and newline for a GET and in a newline for a POST, yet
				// the expected strings carry neither, so the results reach the asserts without
				// that trailing whitespace.
				String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
						+ URLDecoder.decode(body.toString("UTF-8"), "UTF-8") + "\n";
				byte[] bytes = reply.getBytes("UTF-8");
				// The status comes from the path, and the length is the UTF-8 byte count, not the
				// character count.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/error") ? 500 : 200,
						bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		try {
			String root = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals("GET operator=getShipCninfo&names=桂平货1",
					MyHttp.doGet(root + "/sys/ship/ShipAction.do?operator=getShipCninfo&names=桂平货1"));
			assertEquals("GET operator=seleGangkou", MyHttp.getServerInfo(root + "/a.do?operator=seleGangkou"));
			HashMap<String, String> params = new HashMap<String, String>();
			// The value holds a space and '&'; the decoded body must show it exactly as it was
			// put.
			params.put("names", "贵港 港&口");
			assertEquals("POST operator=addMyport names=贵港 港&口",
					MyHttp.doPost(root + "/a.do?operator=addMyport", params));

			// A 500 reply gives the same failure values as no server at all.
			assertEquals("fail", MyHttp.getServerInfo(root + "/error"));
			assertEquals("", MyHttp.doGet(root + "/error"));
			assertEquals("", MyHttp.doPost(root + "/error", params));
		} finally {
			// Stopping with delay 0 in finally frees the port even when an assert fails.
			server.stop(0);
		}
	}
}
