/*
 * Stand-in, not the product's code: the state and rules of the loopback replacement of the
 * game store's servers (store API, forum API, file host). It loads its data file (store.json
 * beside this class) and keeps every change in memory; StoreServer puts it on HTTP.
 * Paths in the data that start with "/files/" are served by StoreServer and made absolute
 * when they are sent.
 */
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Store {

    /** An error answered in the {meta:{code,message}} envelope. */
    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One page of a list, with the total row count. */
    static class Page {
        final List<JsonElement> rows;
        final int offset;
        final int limit;
        final int rowsFound;

        Page(List<JsonElement> rows, int offset, int limit, int rowsFound) {
            this.rows = rows;
            this.offset = offset;
            this.limit = limit;
            this.rowsFound = rowsFound;
        }
    }

    /** A served file: its bytes and, for game packages, the game it counts a download for. */
    static class FileEntry {
        final byte[] bytes;
        final String type;
        final long gameId;

        FileEntry(byte[] bytes, String type, long gameId) {
            this.bytes = bytes;
            this.type = type;
            this.gameId = gameId;
        }
    }

    static final String TV_QR_TIMEOUT = "二维码超时，请打开TV端重新点击登录";
    static final long FIXED_ZIP_TIME = 1420070400000L;

    private final JsonObject data;
    private final Map<Long, JsonObject> games = new LinkedHashMap<>();
    private final Map<Long, JsonObject> gifts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> tvCodes = new HashMap<>();
    private final Map<String, List<JsonElement>> received = new HashMap<>();
    private final Map<String, FileEntry> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastPostId;
    private int uploads;

    public Store(Reader json) throws IOException {
        data = JsonParser.parseReader(json).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            games.put(g.get("id").getAsLong(), g);
            buildPackages(g);
        }
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            g.add("given", new JsonArray());
            g.addProperty("total_num", g.getAsJsonArray("keys").size());
            gifts.put(g.get("id").getAsLong(), g);
        }
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            topics.put(t.get("id").getAsLong(), t);
            lastPostId = Math.max(lastPostId, t.get("lpost_id").getAsLong());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tv_codes").entrySet()) {
            tvCodes.put(e.getKey(), now + e.getValue().getAsLong() * 1000);
        }
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            String path = "/files/update/" + a.get("package").getAsString() + "-" + a.get("version_num").getAsString() + ".apk";
            files.put(path, new FileEntry(apk(a), "application/vnd.android.package-archive", 0));
            a.addProperty("url", path);
            a.addProperty("length", files.get(path).bytes.length);
        }
        for (JsonElement e : data.getAsJsonArray("firmwares")) {
            JsonObject f = e.getAsJsonObject();
            String path = "/files/firmware/" + f.get("model").getAsString() + "-" + f.get("version").getAsString() + ".bin";
            byte[] bytes = filler(f.toString(), 2048);
            files.put(path, new FileEntry(bytes, "application/octet-stream", 0));
            f.addProperty("url", path);
            f.addProperty("file_md5", md5(bytes));
            f.addProperty("size", bytes.length);
        }
    }

    // ---- files ------------------------------------------------------------------------------

    /** Builds a game's apk and, when it has a data pack, the zip with the apk and its obb. */
    private void buildPackages(JsonObject g) throws IOException {
        long id = g.get("id").getAsLong();
        String base = "/files/games/" + g.get("package").getAsString() + "-" + g.get("version_num").getAsString();
        byte[] apk = apk(g);
        files.put(base + ".apk", new FileEntry(apk, "application/vnd.android.package-archive", id));
        g.addProperty("package_url", base + ".apk");
        g.addProperty("package_md5", md5(apk));
        g.addProperty("package_length", apk.length);
        if (g.has("obb_size")) {
            String pkg = g.get("package").getAsString();
            byte[] obb = filler(pkg, g.get("obb_size").getAsInt());
            Map<String, byte[]> entries = new LinkedHashMap<>();
            entries.put(g.get("name_en").getAsString() + ".apk", apk);
            entries.put("Android/obb/" + pkg + "/main." + g.get("version_num").getAsString() + "." + pkg + ".obb", obb);
            byte[] zip = zip(entries);
            files.put(base + ".zip", new FileEntry(zip, "application/zip", id));
            g.addProperty("package_resource_url", base + ".zip");
            g.addProperty("package_resource_md5", md5(zip));
            g.addProperty("package_resource_length", zip.length);
            g.addProperty("resource_unzip_length", apk.length + obb.length);
        }
    }

    /** A package named after the app: a zip holding its identity (not an installable apk). */
    private static byte[] apk(JsonObject app) throws IOException {
        JsonObject id = new JsonObject();
        for (String k : new String[] {"package", "version_num", "version_name", "name"}) {
            id.add(k, app.get(k));
        }
        return zip(Map.of("assets/package.json", id.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(FIXED_ZIP_TIME);
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static byte[] filler(String seed, int size) {
        byte[] pattern = (seed + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        return bytes;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file by its path. Images ("/files/images/NAME", an "@wNNN" suffix giving the width) are
     * the uploaded ones, or a plain square coloured after the name; a counted package download
     * adds to its game's download figures.
     */
    synchronized FileEntry file(String path, boolean countDownload) throws IOException {
        int at = path.lastIndexOf("@w");
        int width = 96;
        if (path.startsWith("/files/images/") && at > 0 && path.substring(at + 2).matches("\\d{1,4}")) {
            width = Math.min(Integer.parseInt(path.substring(at + 2)), 1080);
            path = path.substring(0, at);
        }
        FileEntry f = files.get(path);
        if (f == null && path.startsWith("/files/images/") && path.length() > 14) {
            BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(path.hashCode() & 0xffffff);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < width; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            f = new FileEntry(out.toByteArray(), "image/png", 0);
        }
        if (f != null && f.gameId != 0 && countDownload) {
            JsonObject g = games.get(f.gameId);
            for (String k : new String[] {"downloads", "downloads_month", "downloads_week"}) {
                g.addProperty(k, g.get(k).getAsInt() + 1);
            }
        }
        return f;
    }

    /** Stores an uploaded image and gives its file name, served under /files/images/. */
    synchronized String saveImage(byte[] bytes) {
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = "upload-" + (++uploads) + (png ? ".png" : ".jpg");
        files.put("/files/images/" + name, new FileEntry(bytes, png ? "image/png" : "image/jpeg", 0));
        return name;
    }

    // ---- accounts -------------------------------------------------------------------------------

    /** The user a token was issued to, or null. */
    synchronized String userOf(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    static String need(String userId) {
        if (userId == null) {
            throw new ApiError(401, "请先登录");
        }
        return userId;
    }

    private JsonObject token(String userId, boolean isNew, String appId) {
        JsonObject t = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", 7200);
        t.addProperty("is_new", isNew ? 1 : 0);
        t.addProperty("app_id", appId);
        return t;
    }

    private JsonObject newUser(String email, String mobile, String nickName, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(users.size() + 1));
        u.addProperty("email", email);
        u.addProperty("mobile", mobile);
        u.addProperty("nick_name", nickName);
        u.addProperty("password", password);
        u.addProperty("avatar", "/files/images/avatar-default.png");
        u.addProperty("ctime", System.currentTimeMillis() / 1000);
        users.put(u.get("id").getAsString(), u);
        return u;
    }

    synchronized JsonObject signUp(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            throw new ApiError(400, "邮箱格式不正确");
        }
        if (password == null || password.length() < 6) {
            throw new ApiError(400, "密码至少6位");
        }
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(str(u, "email"))) {
                throw new ApiError(400, "该邮箱已注册");
            }
        }
        String nick = str(body, "nick_name");
        JsonObject u = newUser(email, null, nick == null ? email.substring(0, email.indexOf('@')) : nick, password);
        return token(u.get("id").getAsString(), true, str(body, "client_id"));
    }

    synchronized JsonObject signIn(JsonObject body) {
        String email = str(body, "email");
        for (JsonObject u : users.values()) {
            if (email != null && email.equalsIgnoreCase(str(u, "email")) && str(u, "password") != null
                    && str(u, "password").equals(str(body, "password"))) {
                return token(u.get("id").getAsString(), false, str(body, "client_id"));
            }
        }
        throw new ApiError(400, "邮箱或密码错误");
    }

    /** "Sends" an SMS code: it is logged and kept for the mobile number. */
    synchronized void sendSmsCode(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile == null || mobile.replaceAll("\\D", "").length() < 11) {
            throw new ApiError(400, "手机号码不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("store server: SMS code for " + mobile + ": " + code);
    }

    /** The last SMS code sent to a mobile number (what the phone would show). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** POST /gc1/oauth2/token: grant_type sms_code (mobile, sms_code) or refresh_token. */
    synchronized JsonObject oauthToken(Map<String, String> form) {
        String grant = form.get("grant_type");
        if ("sms_code".equals(grant)) {
            String mobile = form.get("mobile");
            String code = form.get("sms_code");
            if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
                throw new ApiError(400, "验证码错误");
            }
            smsCodes.remove(mobile);
            String digits = mobile.replaceAll("\\D", "");
            for (JsonObject u : users.values()) {
                if (str(u, "mobile") != null && digits.equals(str(u, "mobile").replaceAll("\\D", ""))) {
                    return token(u.get("id").getAsString(), false, form.get("client_id"));
                }
            }
            // a new user by phone has no nickname yet (the app asks for one)
            JsonObject u = newUser(null, mobile, null, null);
            return token(u.get("id").getAsString(), true, form.get("client_id"));
        }
        if ("refresh_token".equals(grant)) {
            String userId = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (userId == null) {
                throw new ApiError(400, "refresh_token 无效");
            }
            accessTokens.values().removeIf(userId::equals);
            return token(userId, false, form.get("client_id"));
        }
        throw new ApiError(400, "不支持的 grant_type");
    }

    synchronized JsonObject me(String userId) {
        JsonObject u = users.get(need(userId));
        JsonObject me = userJson(u);
        me.add("email", u.get("email"));
        me.add("mobile", u.get("mobile"));
        me.add("ctime", u.get("ctime"));
        return me;
    }

    synchronized JsonObject updateMe(String userId, JsonObject body) {
        JsonObject u = users.get(need(userId));
        String nick = str(body, "nick_name");
        String avatar = str(body, "avatar_src");
        // the user's current avatar, or an uploaded one; checked before anything changes
        if (avatar != null && !u.get("avatar").getAsString().equals("/files/images/" + avatar)
                && !files.containsKey("/files/images/" + avatar)) {
            throw new ApiError(400, "头像图片不存在");
        }
        if (nick != null && !nick.trim().isEmpty()) {
            u.addProperty("nick_name", nick.trim());
        }
        if (avatar != null) {
            u.addProperty("avatar", "/files/images/" + avatar);
        }
        return me(userId);
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject j = new JsonObject();
        j.add("id", u.get("id"));
        j.add("nick_name", u.get("nick_name"));
        j.add("avatar_url", u.get("avatar"));
        return j;
    }

    /** GET /users/signin/confirm: a signed-in phone confirms a TV's QR code once, before it expires. */
    synchronized void confirmTvLogin(String userId, String type, String code) {
        need(userId);
        Long expires = code == null ? null : tvCodes.get(code);
        if (expires == null || expires < System.currentTimeMillis()) {
            throw new ApiError(400, TV_QR_TIMEOUT);
        }
        tvCodes.remove(code);
        record("/users/signin/confirm", obj("type", type, "code", code, "user_id", userId));
    }

    // ---- catalogue ------------------------------------------------------------------------------

    private List<JsonObject> gamesWhere(Predicate<JsonObject> test, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (test.test(g)) {
                list.add(g);
            }
        }
        if (order != null) {
            list.sort(order);
        }
        return list;
    }

    private static boolean online(JsonObject g) {
        return g.get("status").getAsInt() == 1;
    }

    private static Comparator<JsonObject> desc(String key) {
        return Comparator.comparingLong((JsonObject g) -> g.get(key).getAsLong()).reversed();
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) {
            throw new ApiError(404, what + "不存在");
        }
        return o;
    }

    private JsonObject game(long id) {
        return found(games.get(id), "游戏");
    }

    /** The game as sent: its data, with category name, stars and comment count worked out. */
    private JsonObject gameJson(JsonObject g, String userId) {
        JsonObject j = g.deepCopy();
        JsonObject ratings = g.has("ratings") ? g.getAsJsonObject("ratings") : new JsonObject();
        j.remove("ratings");
        j.remove("reserved_by");
        j.remove("obb_size");
        double sum = 0;
        for (Map.Entry<String, JsonElement> r : ratings.entrySet()) {
            sum += r.getValue().getAsDouble();
        }
        // a ten-point score, the mean of the five-star ratings doubled, as the app's lists read it
        j.addProperty("stars", ratings.size() == 0 ? 0 : Math.round(sum * 20 / ratings.size()) / 10f);
        j.addProperty("stars_num", ratings.size());
        if (userId != null && ratings.has(userId)) {
            j.add("stars_me", ratings.get(userId));
            j.addProperty("star_over", 1);
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").equals(g.get("category_id"))) {
                j.add("category_name", c.getAsJsonObject().get("name"));
            }
        }
        j.addProperty("comment_num", comments(g.get("id").getAsLong()).size());
        return j;
    }

    private List<JsonElement> gameList(List<JsonObject> list, String userId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : list) {
            out.add(gameJson(g, userId));
        }
        return out;
    }

    static Page page(List<JsonElement> all, int offset, int limit) {
        if (offset < 0 || limit < 0) {
            throw new ApiError(400, "offset/limit 不正确");
        }
        if (limit == 0) {
            limit = 20;
        }
        int from = Math.min(offset, all.size());
        return new Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))), offset, limit, all.size());
    }

    /** GET /games?order=inc|month|total (none or "" = total): online games by downloads. */
    synchronized Page ranking(String order, int offset, int limit, String userId) {
        String key = order == null || order.isEmpty() || order.equals("total") ? "downloads"
                : order.equals("month") ? "downloads_month" : order.equals("inc") ? "downloads_week" : null;
        if (key == null) {
            throw new ApiError(400, "不支持的排序: " + order);
        }
        return page(gameList(gamesWhere(Store::online, desc(key)), userId), offset, limit);
    }

    synchronized Page newGames(int offset, int limit, String userId) {
        return page(gameList(gamesWhere(Store::online, desc("publish_time")), userId), offset, limit);
    }

    /** Online games that carry a recommendation, most downloaded first. */
    synchronized Page recommended(String userId) {
        List<JsonObject> list = gamesWhere(g -> online(g) && str(g, "recommended") != null
                && !str(g, "recommended").isEmpty(), desc("downloads"));
        return page(gameList(list, userId), 0, 100);
    }

    synchronized Page search(String keyword, int offset, int limit, String userId) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = gamesWhere(g -> online(g) && !k.isEmpty()
                && (str(g, "name").toLowerCase(Locale.ROOT).contains(k)
                || str(g, "name_en").toLowerCase(Locale.ROOT).contains(k)), desc("downloads"));
        return page(gameList(list, userId), offset, limit);
    }

    synchronized JsonObject detail(long id, String userId) {
        return gameJson(game(id), userId);
    }

    /** The store's games for the listed packages (whatever their versions), so updates show. */
    synchronized List<JsonElement> filter(JsonObject body, String userId) {
        List<String> packages = new ArrayList<>();
        if (body.has("packages") && body.get("packages").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("packages")) {
                packages.add(str(p.getAsJsonObject(), "package"));
            }
        }
        return gameList(gamesWhere(g -> online(g) && packages.contains(str(g, "package")), null), userId);
    }

    synchronized List<JsonElement> categories() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("total", gamesWhere(g -> online(g) && g.get("category_id").equals(c.get("id")), null).size());
            out.add(c);
        }
        return out;
    }

    synchronized Page categoryGames(long id, int offset, int limit, String userId) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsLong() == id) {
                List<JsonObject> list = gamesWhere(g -> online(g) && g.get("category_id").getAsLong() == id,
                        desc("publish_time"));
                return page(gameList(list, userId), offset, limit);
            }
        }
        throw new ApiError(404, "分类不存在");
    }

    synchronized List<JsonElement> specials() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("specials")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("total", s.getAsJsonArray("games").size());
            s.remove("games");
            out.add(s);
        }
        return out;
    }

    synchronized Page specialGames(long id, String userId) {
        for (JsonElement e : data.getAsJsonArray("specials")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsLong() == id) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement g : s.getAsJsonArray("games")) {
                    list.add(game(g.getAsLong()));
                }
                return page(gameList(list, userId), 0, 100);
            }
        }
        throw new ApiError(404, "专题不存在");
    }

    synchronized JsonArray ads() {
        return data.getAsJsonArray("ads");
    }

    /** Loading ads that have not ended yet (the app picks the one showing now). */
    synchronized List<JsonElement> loadingAds() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("loading_ads")) {
            if (e.getAsJsonObject().get("end_date").getAsLong() * 1000 > System.currentTimeMillis()) {
                out.add(e);
            }
        }
        return out;
    }

    synchronized void loadingAdStatistics(JsonObject body) {
        for (JsonElement e : data.getAsJsonArray("loading_ads")) {
            if (e.getAsJsonObject().get("id").equals(body.get("id"))) {
                record("/loading/ads/statistics", body);
                return;
            }
        }
        throw new ApiError(404, "广告不存在");
    }

    // ---- ratings and comments -------------------------------------------------------------------

    synchronized void rate(long gameId, String userId, JsonObject body) {
        need(userId);
        JsonObject g = game(gameId);
        float star = body.has("star") ? body.get("star").getAsFloat() : 0;
        if (star < 1 || star > 5) {
            throw new ApiError(400, "评分须在1到5之间");
        }
        if (!g.has("ratings")) {
            g.add("ratings", new JsonObject());
        }
        g.getAsJsonObject("ratings").addProperty(userId, star);
    }

    private List<JsonObject> comments(long gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("game_id").getAsLong() == gameId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(desc("ctime"));
        return list;
    }

    synchronized Page comments(long gameId, int offset, int limit, String userId) {
        game(gameId);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : comments(gameId)) {
            JsonObject u = users.get(str(c, "user_id"));
            JsonArray praised = c.getAsJsonArray("praised_by");
            JsonObject j = obj("id", c.get("id"), "content", c.get("content"), "ctime", c.get("ctime"),
                    "nick_name", u.get("nick_name"), "avatar_url", u.get("avatar"),
                    "praised_total", praised.size(), "is_praised", userId != null && praised.contains(new JsonPrimitive(userId)) ? 1 : 0);
            out.add(j);
        }
        return page(out, offset, limit);
    }

    synchronized void comment(long gameId, String userId, JsonObject body) {
        need(userId);
        game(gameId);
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "评论内容不能为空");
        }
        JsonArray all = data.getAsJsonArray("comments");
        long id = 0;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        all.add(obj("id", id + 1, "game_id", gameId, "user_id", userId, "content", content.trim(),
                "ctime", System.currentTimeMillis() / 1000, "praised_by", new JsonArray()));
    }

    synchronized void praise(long commentId, String userId) {
        need(userId);
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsLong() == commentId) {
                JsonArray praised = c.getAsJsonArray("praised_by");
                if (praised.contains(new JsonPrimitive(userId))) {
                    throw new ApiError(400, "已经赞过了");
                }
                praised.add(userId);
                return;
            }
        }
        throw new ApiError(404, "评论不存在");
    }

    // ---- gifts ----------------------------------------------------------------------------------

    private JsonObject gift(long id) {
        return found(gifts.get(id), "礼包");
    }

    /** A gift as the app shows it; "status" is 1 once the user has taken a key of it (the app's GiftsAdapter). */
    private JsonObject giftJson(JsonObject g, boolean detail, String userId) {
        long now = System.currentTimeMillis() / 1000;
        boolean taken = false;
        for (JsonElement e : g.getAsJsonArray("given")) {
            taken |= str(e.getAsJsonObject(), "user_id").equals(userId);
        }
        JsonObject j = obj("id", g.get("id"), "name", g.get("name"), "content", g.get("content"),
                "validity_period", g.get("validity_period"), "total_num", g.get("total_num"),
                "left_num", g.getAsJsonArray("keys").size(), "status", taken ? 1 : 0,
                "effective", g.get("begin_time").getAsLong() <= now && now <= g.get("end_time").getAsLong() ? 1 : 0,
                "use_gcode", g.get("use_gcode"));
        JsonArray game = new JsonArray();
        game.add(gameJson(game(g.get("game_id").getAsLong()), null));
        j.add("game", game);
        if (detail) {
            for (String k : new String[] {"description", "server", "times", "begin_time", "end_time"}) {
                j.add(k, g.get(k));
            }
        }
        return j;
    }

    /** GET /gifts: the gifts grouped by game ({game, gifts}), paged by group. */
    synchronized Page giftGroups(String userId, int offset, int limit) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject g : gifts.values()) {
            long gameId = g.get("game_id").getAsLong();
            JsonObject group = groups.computeIfAbsent(gameId,
                    id -> obj("game", gameJson(game(id), null), "gifts", new JsonArray()));
            group.getAsJsonArray("gifts").add(giftJson(g, false, userId));
        }
        return page(new ArrayList<>(groups.values()), offset, limit);
    }

    synchronized JsonObject giftDetail(long id, String userId) {
        return giftJson(gift(id), true, userId);
    }

    private List<JsonElement> keysOf(JsonObject g, String userId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("given")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                out.add(obj("gift", giftJson(g, false, userId), "key", e.getAsJsonObject().get("key")));
            }
        }
        return out;
    }

    /** GET /gifts/{id}/key[?gcode]: hands the user the next key of the pool, up to "times" each. */
    synchronized JsonElement applyKey(long id, String userId, String gcode) {
        need(userId);
        JsonObject g = gift(id);
        long now = System.currentTimeMillis() / 1000;
        if (g.get("status").getAsInt() != 1 || now < g.get("begin_time").getAsLong() || now > g.get("end_time").getAsLong()) {
            throw new ApiError(400, "礼包不在领取期内");
        }
        if (g.get("use_gcode").getAsInt() == 1 && !str(g, "gcode").equalsIgnoreCase(gcode == null ? "" : gcode.trim())) {
            throw new ApiError(400, "礼包验证码错误");
        }
        if (keysOf(g, userId).size() >= g.get("times").getAsInt()) {
            throw new ApiError(400, "您已领取过该礼包");
        }
        JsonArray pool = g.getAsJsonArray("keys");
        if (pool.size() == 0) {
            throw new ApiError(400, "礼包已领完");
        }
        String key = pool.remove(0).getAsString();
        g.getAsJsonArray("given").add(obj("user_id", userId, "key", key));
        return obj("gift", giftJson(g, false, userId), "key", key);
    }

    synchronized List<JsonElement> myKeysIn(long id, String userId) {
        return keysOf(gift(id), need(userId));
    }

    synchronized Page myKeys(String userId, int offset, int limit) {
        need(userId);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : gifts.values()) {
            out.addAll(keysOf(g, userId));
        }
        return page(out, offset, limit);
    }

    // ---- trailers -------------------------------------------------------------------------------

    private JsonObject trailerJson(JsonObject g, String userId) {
        JsonObject j = gameJson(g, userId);
        JsonArray by = g.has("reserved_by") ? g.getAsJsonArray("reserved_by") : new JsonArray();
        j.addProperty("is_reserved", userId != null && by.contains(new JsonPrimitive(userId)) ? 1 : 0);
        j.add("game", gameJson(g, userId)); // the app reads the game's detail from here (Trailer.getGame)
        return j;
    }

    private JsonObject trailerGame(long id) {
        JsonObject g = game(id);
        if (!g.has("online_date")) {
            throw new ApiError(404, "该游戏没有预告");
        }
        return g;
    }

    /** Games that carry an online date, soonest first; "mine" keeps those the user reserved. */
    synchronized Page trailers(String userId, boolean mine, int offset, int limit) {
        if (mine) {
            need(userId);
        }
        List<JsonElement> out = new ArrayList<>();
        List<JsonObject> list = gamesWhere(g -> g.has("online_date"), Comparator.comparing(g -> str(g, "online_date")));
        for (JsonObject g : list) {
            JsonObject t = trailerJson(g, userId);
            if (!mine || t.get("is_reserved").getAsInt() == 1) {
                out.add(t);
            }
        }
        return page(out, offset, limit);
    }

    synchronized JsonObject trailer(long id, String userId) {
        return trailerJson(trailerGame(id), userId);
    }

    synchronized JsonObject reserve(long id, String userId, boolean reserve) {
        need(userId);
        JsonObject g = trailerGame(id);
        if (!g.has("reserved_by")) {
            g.add("reserved_by", new JsonArray());
        }
        JsonArray by = g.getAsJsonArray("reserved_by");
        JsonPrimitive me = new JsonPrimitive(userId);
        if (reserve && !by.contains(me)) {
            by.add(me);
            g.addProperty("reserve_num", g.get("reserve_num").getAsInt() + 1);
        } else if (!reserve && by.remove(me)) {
            g.addProperty("reserve_num", g.get("reserve_num").getAsInt() - 1);
        }
        return trailerJson(g, userId);
    }

    // ---- forum ----------------------------------------------------------------------------------

    synchronized JsonObject forum(long id) {
        JsonObject f = data.getAsJsonObject("forum");
        if (id != 0 && f.get("id").getAsLong() != id) {
            throw new ApiError(404, "论坛不存在");
        }
        JsonObject j = f.deepCopy();
        j.addProperty("topics_count", topics.size());
        return j;
    }

    synchronized List<JsonElement> topicTypes(boolean excludeSole) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topic_types")) {
            JsonObject t = e.getAsJsonObject();
            if (!(excludeSole && t.has("sole") && t.get("sole").getAsBoolean())) {
                out.add(obj("id", t.get("id"), "name", t.get("name")));
            }
        }
        return out;
    }

    private JsonObject topicType(long id) {
        for (JsonElement e : data.getAsJsonArray("topic_types")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return obj("id", id, "name", e.getAsJsonObject().get("name"));
            }
        }
        throw new ApiError(400, "帖子类型不存在");
    }

    private JsonObject topicJson(JsonObject t) {
        JsonObject author = userJson(users.get(str(t, "user_id")));
        JsonObject last = t.has("last_user_id") ? userJson(users.get(str(t, "last_user_id"))) : author;
        return obj("id", t.get("id"), "title", t.get("title"), "lpost_id", t.get("lpost_id"),
                "posts_count", t.get("posts_count"), "recent_post", obj("user", last), "user", author,
                "type", topicType(t.get("type_id").getAsLong()), "ltime", t.get("ltime"));
    }

    synchronized List<JsonElement> pinnedTopics(long forumId) {
        forum(forumId);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            if (t.has("pinned") && t.get("pinned").getAsBoolean()) {
                out.add(topicJson(t));
            }
        }
        return out;
    }

    /**
     * The forum's other topics, latest post first: without lpost_id the newest ones; with it,
     * direction "prev" gives those posted to before it (older), "next" those after it.
     */
    synchronized Page topics(long forumId, Long typeId, Long lpostId, String direction, int limit) {
        forum(forumId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            long lp = t.get("lpost_id").getAsLong();
            boolean inRange = lpostId == null || ("next".equals(direction) ? lp > lpostId : lp < lpostId);
            if (!(t.has("pinned") && t.get("pinned").getAsBoolean()) && inRange
                    && (typeId == null || t.get("type_id").getAsLong() == typeId)) {
                list.add(t);
            }
        }
        list.sort(desc("lpost_id"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : list) {
            out.add(topicJson(t));
        }
        return page(out, 0, limit);
    }

    synchronized JsonObject postTopic(long forumId, String userId, JsonObject body) {
        need(userId);
        forum(forumId);
        String title = str(body, "title");
        String content = str(body, "content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "标题和内容不能为空");
        }
        long typeId = body.has("topic_type_id") ? body.get("topic_type_id").getAsLong() : 0;
        topicType(typeId);
        long id = topics.isEmpty() ? 1 : topics.keySet().stream().max(Long::compare).get() + 1;
        JsonObject t = obj("id", id, "title", title.trim(), "content", content, "type_id", typeId, "user_id", userId,
                "lpost_id", ++lastPostId, "posts_count", 1, "ltime", System.currentTimeMillis() / 1000,
                "images", body.has("images") && body.get("images").isJsonArray() ? body.get("images") : new JsonArray());
        topics.put(id, t);
        return topicJson(t);
    }

    /** A topic's web page (the app's TopicActivity): its title, content and images, and a reply link into the app. */
    synchronized String topicPage(long forumId, long topicId) {
        forum(forumId);
        JsonObject t = found(topics.get(topicId), "帖子");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(str(t, "title"))).append("</title></head><body><h1>").append(escape(str(t, "title")))
                .append("</h1><p>").append(escape(str(t, "content"))).append("</p>");
        for (JsonElement image : t.getAsJsonArray("images")) {
            html.append("<img src=\"").append(escape(image.getAsString())).append("\">");
        }
        return html.append("<a href=\"javascript:topic.actionReply('{&quot;topic_id&quot;:").append(topicId)
                .append("}')\">回复</a></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A game's information posts: the forum topics about it. */
    synchronized List<JsonElement> information(long gameId) {
        game(gameId);
        long forumId = data.getAsJsonObject("forum").get("id").getAsLong();
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            if (t.has("game_id") && t.get("game_id").getAsLong() == gameId) {
                JsonArray images = t.getAsJsonArray("images");
                out.add(obj("title", t.get("title"), "cover", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE,
                        "posts_count", t.get("posts_count"), "type", topicType(t.get("type_id").getAsLong()),
                        "user", userJson(users.get(str(t, "user_id"))), "forum_id", forumId, "topic_id", t.get("id")));
            }
        }
        return out;
    }

    // ---- feedback, logs, push, firmware, update -------------------------------------------------

    /** Keeps a posted record (feedbacks, logs, push tokens, statistics) under its path. */
    synchronized void record(String path, JsonElement body) {
        received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
    }

    /** What was posted to a path, oldest first. */
    public synchronized List<JsonElement> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    synchronized void feedback(JsonObject body) {
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "反馈内容不能为空");
        }
        record("/feedbacks", body);
    }

    synchronized JsonObject feedbackEmail() {
        return obj("email", data.get("feedback_email"));
    }

    synchronized void pushToken(String userId, JsonObject body) {
        if (str(body, "token") == null || str(body, "token").isEmpty()) {
            throw new ApiError(400, "token 不能为空");
        }
        if (str(body, "user_id") == null && userId != null) {
            body.addProperty("user_id", userId);
        }
        record("/push/token", body);
    }

    /** The newest firmware of each pad model. */
    synchronized List<JsonElement> firmwares() {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("firmwares")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject old = latest.get(str(f, "model"));
            if (old == null || str(f, "version").compareToIgnoreCase(str(old, "version")) > 0) {
                latest.put(str(f, "model"), f);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** POST /pkgs: the newer build of the package, or null when the caller is up to date. */
    synchronized JsonObject update(JsonObject body) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("package").getAsString().equals(str(body, "package"))
                    && a.get("version_num").getAsInt() > (body.has("version_num") ? body.get("version_num").getAsInt() : 0)) {
                return a;
            }
        }
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON object from key/value pairs (values: JsonElement, String, Number, Boolean or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof String ? new JsonPrimitive((String) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : JsonNull.INSTANCE);
        }
        return o;
    }
}
