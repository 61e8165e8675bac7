/*
 * Stands in for the ship office's HTTP servers that the app talks to (Constants.QY_SERVER_URL and its twin
 * YN_SERVER_URL, BJ_SERVER_URL, API_SERVER_URL, USER_CENTER). One JDK HttpServer on one port serves every base
 * under its own prefix: /qy and /yn (the lock office server, one shared data store), /bj, /services, /usercenter.
 * Data that exists before any request comes from stubs/server/seed.json; everything the app sends is kept in
 * memory, so what one request stores the next one finds. Not part of the app: compiled beside the tests.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	/** One request: its path below the prefix, its parameters (query, form or multipart) and uploaded files. */
	public static class Req {
		final String method, path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		/** the parameter's value, "" when absent */
		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		/** the JSON object sent in the "param" parameter (API server style), empty when absent or malformed */
		JsonObject param() {
			try {
				return JsonParser.parseString(p("param")).getAsJsonObject();
			} catch (RuntimeException e) {
				return new JsonObject();
			}
		}
	}

	/** A request handler: returns a JsonElement (sent as JSON), a String (plain text), byte[] (an image) or null (404). */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	private static StubServer shared;

	private final HttpServer http;
	final Map<String, Route> routes = new HashMap<String, Route>();
	final Map<String, List<JsonObject>> db = new HashMap<String, List<JsonObject>>();
	final JsonObject settings;
	/** verification codes sent by the API server: phone -> {code, time} */
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	private int nextId = 1000;

	private StubServer(int port) throws IOException {
		String seedPath = System.getProperty("stubserver.seed", "stubs/server/seed.json");
		Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8);
		JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
		in.close();
		settings = seed.getAsJsonObject("settings");
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					t(e.getKey()).add(row.getAsJsonObject());
				}
			}
		}
		Office.register(this);
		Services.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts a server on the port (0 = a free port). */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	/** One shared server per JVM on a free port; points Constants (shipnavigation.host) at it. */
	public static synchronized StubServer startForTests() {
		if (shared == null) {
			// the build sets the host for the tests (127.0.0.1:port), so Constants agree whichever test comes first
			String host = System.getProperty("shipnavigation.host", "");
			shared = start(host.startsWith("127.0.0.1:") ? Integer.parseInt(host.substring(10)) : 0);
			System.setProperty("shipnavigation.host", "127.0.0.1:" + shared.port());
		}
		return shared;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last verification code the API server sent to this phone (the stand-in for the SMS), or null. */
	public synchronized String verificationCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** The push client id the lock office keeps for the user (where its pushes would go), or null. */
	public synchronized String channelId(String names) {
		JsonObject u = find("users", "names", names);
		return u == null || !u.has("channelid") ? null : u.get("channelid").getAsString();
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stub server listening on http://127.0.0.1:" + s.port()
				+ " (/qy /yn /bj /services /usercenter); run the app with -Dshipnavigation.host=127.0.0.1:" + s.port());
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		try {
			String full = ex.getRequestURI().getPath();
			int slash = full.indexOf('/', 1);
			String prefix = slash < 0 ? full.substring(1) : full.substring(1, slash);
			String area = "qy".equals(prefix) || "yn".equals(prefix) ? "office" : prefix;
			Req r = new Req(ex.getRequestMethod(), slash < 0 ? "/" : full.substring(slash));
			parseForm(ex.getRequestURI().getRawQuery(), r);
			readBody(ex, r);
			Route route = routes.get(area + " " + r.path + "#" + r.p("operator"));
			if (route == null) {
				route = routes.get(area + " " + r.path);
			}
			if (route == null && r.path.startsWith("/images/")) {
				route = routes.get(area + " /images/");
			}
			synchronized (this) {
				out = route == null ? null : route.handle(r);
			}
			if (route == null) {
				System.err.println("stubserver: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = e;
		}
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int code = 200;
		if (out instanceof byte[]) {
			body = (byte[]) out;
			type = body.length > 1 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8 ? "image/jpeg" : "application/octet-stream";
		} else {
			if (out == null) {
				code = 404;
				out = "not found";
			} else if (out instanceof Exception) {
				code = 500;
				out = String.valueOf(out);
			}
			if (!(out instanceof JsonElement)) {
				type = "text/plain; charset=UTF-8";
			}
			body = out.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void parseForm(String raw, Req r) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				r.params.put(k, v);
			}
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buf.write(chunk, 0, n);
		}
		byte[] body = buf.toByteArray();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (body.length == 0) {
			return;
		}
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
		} else if (body[0] == '{') {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
					.getAsJsonObject().entrySet()) {
				r.params.put(e.getKey(), str(e.getValue()));
			}
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r);
		}
	}

	/** form-data parts: fields go to params, parts with a filename go to files under that file name */
	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, b, 0);
		while (at >= 0) {
			int start = at + b.length + 2;
			int next = indexOf(body, b, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
				String name = between(head, "name=\"");
				String file = between(head, "filename=\"");
				if (file != null) {
					r.files.put(Paths.get(file).getFileName().toString(), data);
				} else if (name != null) {
					r.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static String between(String s, String after) {
		int i = s.indexOf(after);
		return i < 0 ? null : s.substring(i + after.length(), s.indexOf('"', i + after.length()));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- data helpers shared by the routes

	void on(String area, String path, String operator, Route route) {
		routes.put(area + " " + path + (operator == null ? "" : "#" + operator), route);
	}

	/** a table of the store (created empty when the seed has none) */
	List<JsonObject> t(String table) {
		List<JsonObject> rows = db.get(table);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			db.put(table, rows);
		}
		return rows;
	}

	/** rows whose fields equal the values (pairs of field, value) */
	List<JsonObject> where(String table, String... kv) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		rows:
		for (JsonObject row : t(table)) {
			for (int i = 0; i < kv.length; i += 2) {
				if (!s(row, kv[i]).equals(kv[i + 1])) {
					continue rows;
				}
			}
			out.add(row);
		}
		return out;
	}

	/** the first row whose fields equal the values, or null */
	JsonObject find(String table, String... kv) {
		List<JsonObject> rows = where(table, kv);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** adds a row with a new pid and createtime and returns it */
	JsonObject insert(String table, JsonObject row) {
		row.addProperty("pid", id());
		if (!row.has("createtime")) {
			row.addProperty("createtime", now());
		}
		t(table).add(row);
		return row;
	}

	String id() {
		return String.valueOf(++nextId);
	}

	String orderid(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** a field as text, "" when absent or null */
	static String s(JsonObject o, String key) {
		return o == null ? "" : str(o.get(key));
	}

	static String str(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** true when the field contains the text, ignoring case; an empty text matches nothing */
	static boolean like(JsonObject row, String key, String text) {
		return !text.isEmpty() && s(row, key).toUpperCase().contains(text.trim().toUpperCase());
	}

	/** copies fields into a new object; "a=b" copies field b under the name a */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			int eq = k.indexOf('=');
			JsonElement v = src.get(eq < 0 ? k : k.substring(eq + 1));
			o.add(eq < 0 ? k : k.substring(0, eq), v == null ? JsonNull.INSTANCE : v);
		}
		return o;
	}

	/** copies the request's parameters (all but operator, or only the named ones) into the row */
	static JsonObject fill(JsonObject row, Req r, String... keys) {
		if (keys.length == 0) {
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				if (!"operator".equals(e.getKey()) && !"pid".equals(e.getKey())) {
					row.addProperty(e.getKey(), e.getValue());
				}
			}
		}
		for (String k : keys) {
			row.addProperty(k, r.p(k));
		}
		return row;
	}

	static JsonArray arr(Collection<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) {
			a.add(o);
		}
		return a;
	}

	/** {"result": value}; a String, a JsonElement or a list of rows, then extra key/value pairs */
	static JsonObject res(Object value, Object... more) {
		JsonObject o = new JsonObject();
		o.add("result", json(value));
		for (int i = 0; i < more.length; i += 2) {
			o.add((String) more[i], json(more[i + 1]));
		}
		return o;
	}

	/** {"result": rows}, or {"result": empty} when there are none ("false" or "null", as the caller tests) */
	static JsonObject list(List<JsonObject> rows, String empty) {
		return rows.isEmpty() ? res(empty) : res(rows);
	}

	@SuppressWarnings("unchecked")
	static JsonElement json(Object v) {
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Collection) {
			return arr((Collection<JsonObject>) v);
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
	}
}
