/*
 * Stand-in, not the product's code: a loopback replacement of the game store's servers, the
 * store API (RequestUrl.getApiUrl()), the forum API (RequestUrl.getNewgamerApiUrl()) and the
 * file host, all on one port of 127.0.0.1. Answers use the envelope
 * {"meta":{"code","message"},"data",["pagination"]}; errors carry an HTTP error status and
 * meta.message. Signing in is a plain stand-in: it hands tokens to the users of the data file
 * ("Authorization: Bearer <access_token>"). Rules and data live in Store.
 *
 * Start: java storeserver.StoreServer [port (0 = any free one)] [data file (default: the
 * bundled storeserver/store.json)]
 */
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer {

    /** One request as the routes see it. */
    static class Request {
        final Matcher path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final String userId;

        Request(Matcher path, Map<String, String> query, byte[] body, String contentType, String userId) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.userId = userId;
        }

        long id(int group) {
            return Long.parseLong(path.group(group));
        }

        int num(String name) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Store.ApiError(400, name + " 不正确");
            }
        }

        Long optLong(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : (long) num(name);
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new Store.ApiError(400, "请求内容不是 JSON");
            }
        }
    }

    /** A web page for an answer, not the JSON envelope. */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    interface Route {
        Object answer(Request r) throws IOException;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Object NO_DATA = new Object();

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Object[]> routes = new ArrayList<>();

    public StoreServer(int port) throws IOException {
        this(port, new InputStreamReader(StoreServer.class.getResourceAsStream("store.json"), StandardCharsets.UTF_8));
    }

    public StoreServer(int port, Reader data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader r = data) {
            store = new Store(r);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "store-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        routes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StoreServer s = args.length > 1
                ? new StoreServer(port, Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8))
                : new StoreServer(port);
        s.start();
        System.out.println("store server on " + s.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, with no trailing slash: the base URL for both APIs. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    private void on(String method, String pattern, Route route) {
        routes.add(new Object[] {method, Pattern.compile(pattern), route});
    }

    private void routes() {
        Store s = store;
        // accounts (new stack, old stack, SMS and OAuth of the old stack, TV QR sign-in)
        on("POST", "/users/signup", r -> s.signUp(r.json()));
        on("POST", "/users/signin", r -> s.signIn(r.json()));
        on("GET", "/users/me", r -> s.me(r.userId));
        on("PUT", "/users/me", r -> s.updateMe(r.userId, r.json()));
        on("GET", "/users/signin/confirm", r -> {
            s.confirmTvLogin(r.userId, r.query.get("type"), r.query.get("code"));
            return null;
        });
        on("POST", "/gc1/oauth2/sms_code", r -> {
            s.sendSmsCode(r.json());
            return null;
        });
        on("POST", "/gc1/oauth2/token", r -> s.oauthToken(form(new String(r.body, StandardCharsets.UTF_8))));
        on("POST", "/images", r -> {
            String name = s.saveImage(upload(r));
            return Store.obj("src", name, "url", "/files/images/" + name);
        });
        on("PUT", "/images", r -> Store.obj("url", "/files/images/" + s.saveImage(upload(r))));
        // catalogue
        on("GET", "/games", r -> s.ranking(r.query.get("order"), r.num("offset"), r.num("limit"), r.userId));
        on("GET", "/games/new", r -> s.newGames(r.num("offset"), r.num("limit"), r.userId));
        on("GET", "/games/recommend", r -> s.recommended(r.userId));
        on("GET", "/games/search", r -> s.search(r.query.get("keyword"), r.num("offset"), r.num("limit"), r.userId));
        on("POST", "/games/filter", r -> s.filter(r.json(), r.userId));
        on("GET", "/games/trailers", r -> s.trailers(r.userId, false, r.num("offset"), r.num("limit")));
        on("GET", "/games/trailers/mine", r -> s.trailers(r.userId, true, r.num("offset"), r.num("limit")));
        on("GET", "/games/(\\d+)", r -> s.detail(r.id(1), r.userId));
        on("GET", "/games/(\\d+)/information", r -> s.information(r.id(1)));
        on("GET", "/games/(\\d+)/comments", r -> s.comments(r.id(1), r.num("offset"), r.num("limit"), r.userId));
        on("POST", "/games/(\\d+)/comments", r -> {
            s.comment(r.id(1), r.userId, r.json());
            return null;
        });
        on("POST", "/games/(\\d+)/stars", r -> {
            s.rate(r.id(1), r.userId, r.json());
            return null;
        });
        on("POST", "/comments/(\\d+)/praised", r -> {
            s.praise(r.id(1), r.userId);
            return null;
        });
        on("GET", "/games/(\\d+)/trailer", r -> s.trailer(r.id(1), r.userId));
        on("POST", "/games/(\\d+)/reserve", r -> s.reserve(r.id(1), r.userId, true));
        on("DELETE", "/games/(\\d+)/reserve", r -> s.reserve(r.id(1), r.userId, false));
        on("GET", "/categories", r -> s.categories());
        on("GET", "/categories/(\\d+)", r -> s.categoryGames(r.id(1), r.num("offset"), r.num("limit"), r.userId));
        on("GET", "/specials", r -> s.specials());
        on("GET", "/specials/(\\d+)", r -> s.specialGames(r.id(1), r.userId));
        on("GET", "/ads", r -> s.ads());
        on("GET", "/loading/ads", r -> s.loadingAds());
        on("POST", "/loading/ads/statistics", r -> {
            s.loadingAdStatistics(r.json());
            return null;
        });
        // gifts
        on("GET", "/gifts", r -> s.giftGroups(r.userId, r.num("offset"), r.num("limit")));
        on("GET", "/gifts/mine", r -> s.myKeys(r.userId, r.num("offset"), r.num("limit")));
        on("GET", "/gifts/(\\d+)", r -> s.giftDetail(r.id(1), r.userId));
        on("GET", "/gifts/(\\d+)/key", r -> s.applyKey(r.id(1), r.userId, r.query.get("gcode")));
        on("GET", "/gifts/(\\d+)/my_keys", r -> s.myKeysIn(r.id(1), r.userId));
        // forum
        on("GET", "/pad_forum", r -> s.forum(0));
        on("GET", "/pad_forum/(\\d+)/pinned_topics", r -> s.pinnedTopics(r.id(1)));
        on("GET", "/pad_forum/(\\d+)/topics", r -> s.topics(r.id(1), r.optLong("topic_type_id"),
                r.optLong("lpost_id"), r.query.get("direction"), r.num("limit")));
        on("GET", "/topic_types", r -> s.topicTypes("1".equals(r.query.get("exclude_sole"))));
        on("POST", "/forums/(\\d+)/topics", r -> s.postTopic(r.id(1), r.userId, r.json()));
        on("GET", "/pad_forum/(\\d+)/topics/(\\d+)", r -> new Html(s.topicPage(r.id(1), r.id(2))));
        // feedback, logs, push, firmware, self-update
        on("POST", "/feedbacks", r -> {
            s.feedback(r.json());
            return null;
        });
        on("GET", "/feedbacks/email", r -> s.feedbackEmail());
        for (String log : new String[] {"/log", "/log/app/installation", "/log/gamecenter/installation", "/log/firmware"}) {
            on("POST", log, r -> {
                s.record(log, r.json());
                return null;
            });
        }
        on("POST", "/push/token", r -> {
            s.pushToken(r.userId, r.json());
            return null;
        });
        on("GET", "/firmwares/upgrade", r -> s.firmwares());
        on("POST", "/pkgs", r -> s.update(r.json()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path, StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String userId = store.userOf(auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1));
            boolean pathKnown = false;
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (route[0].equals(ex.getRequestMethod())) {
                        Request r = new Request(m, form(ex.getRequestURI().getRawQuery()), body,
                                ex.getRequestHeaders().getFirst("Content-Type"), userId);
                        Object out = ((Route) route[2]).answer(r);
                        if (out instanceof Html) {
                            byte[] page = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
                            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                            ex.sendResponseHeaders(200, page.length);
                            ex.getResponseBody().write(page);
                            return;
                        }
                        answer(ex, 200, out, null, base(ex));
                        return;
                    }
                }
            }
            throw new Store.ApiError(pathKnown ? 405 : 404, pathKnown ? "不支持的请求方法" : "未找到: " + path);
        } catch (Store.ApiError e) {
            answer(ex, e.code, NO_DATA, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, NO_DATA, String.valueOf(e), null);
        } finally {
            ex.close();
        }
    }

    /** Writes the envelope; a Page gives its rows as data and its pagination. */
    private void answer(HttpExchange ex, int status, Object data, String message, String base) throws IOException {
        JsonObject out = new JsonObject();
        out.add("meta", Store.obj("code", status, "message", message == null ? "" : message));
        if (data instanceof Store.Page) {
            Store.Page p = (Store.Page) data;
            out.add("data", GSON.toJsonTree(p.rows));
            out.add("pagination", Store.obj("limit", p.limit, "offset", p.offset, "rows_found", p.rowsFound));
        } else if (data != NO_DATA) {
            out.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        }
        byte[] bytes = GSON.toJson(absolute(out, base)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The base URL that the caller used (so an emulator's 10.0.2.2 works too). */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
    }

    /** A copy of the answer with each "/files/..." path made an absolute URL on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (base == null) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** GET or HEAD of a file, honouring a single "Range: bytes=a-b" (or "a-", or "-n"). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        boolean partial = m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
        boolean fromStart = !partial || "0".equals(m.group(1));
        Store.FileEntry f = store.file(path, !head && fromStart);
        if (f == null || !(head || "GET".equals(ex.getRequestMethod()))) {
            answer(ex, f == null ? 404 : 405, NO_DATA, f == null ? "文件不存在: " + path : "不支持的请求方法", null);
            return;
        }
        int size = f.bytes.length;
        int from = 0;
        int to = size - 1;
        if (partial) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Integer.parseInt(m.group(2)));
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", f.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(partial ? 206 : 200, -1);
            return;
        }
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.bytes, from, to - from + 1);
        }
    }

    /** Parses a query string or a form-urlencoded body. */
    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The bytes of the multipart part named "file" of a signed-in user's upload. */
    private static byte[] upload(Request r) {
        Store.need(r.userId);
        Matcher b = r.contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (b == null || !b.find()) {
            throw new Store.ApiError(400, "需要 multipart/form-data");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(r.body, delimiter, 0);
        while (at >= 0) {
            int headersEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(r.body, delimiter, at + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(r.body, at, headersEnd - at, StandardCharsets.ISO_8859_1);
            if (headers.matches("(?is).*content-disposition:[^\\r\\n]*name=\"file\".*")) {
                byte[] part = java.util.Arrays.copyOfRange(r.body, headersEnd + 4, next - 2);
                if (part.length == 0) {
                    break;
                }
                return part;
            }
            at = next;
        }
        throw new Store.ApiError(400, "缺少图片文件");
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
