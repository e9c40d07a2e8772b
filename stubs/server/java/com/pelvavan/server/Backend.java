/*
 * Stand-in for the app's backend server, which cannot be had here. It listens on 127.0.0.1:8101 (the app names
 * its server http://api.example:8101; stubs/server/hosts points that name at this machine). State lives in memory,
 * loaded at start from stubs/server/seed.json; requests change it for real. Every answer is the envelope
 * {"info":{"result":"0"|code,"msg":...},"data":...}. The signing secrets in the app are redacted placeholders, so
 * "sig" is not checked. Run alone: see README.
 */
package com.pelvavan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {
	public static final int PORT = 8101;
	public static final String BASE = "http://api.example:" + PORT;

	/** One request: its path and parameters (query and form body together), and the user its token names. */
	public static class Call {
		public final String path;
		public final Map<String, String> params;
		public final JSONObject user;

		Call(String path, Map<String, String> params, JSONObject user) {
			this.path = path;
			this.params = params;
			this.user = user;
		}

		public String get(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}

		/** Reads a value by its leading digits, as the app glues some values to blanked keys. */
		public int number(String key) {
			String value = get(key).replaceAll("^\\D*(\\d*).*$", "$1");
			return value.isEmpty() ? 0 : Integer.parseInt(value);
		}
	}

	/** A route answers a call with the envelope it builds through ok() or fail(). */
	public interface Route {
		String answer(Backend backend, Call call);
	}

	private static Backend running;

	public final JSONObject state;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer server;

	public Backend(JSONObject seed) {
		this.state = seed;
		Routes.register(this);
	}

	/** Starts one backend for the whole JVM from the seed file, once. */
	public static synchronized Backend start() throws IOException {
		if (running == null) {
			String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
			running = new Backend(JSON.parseObject(seed));
			running.listen();
		}
		return running;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A route for a logged-in user: without one it answers 3, which makes the app open the login. */
	public void userRoute(String path, Route route) {
		route(path, (b, call) -> call.user == null ? fail("3", "请先登录") : route.answer(b, call));
	}

	private void listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
		System.out.println("backend stand-in listening on 127.0.0.1:" + PORT);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		String body;
		synchronized (this) {
			Route route = routes.get(path);
			if (route == null) {
				body = fail("404", "no such path: " + path);
			} else {
				body = route.answer(this, new Call(path, params, userByToken(params.get("token"))));
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parse(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		if (text.startsWith("{")) {
			JSONObject json = JSON.parseObject(text);
			for (String key : json.keySet()) {
				params.put(key, json.getString(key));
			}
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public JSONArray table(String name) {
		JSONArray rows = state.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			state.put(name, rows);
		}
		return rows;
	}

	/** The first row of a table whose field equals the value, or null. */
	public JSONObject find(String table, String field, Object value) {
		JSONArray rows = select(table, field, value);
		return rows.isEmpty() ? null : rows.getJSONObject(0);
	}

	public JSONArray select(String table, String field, Object value) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < table(table).size(); i++) {
			JSONObject row = table(table).getJSONObject(i);
			if (String.valueOf(value).equals(row.getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public JSONObject userByToken(String token) {
		return token == null || token.isEmpty() ? null : find("users", "token", token);
	}

	public int nextId(String table) {
		int max = 0;
		for (int i = 0; i < table(table).size(); i++) {
			max = Math.max(max, table(table).getJSONObject(i).getIntValue("id"));
		}
		return max + 1;
	}

	public static String ok(Object data) {
		JSONObject envelope = envelope("0", "");
		if (data != null) {
			envelope.put("data", data);
		}
		return envelope.toJSONString();
	}

	public static String fail(String code, String msg) {
		return envelope(code, msg).toJSONString();
	}

	private static JSONObject envelope(String code, String msg) {
		JSONObject info = new JSONObject();
		info.put("result", code);
		info.put("msg", msg);
		JSONObject envelope = new JSONObject(true);
		envelope.put("info", info);
		return envelope;
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
