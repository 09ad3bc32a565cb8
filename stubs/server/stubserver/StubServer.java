/*
 * Stand-in for the app's servers, which are not to be had here: the horoscope feed, the banner
 * source and the push server, one small HTTP server on 127.0.0.1:80. stubs/hosts maps the host
 * names of the app's URLs to this address. Feed and banner answers come from stubs/server/data.json;
 * the push server keeps registration ids and read reports in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {

	public static final Set<String> REGISTERED = Collections.synchronizedSet(new LinkedHashSet<String>());
	public static final Set<String> READ = Collections.synchronizedSet(new LinkedHashSet<String>());

	private static HttpServer server;
	private static JSONObject data;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		context("/index.php", StubServer::feed);
		context("/iphone/", StubServer::banner);
		context("/banner.png", StubServer::image);
		context("/gcm/", StubServer::push);
		server.start();
	}

	private interface Handler {
		void handle(HttpExchange ex) throws Exception;
	}

	private static void context(String path, Handler handler) {
		server.createContext(path, ex -> {
			try {
				handler.handle(ex);
			} catch (Exception e) {
				System.out.println(ex.getRequestURI() + " failed: " + e);
				send(ex, 500, "", "text/plain");
			}
		});
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server on http://127.0.0.1:80");
	}

	/** The feed: one object from the section's table, or the diary list, or an empty body. */
	private static void feed(HttpExchange ex) throws Exception {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String section = String.valueOf(q.get("section"));
		JSONObject table = data.optJSONObject(section);
		Object answer = null;
		if (section.equals("astro_diary_list")) {
			JSONArray news = new JSONArray();
			JSONObject diary = data.getJSONObject("astro_diary");
			for (Iterator<String> it = diary.keys(); it.hasNext();) {
				news.put(diary.getJSONObject(it.next()));
			}
			answer = new JSONObject().put("news", news);
		} else if (table != null) {
			String key = q.containsKey("horoscope1") ? q.get("horoscope1") + "-" + q.get("horoscope2")
					: q.containsKey("id") ? q.get("id") : String.valueOf(q.get("sign"));
			answer = table.opt(key);
		}
		send(ex, 200, answer == null ? "" : answer.toString(), "application/json; charset=utf-8");
	}

	/** The banner source: the answer kept for this id, with its <image> and <link>. */
	private static void banner(HttpExchange ex) throws Exception {
		String id = String.valueOf(params(ex.getRequestURI().getRawQuery()).get("id"));
		send(ex, 200, data.getJSONObject("banners").optString(id, ""), "text/xml; charset=utf-8");
	}

	private static void image(HttpExchange ex) throws Exception {
		send(ex, 200, Files.readAllBytes(Paths.get("stubs/server/banner.png")), "image/png");
	}

	/** The push server: /gcm/register and /gcm/unregister take regId, /gcm/read takes pid. */
	private static void push(HttpExchange ex) throws Exception {
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String path = ex.getRequestURI().getPath();
		boolean ok = true;
		if (path.equals("/gcm/register") && form.containsKey("regId")) {
			REGISTERED.add(form.get("regId"));
		} else if (path.equals("/gcm/unregister") && form.containsKey("regId")) {
			REGISTERED.remove(form.get("regId"));
		} else if (path.equals("/gcm/read") && form.containsKey("pid")) {
			READ.add(form.get("pid"));
		} else {
			ok = false;
		}
		System.out.println("push " + path + " " + form + (ok ? "" : " refused"));
		send(ex, ok ? 200 : 400, ok ? "OK" : "", "text/plain");
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		send(ex, status, body.getBytes(StandardCharsets.UTF_8), type);
	}

	private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
