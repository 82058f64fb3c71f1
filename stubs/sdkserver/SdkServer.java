/*
 * Stand-in for the SDK server, which is not in this project and is not rebuilt: a small HTTP
 * server on loopback, at the port of the setting sp_url in src/main/assets/spsdk_config. It issues
 * order ids, verifies login tokens and takes purchase deliveries, keeping its orders in memory.
 * It knows no guest accounts: every verified session is answered as a registered account
 * (userType "1"). Tests and the start example start it.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
	private static HttpServer server;
	private static final Map<String, Boolean> delivered = new HashMap<String, Boolean>();
	private static int orders = 0;

	public static synchronized void start() throws IOException, JSONException {
		if (server != null) {
			return;
		}
		String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/spsdk_config")), StandardCharsets.UTF_8);
		int port = new URL(new JSONObject(settings).getString("sp_url")).getPort();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String answer;
				try {
					answer = answer(exchange.getRequestURI().getPath(), form(exchange)).toString();
				} catch (JSONException | IllegalArgumentException e) {
					answer = "{\"code\":1000,\"msg\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
		synchronized (delivered) {
			if (path.equals("/order")) {
				if (params.getOrDefault("user_id", "").isEmpty()) {
					return new JSONObject().put("code", 1001).put("msg", "user_id is required");
				}
				String orderId = params.get("osdk_conf_id") + "-" + (++orders);
				delivered.put(orderId, false);
				return ok("order " + orderId, new JSONObject().put("order_id", orderId));
			}
			if (path.equals("/verify")) {
				JSONObject token = new JSONObject(new String(Base64.getDecoder().decode(params.getOrDefault("token", "")),
						StandardCharsets.UTF_8));
				String session = new JSONObject(token.getString("platform_param")).optString("session");
				if (session.isEmpty()) {
					return new JSONObject().put("code", 1002).put("msg", "token has no session");
				}
				return ok("verified", new JSONObject().put("account_id", session)
						.put("osdk_conf_id", token.optString("osdk_conf_id")).put("userType", "1"));
			}
			if (path.equals("/deliver")) {
				String orderId = params.getOrDefault("order_id", "");
				Boolean done = delivered.get(orderId);
				if (done == null) {
					return new JSONObject().put("code", 1003).put("msg", "unknown order " + orderId);
				}
				delivered.put(orderId, true);
				return ok((done ? "already delivered " : "delivered ") + orderId, null);
			}
			return new JSONObject().put("code", 1004).put("msg", "no such request " + path);
		}
	}

	private static JSONObject ok(String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg).put("data", data);
	}
}
