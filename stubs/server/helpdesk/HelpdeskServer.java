// Replacement of the KF5 helpdesk server for loopback (127.0.0.1), written from the calls of the helpdesk
// SDK (com.valvavia): it logs end users in and issues their tokens, answers the app's setting, stores
// uploaded attachments and serves them back, stores tickets with their first comment and lists them,
// and serves and searches the help articles of its data file (helpdesk.json beside this file).
package helpdesk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpdeskServer {

	private static final String TOKEN_SEPARATOR = "/jwttoken:";

	private final HttpServer server;
	private final JSONObject data;
	/** Users by app id and e-mail, and by their current token. */
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, JSONObject> usersByToken = new HashMap<>();
	/** Attachments by upload token, and their bytes by attachment id. */
	private final Map<String, JSONObject> attachments = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<JSONObject> requests = new ArrayList<>();
	private int lastId;

	/** Serves on 127.0.0.1:port (0 for any free port) the articles of dataFile. */
	public HelpdeskServer(int port, File dataFile) throws IOException {
		data = JSONObject.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, error("server", String.valueOf(e)));
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The stored tickets, each with its "comments". */
	public synchronized List<JSONObject> getRequests() {
		return new ArrayList<>(requests);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		Matcher m;
		if (method.equals("POST") && path.equals("/api/mobileSdk/setting")) {
			JSONObject app = app(parseForm(new String(body, StandardCharsets.UTF_8)).get("appid"));
			send(exchange, 200, app == null ? error("app", "应用不存在") : wrap("setting", new JSONObject().fluentPut("name", app.getString("name"))));
		} else if (method.equals("POST") && path.equals("/api/mobileSdk/user")) {
			send(exchange, 200, login(parseForm(new String(body, StandardCharsets.UTF_8))));
		} else if (path.startsWith("/attachments/") && files.containsKey(path.split("/")[2])) {
			exchange.sendResponseHeaders(200, files.get(path.split("/")[2]).length);
			exchange.getResponseBody().write(files.get(path.split("/")[2]));
			exchange.close();
		} else if (method.equals("GET") && path.equals("/apiv2/posts.json")) {
			send(exchange, 200, posts(null, null));
		} else if (method.equals("GET") && path.equals("/apiv2/posts/search.json")) {
			send(exchange, 200, posts(null, query.getOrDefault("query", "")));
		} else if (method.equals("GET") && (m = Pattern.compile("/apiv2/forums/(\\w+)/posts\\.json").matcher(path)).matches()) {
			send(exchange, 200, posts(m.group(1), null));
		} else if (method.equals("GET") && (m = Pattern.compile("/apiv2/posts/(\\w+)\\.json").matcher(path)).matches()) {
			JSONObject post = find(data.getJSONArray("posts"), m.group(1));
			send(exchange, post == null ? 404 : 200, post == null ? error("not_found", "文档不存在") : wrap("post", post));
		} else if (path.startsWith("/apiv2/")) {
			JSONObject user = authorize(exchange);
			if (user == null) {
				send(exchange, 401, error("unauthorized", "用户未登录"));
			} else if (method.equals("POST") && path.equals("/apiv2/attachments.json")) {
				send(exchange, 200, upload(exchange, user, query.get("filename"), body));
			} else if (method.equals("POST") && path.equals("/apiv2/requests.json")) {
				send(exchange, 200, createRequest(exchange, user, JSONObject.parseObject(new String(body, StandardCharsets.UTF_8))));
			} else if (method.equals("GET") && path.equals("/apiv2/requests.json")) {
				JSONArray own = new JSONArray();
				for (JSONObject request : requests) {
					if (request.getString("requester_id").equals(user.getString("id"))) {
						own.add(without(request, "comments"));
					}
				}
				send(exchange, 200, wrap("requests", own));
			} else if (method.equals("GET") && (m = Pattern.compile("/apiv2/requests/(\\w+)/comments\\.json").matcher(path)).matches()
					&& find(requests, m.group(1)) != null && find(requests, m.group(1)).getString("requester_id").equals(user.getString("id"))) {
				send(exchange, 200, wrap("comments", find(requests, m.group(1)).getJSONArray("comments")));
			} else {
				send(exchange, 404, error("not_found", "接口不存在"));
			}
		} else {
			send(exchange, 404, error("not_found", "接口不存在"));
		}
	}

	/** Logs the user of the app in, registering the e-mail on first use, and gives it a new token. */
	private JSONObject login(Map<String, String> form) {
		String email = form.get("email");
		if (app(form.get("appid")) == null) {
			return error("app", "应用不存在");
		}
		if (email == null || email.isEmpty() || form.get("password") == null || form.get("password").isEmpty()) {
			return error("user", "邮箱和密码不能为空");
		}
		JSONObject user = users.get(form.get("appid") + "/" + email);
		if (user == null) {
			user = new JSONObject().fluentPut("id", String.valueOf(++lastId)).fluentPut("email", email)
					.fluentPut("name", email.split("@")[0]).fluentPut("status", "1").fluentPut("photo", "")
					.fluentPut("appid", form.get("appid")).fluentPut("password", form.get("password"));
			users.put(form.get("appid") + "/" + email, user);
		} else if (!user.getString("password").equals(form.get("password"))) {
			return error("user", "密码错误");
		}
		usersByToken.remove(user.getString("jwttoken"));
		user.put("jwttoken", UUID.randomUUID().toString());
		usersByToken.put(user.getString("jwttoken"), user);
		return wrap("user", without(without(user, "password"), "appid").fluentPut("isJWTOverdue", false));
	}

	/** The user whose token the Basic header carries, for the app it names; else null. */
	private JSONObject authorize(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String credentials;
		try {
			credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int at = credentials.indexOf(TOKEN_SEPARATOR);
		JSONObject user = at < 0 ? null : usersByToken.get(credentials.substring(at + TOKEN_SEPARATOR.length()));
		return user != null && user.getString("appid").equals(credentials.substring(0, at)) ? user : null;
	}

	private JSONObject upload(HttpExchange exchange, JSONObject user, String name, byte[] bytes) {
		if (name == null || name.isEmpty() || bytes.length == 0) {
			return error("attachment", "附件不能为空");
		}
		String id = String.valueOf(++lastId);
		String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/attachments/" + id + "/" + name;
		JSONObject attachment = new JSONObject().fluentPut("id", id).fluentPut("url", url).fluentPut("name", name)
				.fluentPut("size", String.valueOf(bytes.length)).fluentPut("content_url", url)
				.fluentPut("token", UUID.randomUUID().toString()).fluentPut("owner", user.getString("id"));
		files.put(id, bytes);
		attachments.put(attachment.getString("token"), attachment);
		return wrap("attachment", without(attachment, "owner"));
	}

	/** Stores a ticket whose first comment holds the content and the user's uploads named by their tokens. */
	private JSONObject createRequest(HttpExchange exchange, JSONObject user, JSONObject json) {
		JSONObject request = json == null ? null : json.getJSONObject("request");
		JSONObject comment = request == null ? null : request.getJSONObject("comment");
		if (comment == null || comment.getString("content") == null || comment.getString("content").trim().isEmpty()) {
			return error("request", "反馈内容不能为空");
		}
		JSONArray uploads = new JSONArray();
		JSONArray tokens = comment.getJSONArray("uploads");
		for (int i = 0; tokens != null && i < tokens.size(); i++) {
			JSONObject attachment = attachments.get(tokens.getString(i));
			if (attachment == null || !attachment.getString("owner").equals(user.getString("id"))) {
				return error("upload", "附件不存在");
			}
			uploads.add(without(without(attachment, "owner"), "token"));
		}
		String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
		String id = String.valueOf(++lastId);
		JSONObject stored = new JSONObject().fluentPut("id", id)
				.fluentPut("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/apiv2/requests/" + id + ".json")
				.fluentPut("title", request.getString("title")).fluentPut("description", comment.getString("content"))
				.fluentPut("type", "question").fluentPut("status", "open").fluentPut("priority", "normal")
				.fluentPut("requester_id", user.getString("id")).fluentPut("created_at", now).fluentPut("updated_at", now);
		JSONArray comments = new JSONArray();
		comments.add(new JSONObject().fluentPut("id", String.valueOf(++lastId)).fluentPut("content", comment.getString("content"))
				.fluentPut("html_content", "<p>" + comment.getString("content") + "</p>").fluentPut("author_id", user.getString("id"))
				.fluentPut("author_name", user.getString("name")).fluentPut("created_at", now).fluentPut("attachments", uploads));
		requests.add(stored.fluentPut("comments", comments));
		return wrap("request", without(stored, "comments"));
	}

	/** The published articles, of one forum or matching a query in title or content when given. */
	private JSONObject posts(String forumId, String query) {
		JSONArray result = new JSONArray();
		for (int i = 0; i < data.getJSONArray("posts").size(); i++) {
			JSONObject post = data.getJSONArray("posts").getJSONObject(i);
			if (!post.getBooleanValue("is_draft") && (forumId == null || forumId.equals(post.getString("forum_id")))
					&& (query == null || (post.getString("title") + " " + post.getString("content")).toLowerCase().contains(query.trim().toLowerCase()))) {
				result.add(post);
			}
		}
		return wrap("posts", result);
	}

	private JSONObject app(String appId) {
		return appId == null ? null : data.getJSONObject("apps").getJSONObject(appId);
	}

	private static JSONObject find(List<?> list, String id) {
		for (Object item : list) {
			if (id.equals(((JSONObject) item).getString("id"))) {
				return (JSONObject) item;
			}
		}
		return null;
	}

	private static JSONObject without(JSONObject json, String key) {
		JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(json));
		copy.remove(key);
		return copy;
	}

	private static JSONObject wrap(String key, Object value) {
		return new JSONObject().fluentPut(key, value);
	}

	private static JSONObject error(String error, String message) {
		return new JSONObject().fluentPut("error", error).fluentPut("message", message);
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> map = new HashMap<>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
		byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
