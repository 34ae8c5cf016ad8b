/*
 * Stand-in, not the product's code: a plain loopback replacement of the push SDK's servers on 127.0.0.1,
 * written from the SDK's client code (com.pelnelor.sdk.push, com.pelnelor.tina).
 *
 * The push server (one port): the WebSocket upgrade, then one command per binary frame in the tina wire
 * format (the protocol/* packets): the key exchange X00-X04 (RSA key offer, the client's RC4 key, then RC4 on
 * the whole stream both ways), X06 register -> X07 (the new client index in the iv), X10 login -> X11 (200, or
 * 404 for an unknown index), WebSocket ping -> pong, X31 pushes it is given (guid in the iv) acked by X32 -> X33,
 * X20 chat -> X21 (and X23 to the target client, then X25), X23 messages it is given, acked by X24.
 * The push HTTP API (another port): POST /api.htm (the SDK's JSON actions; the sealed "cer_val" is opened
 * with the app's key), GET /pushOffline (the pushes a client missed while it was away), POST
 * /upload_log_file.htm (multipart log files). It keeps everything in memory.
 *
 * Start: java pushserver.PushServer [push port] [http port] (0 = any free one; default 5226 and 5231, the
 * ports of the app's manifest meta-data push_server, push_relay, push_im and push_offline).
 */
package pushserver;

import base.tina.external.encrypt.StreamCipher;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoUtil;
import base.tina.external.io.LongUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelor.tina.net.crypto.context.CipherContext;
import com.pelnelor.tina.net.protocol.websocket.session.WsHandshake;
import com.pelnelor.tina.net.ws.message.Message2;
import com.pelnelor.tina.protocol.DataBlobPacket;
import com.pelnelor.tina.protocol.KeyBlobPacket;
import com.pelnelor.tina.protocol.KeyBlockPacket;
import com.pelnelor.tina.protocol.KeyNoncePacket;
import com.pelnelor.tina.protocol.KeyedDataPacket;
import com.pelnelor.tina.protocol.LoginPacket;
import com.pelnelor.tina.protocol.OptionalBytePacket;
import com.pelnelor.tina.protocol.PortPacket;
import com.pelnelor.tina.protocol.ProbePacket;
import com.pelnelor.tina.protocol.RandomPacket;
import com.pelnelor.tina.protocol.SessionInfoPacket;
import com.pelnelor.tina.protocol.ShortPairPacket;
import com.pelnelor.tina.protocol.ShortValuePacket;
import com.pelnelor.tina.protocol.SixByteIdPacket;
import com.pelnelor.tina.protocol.TimestampPacket;
import com.pelnelor.tina.protocol.VariablePacket;
import com.pelnelor.tina.protocol.WsFrameFactory;
import com.pelnelor.tina.websocket.WsSession;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class PushServer {

    /** A message the server pushed: its guid (72 hex), content and whether it was forced. */
    public static final class Push {
        public final String guid, content;
        public final boolean force;

        Push(String guid, String content, boolean force) {
            this.guid = guid;
            this.content = content;
            this.force = force;
        }
    }

    /** What the clients did, one line each ("X06 index", "X10 index", "X32 guid", "ping", "POST action", ...). */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /** The apps' keys by app id (for cer_val). */
    public final Map<String, String> appKeys = new ConcurrentHashMap<>();
    /** What the HTTP API stored: "tags/cid", "apptags/cid", "token/cid", "log/cid" ... */
    public final Map<String, String> stored = new ConcurrentHashMap<>();
    /** Pushes not acked yet, by client index. */
    final Map<Long, List<Push>> pending = new ConcurrentHashMap<>();
    final Map<Long, Connection> online = new ConcurrentHashMap<>();
    final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    final AtomicLong nextIndex = new AtomicLong(1000), nextUid = new AtomicLong(50000);
    final SecureRandom random = new SecureRandom();

    private final ServerSocket pushSocket;
    private final HttpServer http;

    public PushServer(int pushPort, int httpPort) throws IOException {
        appKeys.put("gamestore", "gamestore-push-key");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        pushSocket = new ServerSocket(pushPort, 16, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 16);
        http.createContext("/", this::serveHttp);
    }

    public static void main(String[] args) throws IOException {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 5226,
                args.length > 1 ? Integer.parseInt(args[1]) : 5231);
        server.start();
        System.out.println("push server on ws://127.0.0.1:" + server.getPushPort() + ", API on http://127.0.0.1:" + server.getHttpPort());
    }

    public void start() {
        http.start();
        Thread acceptor = new Thread(() -> {
            while (!pushSocket.isClosed()) {
                try {
                    Socket socket = pushSocket.accept();
                    Thread t = new Thread(new Connection(socket), "push-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "push-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            pushSocket.close();
        } catch (IOException e) {
            // closed
        }
        for (Connection c : connections) {
            c.close();
        }
        http.stop(0);
    }

    public int getPushPort() {
        return pushSocket.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    /**
     * Pushes a message to a client: as X31 when it is online, else kept for its offline list.
     *
     * @return the message's guid (72 hex)
     */
    public String push(long clientIndex, String content, boolean force) throws IOException {
        byte[] guid = new byte[36];
        random.nextBytes(guid);
        Push push = new Push(IoUtil.bin2Hex(guid), content, force);
        pending.computeIfAbsent(clientIndex, k -> new ArrayList<>()).add(push);
        Connection c = online.get(clientIndex);
        if (c != null) {
            KeyBlobPacket x31 = new KeyBlobPacket();
            x31.id = System.currentTimeMillis();
            x31.key = content.getBytes(StandardCharsets.UTF_8);
            x31.keyFlag = force;
            x31.iv = guid;
            c.write(x31);
        }
        return push.guid;
    }

    /**
     * Sends a chat message (X23) from a user to an online client.
     *
     * @return whether the client was online
     */
    public boolean sendChat(long origin, long clientIndex, long sequence, String text) throws IOException {
        Connection c = online.get(clientIndex);
        if (c == null) {
            return false;
        }
        DataBlobPacket x23 = new DataBlobPacket();
        x23.sequence = sequence;
        x23.senderId = origin;
        x23.receiverId = c.uid;
        x23.data = text.getBytes(StandardCharsets.UTF_8);
        c.write(x23);
        return true;
    }

    /**
     * Asks an online client to upload its log files (XE1) when it can.
     */
    public boolean requestLogs(long clientIndex) throws IOException {
        Connection c = online.get(clientIndex);
        if (c != null) {
            OptionalBytePacket xe1 = new OptionalBytePacket();
            xe1.present = true;
            xe1.value = 1;
            c.write(xe1);
        }
        return c != null;
    }

    /** One client's push connection. */
    final class Connection implements Runnable {
        final Socket socket;
        final InputStream in;
        final OutputStream out;
        final WsSession session = new WsSession();
        final CipherContext rsa = new CipherContext(0, true);
        final IoChannel channel = new IoChannel("server", new WsHandshake());
        final StreamCipher inCipher = new StreamCipher(), outCipher = new StreamCipher();
        byte[] key, offeredKey;
        int keyPort;
        long index = -1, uid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            in = socket.getInputStream();
            out = socket.getOutputStream();
            channel.setListener(session);
            connections.add(this);
        }

        int read() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            if (key == null) {
                return b;
            }
            ByteBuffer one = ByteBuffer.wrap(new byte[]{(byte) b});
            inCipher.process(one, key);
            return one.get(0) & 0xFF;
        }

        synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            ByteBuffer b = ByteBuffer.allocate(payload.length + 4).put((byte) (0x80 | opcode));
            if (payload.length < 126) {
                b.put((byte) payload.length);
            } else {
                b.put((byte) 126).putShort((short) payload.length);
            }
            b.put(payload).flip();
            if (key != null) {
                outCipher.process(b, key);
            }
            out.write(b.array(), 0, b.limit());
            out.flush();
        }

        void write(Message2 message) throws IOException {
            writeFrame(2, message.encode(session));
        }

        @Override
        public void run() {
            try {
                upgrade();
                while (true) {
                    int head = read(), length = read() & 0x7F;
                    if (length == 126) {
                        length = read() << 8 | read();
                    }
                    byte[] mask = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        mask[i] = (byte) read();
                    }
                    byte[] payload = new byte[length];
                    for (int i = 0; i < length; i++) {
                        payload[i] = (byte) (read() ^ mask[i & 3]);
                    }
                    switch (head & 0x0F) {
                        case 8:
                            writeFrame(8, new byte[0]);
                            return;
                        case 9:
                            events.add("ping");
                            writeFrame(10, payload);
                            break;
                        case 2:
                            Message2 m = WsFrameFactory.create(payload[1] & 0xFF);
                            m.decode(payload, session);
                            handle(m);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    events.add("closed " + e);
                }
            } finally {
                close();
            }
        }

        void upgrade() throws IOException {
            StringBuilder request = new StringBuilder();
            while (!request.toString().endsWith("\r\n\r\n")) {
                request.append((char) read());
            }
            String secKey = request.toString().replaceAll("(?s).*Sec-WebSocket-Key: (\\S+).*", "$1");
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(sha(secKey + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11", "SHA-1"))
                    + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        }

        void handle(Message2 m) throws IOException {
            switch (m.getCode()) {
                case 0x00:
                    write(rsa.createKeyPacket(0, channel));
                    break;
                case 0x02: {
                    KeyedDataPacket x02 = (KeyedDataPacket) m;
                    offeredKey = x02.sequence == session.sessionId ? rsa.decrypt(x02.sequence, x02.data) : null;
                    if (offeredKey == null) {
                        write(rsa.createKeyPacket(-1, channel));
                        break;
                    }
                    keyPort = x02.port;
                    ShortPairPacket x03 = new ShortPairPacket();
                    x03.code = 200;
                    x03.status = keyPort;
                    write(x03);
                    break;
                }
                case 0x04: {
                    RandomPacket x04 = (RandomPacket) m;
                    if (offeredKey != null && x04.token == keyPort) {
                        write(x04);
                        key = offeredKey; // what follows the X04s is RC4 both ways
                        events.add("encrypted");
                    }
                    break;
                }
                case 0x06: {
                    LoginPacket x06 = (LoginPacket) m;
                    index = nextIndex.getAndIncrement();
                    events.add("X06 " + index + " " + x06.title);
                    KeyBlockPacket x07 = new KeyBlockPacket();
                    x07.key = sha(x06.title + index, "SHA-256");
                    x07.iv = LongUtil.convert(index);
                    write(x07);
                    break;
                }
                case 0x10: {
                    KeyNoncePacket x10 = (KeyNoncePacket) m;
                    long asked = LongUtil.convert(x10.tag);
                    ProbePacket x11 = new ProbePacket();
                    x11.token = x10.tag;
                    x11.sentAt = x10.timestamp;
                    x11.recvAt = System.currentTimeMillis();
                    if (asked >= 1000 && asked < nextIndex.get()) {
                        index = asked;
                        uid = LongUtil.convert(x10.key);
                        online.put(index, this);
                        x11.tag = 200;
                        x11.label = Base64.getEncoder().encodeToString(x10.tag);
                    } else {
                        x11.tag = 404;
                    }
                    events.add("X10 " + asked + " " + x11.tag);
                    write(x11);
                    break;
                }
                case 0x20: {
                    VariablePacket x20 = (VariablePacket) m;
                    SixByteIdPacket x21 = new SixByteIdPacket();
                    x21.port = x20.kind;
                    x21.serial = System.currentTimeMillis();
                    write(x21);
                    events.add("X20 " + x20.ttl + " " + new String(x20.payload, StandardCharsets.UTF_8));
                    for (Connection target : online.values()) {
                        if (target.uid == x20.ttl && sendChat(x20.timestamp, target.index, x21.serial, new String(x20.payload, StandardCharsets.UTF_8))) {
                            PortPacket x25 = new PortPacket();
                            x25.port = x20.kind;
                            write(x25);
                        }
                    }
                    break;
                }
                case 0x24:
                    events.add("X24 " + ((TimestampPacket) m).sentAt);
                    break;
                case 0x32: {
                    SessionInfoPacket x32 = (SessionInfoPacket) m;
                    String guid = IoUtil.bin2Hex(x32.token);
                    List<Push> list = pending.get(index);
                    if (list != null) {
                        list.removeIf(p -> p.guid.equals(guid));
                    }
                    events.add("X32 " + guid);
                    ShortValuePacket x33 = new ShortValuePacket();
                    x33.value = x32.count;
                    write(x33);
                    break;
                }
                default:
                    events.add("X" + Integer.toHexString(m.getCode()));
                    break;
            }
        }

        void close() {
            online.remove(index, this);
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    static byte[] sha(String text, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the push HTTP API

    void serveHttp(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1000);
        try {
            if (path.equals("/api.htm")) {
                api(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), answer);
            } else if (path.equals("/pushOffline")) {
                String query = exchange.getRequestURI().getQuery();
                long cid = Long.parseLong(query.replaceAll(".*\\bcid=(-?\\d+).*", "$1"));
                events.add("GET pushOffline " + cid);
                JsonArray tasks = new JsonArray();
                List<Push> list = pending.getOrDefault(cid, new ArrayList<>());
                for (int i = list.size() - 1; i >= 0; i--) { // newest first
                    JsonObject task = new JsonObject();
                    task.addProperty("guid", list.get(i).guid);
                    task.addProperty("content", list.get(i).content);
                    tasks.add(task);
                }
                answer.add("offlineTask", tasks);
            } else if (path.equals("/upload_log_file.htm")) {
                upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                answer.addProperty("resultCode", 1004);
            }
        } catch (RuntimeException e) {
            answer.addProperty("resultCode", 1001);
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The body sealed in cer_val: RC4 under the app's key, Base64. */
    JsonObject open(JsonObject request) {
        String appId = request.has("appid") ? request.get("appid").getAsString() : request.get("app_id").getAsString();
        String appKey = appKeys.get(appId);
        if (appKey == null) {
            throw new IllegalArgumentException("unknown app " + appId);
        }
        byte[] sealed = Base64.getDecoder().decode(request.getAsJsonArray("cer_val").get(0).getAsString());
        new StreamCipher().process(ByteBuffer.wrap(sealed), appKey.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(sealed, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void api(JsonObject request, JsonObject answer) {
        String action = request.get("action").getAsString();
        events.add("POST " + action);
        JsonObject result = new JsonObject();
        switch (action) {
            case "uidget": { // the app's user id for a client index and a third-party user id
                String key = "uid/" + request.get("cid").getAsString() + "/" + (request.has("tuid") ? request.get("tuid").getAsString() : "");
                result.addProperty("uid", Long.parseLong(stored.computeIfAbsent(key, k -> String.valueOf(nextUid.getAndIncrement()))));
                break;
            }
            case "ReportPushToken": {
                JsonObject body = open(request);
                stored.put("token/" + body.get("client_index").getAsString(), body.get("push_token").getAsString());
                break;
            }
            case "tagsetslot":
            case "tagsetslotapp": {
                JsonObject body = open(request);
                if (!appKeys.get(request.get("appid").getAsString()).equals(body.get("appkey").getAsString())) {
                    throw new IllegalArgumentException("wrong app key");
                }
                stored.put((action.equals("tagsetslot") ? "tags/" : "apptags/") + body.get("cid").getAsString(),
                        body.get("tags_slot").toString());
                break;
            }
            case "IMRegister": {
                JsonObject body = open(request);
                String key = "im/" + body.get("tuid").getAsString();
                long id = Long.parseLong(stored.computeIfAbsent(key, k -> String.valueOf(nextUid.getAndIncrement())));
                result.addProperty("im_index_id", id);
                result.addProperty("im_usr_id", body.get("tuid").getAsString());
                break;
            }
            case "IMIdListGetByIMUsrids": {
                JsonArray ids = new JsonArray();
                for (JsonElement e : open(request).getAsJsonArray("imusrids")) {
                    String id = stored.get("im/" + e.getAsJsonObject().get("d").getAsString());
                    JsonObject one = e.getAsJsonObject().deepCopy();
                    one.addProperty("im_index_id", id == null ? -1 : Long.parseLong(id));
                    ids.add(one);
                }
                result.add("list", ids);
                break;
            }
            case "ReportDeviceInfo":
            case "ReportLog":
                stored.put(action + "/" + request.get("cid").getAsString(), request.toString());
                break;
            default:
                answer.addProperty("resultCode", 1002);
                return;
        }
        answer.add("returnObject", result);
    }

    /** A multipart upload: each part's name (the client index) and its file's text. */
    void upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String name = part.substring(0, split).replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String content = part.substring(split + 4, part.length() - 2);
            stored.merge("log/" + name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), String::concat);
            events.add("upload " + name);
        }
    }
}
