package com.obvotor.library;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/** Loopback file server for the download tests: every path serves DATA (with Range), "/missing" is 404,
 *  "/slow" sends half of DATA and waits for {@link #release} before the rest. */
public class FileServer {

    public static final byte[] DATA = new byte[100000];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 31 + i / 7);
        }
    }

    public final CountDownLatch release = new CountDownLatch(1);
    public volatile Headers lastHeaders;
    private final HttpServer server;

    public FileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        release.countDown();
        server.stop(0);
    }

    public static String md5() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(DATA)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath();
        String range = lastHeaders.getFirst("Range");
        try (OutputStream out = exchange.getResponseBody()) {
            if (path.equals("/missing")) {
                exchange.sendResponseHeaders(404, -1);
            } else if (range != null) {
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(206, DATA.length - from);
                out.write(DATA, from, DATA.length - from);
            } else if (path.equals("/slow")) {
                exchange.sendResponseHeaders(200, DATA.length);
                out.write(DATA, 0, DATA.length / 2);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                out.write(DATA, DATA.length / 2, DATA.length / 2);
            } else if (String.valueOf(lastHeaders.getFirst("Accept-Encoding")).contains("gzip")) {
                // compressed for a client that says it takes gzip
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, 0);
                GZIPOutputStream zip = new GZIPOutputStream(out);
                zip.write(DATA);
                zip.finish();
            } else {
                exchange.sendResponseHeaders(200, DATA.length);
                out.write(DATA);
            }
        } catch (IOException | InterruptedException e) {
            exchange.close();
        }
    }
}
