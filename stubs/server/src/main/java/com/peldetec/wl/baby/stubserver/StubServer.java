/*
 * A plain stand-in for the app's backend server, not the real server: written only from the app's
 * callers (network/UrlConstants, the *ResponseListener classes and model beans, shared/SERVER_API.md).
 * It listens on 127.0.0.1, routes index.php?g=Babyapi&m=MapiV1 on the a= parameter (see Api), keeps
 * all state in memory, and serves the catalogue's images and audio from its data folder plus the
 * uploaded baby pictures.
 */
package com.peldetec.wl.baby.stubserver;

import com.alibaba.fastjson.JSON;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern SAFE = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9_.-]*");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir;
    private final Api api;

    private StubServer(int port) throws IOException {
        dataDir = findDataDir();
        api = new Api(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + s.getPort());
    }

    /** The data folder: system property stubserver.data, else stubs/server/data or data under the working directory. */
    private static File findDataDir() {
        String prop = System.getProperty("stubserver.data");
        File[] tries = {prop == null ? null : new File(prop), new File("stubs/server/data"), new File("data")};
        for (File f : tries) {
            if (f != null && new File(f, "catalogue.json").isFile()) return f;
        }
        throw new IllegalStateException("no data folder with catalogue.json (set -Dstubserver.data)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/index.php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                body(ex, p, files);
                JSONObject reply;
                if (!"Babyapi".equals(p.get("g")) || !"MapiV1".equals(p.get("m"))) {
                    reply = Api.fail("未知模块");
                } else {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    reply = api.call(p.get("a"), p, files, "http://" + (host != null ? host : "127.0.0.1:" + getPort()));
                }
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] seg = path.split("/");
            if (seg.length == 3 && SAFE.matcher(seg[2]).matches()) {
                byte[] data = null;
                if (seg[1].equals("upload")) {
                    data = api.upload(path);
                } else if (seg[1].equals("img") || seg[1].equals("audio")) {
                    File f = new File(new File(dataDir, seg[1]), seg[2]);
                    if (f.isFile()) data = Files.readAllBytes(f.toPath());
                }
                if (data != null) {
                    send(ex, 200, type(seg[2]), data);
                    return;
                }
            }
            if (path.equals("/share")) {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                send(ex, 200, "text/html; charset=utf-8", api.sharePage(p.get("package_id")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** Reads the body as a form, a JSON object of parameters or multipart/form-data (file parts go to files). */
    private static void body(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        byte[] body = out.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (body.length == 0) return;
        if (ct.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) multipart(body, b.group(1), p, files);
        } else if (ct.startsWith("application/json")) {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String k : o.keySet()) {
                Object v = o.get(k);
                p.put(k, v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher n = NAME.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = FILENAME.matcher(head);
            if (f.find()) {
                files.put(n.group(1) + ":" + f.group(1), bytes);
            } else {
                p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
