/*
 * Stand-in for the launcher's web backend (update.php, main.json and the endpoints main.json lists),
 * which can't be had: a small HTTP server on 127.0.0.1 that builds its answers from its own data
 * (servers, stories, accounts) and the requests it gets. The client is pointed at it through the
 * system property "launcher.url", which start() sets. It also serves the downloads: the client APK,
 * the game files of its files list, and per GPU type a zip archive of those files that it makes and
 * splits into parts. Test class path only.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class LauncherBackend {
    private static LauncherBackend instance;

    private final HttpServer server;
    private final String base;
    /** Every request path with its query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    // Own data; reset() restores it.
    public long clientVersion;
    public final List<JSONObject> servers = new ArrayList<>();
    public final List<JSONObject> stories = new ArrayList<>();
    /** Account id to its session hash. */
    public final Map<Integer, String> sessions = new HashMap<>();
    /** Device (or account) to the server it selected. */
    public final Map<String, Integer> selectedServers = new HashMap<>();
    /** When set, every endpoint answers 503. */
    public volatile boolean broken;

    // ---- Download screen: client APK, game files and their archives ----
    /** The client APK served at client_url (any bytes). */
    public byte[] clientApk;
    /**
     * The game files: listed path ("files/...") to size. A file's bytes are its path followed by a
     * space, repeated up to its size.
     */
    public final Map<String, Long> gameFiles = new LinkedHashMap<>();
    /** Listed paths served with their first byte changed, so their MD5 no longer matches the list. */
    public final Set<String> corruptFiles = Collections.synchronizedSet(new HashSet<>());
    /** Download paths ("/files/...") that answer 503. */
    public final Set<String> unavailable = Collections.synchronizedSet(new HashSet<>());
    /** How many parts each GPU type's archive is split into. */
    private static final int ARCHIVE_PARTS = 3;
    private final Map<String, String> hashes = new HashMap<>();
    private final Map<String, byte[]> archives = new HashMap<>();

    private LauncherBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
    }

    /**
     * Starts the one backend of this JVM (the client reads its URL once) and points the client at
     * it.
     */
    public static synchronized LauncherBackend start() {
        if (instance == null) {
            try {
                instance = new LauncherBackend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("launcher.url", instance.base);
        }
        return instance;
    }

    public String url(String path) {
        return base + path;
    }

    public synchronized void reset() {
        requests.clear();
        broken = false;
        clientVersion = 258;
        sessions.clear();
        selectedServers.clear();
        servers.clear();
        servers.add(server(1, "Москва", true, 812, 1000, 0x7C33D9, 0x2B1147, false));
        servers.add(server(2, "Казань", false, 344, 1000, 0x1E88E5, 0x0D2A4A, false));
        servers.add(server(3, "Сочи", false, 97, 500, 0x43A047, 0x11331A, false));
        servers.add(server(99, "Тест", false, 2, 50, 0xFFC107, 0x3A2E05, true));
        stories.clear();
        stories.add(story(1, true, "Обновление", "Новые машины", "https://updates.example/1"));
        stories.add(story(2, false, "Конкурс", "Итоги недели", ""));

        // Download screen
        clientApk = content("client.apk " + clientVersion, 64 * 1024);
        gameFiles.clear();
        gameFiles.put("files/texdb/gta3/gta3.dxt.dat", 6000L);
        gameFiles.put("files/texdb/gta3/gta3.pvr.dat", 5000L);
        gameFiles.put("files/texdb/gta3/gta3.etc.dat", 4000L);
        gameFiles.put("files/data/handling.cfg", 3000L);
        gameFiles.put("files/NORNEREL/fonts/arial.ttf", 2000L);
        gameFiles.put("files/gta_sa.set", 100L);
        corruptFiles.clear();
        unavailable.clear();
        archives.clear();
    }

    private JSONObject server(int id, String name, boolean recommended, int online, int maxOnline,
                              int accent, int background, boolean test) {
        try {
            return new JSONObject().put("id", id).put("isRecommended", recommended).put("name", name)
                    .put("online", online).put("maxOnline", maxOnline).put("personId", -1).put("personName", "")
                    .put("colorAccent", accent).put("colorBackground", background).put("ip", "127.0.0.1")
                    .put("port", 7776 + id).put("auth", 0).put("isTest", test);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject story(int id, boolean isNew, String top, String bottom, String details) {
        try {
            return new JSONObject().put("id", id).put("isNew", isNew).put("captionTop", top)
                    .put("captionBottom", bottom).put("detailsUrl", details)
                    .put("imageMiniUrl", url("/images/story_mini_" + id + ".png"))
                    .put("imageFullUrl", url("/images/story_full_" + id + ".png"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number of requests made to a path. */
    public int count(String path) {
        int n = 0;
        synchronized (requests) {
            for (String request : requests) if (request.equals(path) || request.startsWith(path + "?")) n++;
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = parse(query);
        try {
            if (broken) {
                send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", picture(path));
                return;
            }
            if (path.startsWith("/files/")) {
                download(exchange, path);
                return;
            }
            JSONObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                // UTF-8 bytes without a charset: the client reads the body as Latin-1 and re-decodes it.
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        int accountId = Integer.parseInt(params.getOrDefault("accountId", "-1"));
        boolean authorized = accountId != -1 && params.getOrDefault("sessionHash", "").equals(sessions.get(accountId));
        String who = authorized ? "account:" + accountId : "device:" + params.get("deviceHash");
        switch (path) {
            case "/update.php": {
                JSONArray archives = new JSONArray();
                for (String type : new String[]{"DXT", "PVR", "ETC"}) {
                    JSONArray urls = new JSONArray();
                    for (int part = 1; part <= ARCHIVE_PARTS; part++) urls.put(url(archivePart(type, part)));
                    archives.put(new JSONObject().put("type", type).put("urls", urls));
                }
                return new JSONObject().put("client_version", clientVersion).put("client_url", url("/files/client.apk"))
                        .put("files_list", url("/api/files")).put("archives", archives);
            }
            case "/api/main.json": {
                JSONObject main = new JSONObject();
                for (String key : new String[]{"servers", "selectServer", "stories", "storyRead", "faq", "auth",
                        "character", "recoveryChar", "selectRecoveryChar", "verifyAuth", "accountDetails", "logout",
                        "play", "cabinet", "audio", "radio", "socialBonusInfo", "socialBonusRequest"}) {
                    main.put(key, url("/api/" + key));
                }
                main.put("skinsCDN", url("/images/skin_%d.png"));
                for (String key : new String[]{"socialVk", "socialYouTube", "socialInstagram", "socialTikTok",
                        "socialTelegram", "socialMedia"}) {
                    main.put(key, "https://social.example/" + key);
                }
                return main;
            }
            case "/api/verifyAuth":
                return new JSONObject().put("isAuthorized", authorized);
            case "/api/servers": {
                JSONArray list = new JSONArray();
                for (JSONObject server : servers) list.put(server);
                return new JSONObject().put("selectedServer", selectedServers.getOrDefault(who, 1)).put("serversList", list);
            }
            case "/api/selectServer": {
                int serverId = Integer.parseInt(params.get("serverId"));
                for (JSONObject server : servers) {
                    if (server.getInt("id") == serverId && !server.getBoolean("isTest")) {
                        selectedServers.put(who, serverId);
                        return new JSONObject().put("error", JSONObject.NULL);
                    }
                }
                return new JSONObject().put("error", "Сервер не найден");
            }
            case "/api/stories": {
                JSONArray list = new JSONArray();
                for (JSONObject story : stories) list.put(story);
                return new JSONObject().put("storyList", list);
            }
            // Download screen: the files list that update.php's files_list names
            case "/api/files": {
                JSONArray files = new JSONArray();
                for (Map.Entry<String, Long> file : gameFiles.entrySet()) {
                    String listed = file.getKey();
                    files.put(new JSONObject().put("name", listed.substring(listed.lastIndexOf('/') + 1))
                            .put("size", String.valueOf(file.getValue())).put("hash", hash(listed, file.getValue()))
                            .put("path", listed).put("url", url("/" + listed)));
                }
                return new JSONObject().put("files", files);
            }
            default:
                return null;
        }
    }

    // ---- Download screen ----

    /** The path of a part (1-based) of a GPU type's archive. */
    public static String archivePart(String type, int part) {
        return String.format("/files/%s.zip.%03d", type.toLowerCase(), part);
    }

    /** The bytes a small game file has: its path and a space, repeated up to its size. */
    public static byte[] content(String path, long size) {
        byte[] bytes = new byte[(int) size];
        byte[] pattern = (path + " ").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) bytes[i] = pattern[i % pattern.length];
        return bytes;
    }

    /** Writes a game file's bytes (streamed, as files may be large). */
    private static void writeContent(OutputStream out, String path, long size, boolean corrupt) throws IOException {
        byte[] pattern = (path + " ").getBytes(StandardCharsets.UTF_8);
        byte[] chunk = new byte[pattern.length * Math.max(1, 65536 / pattern.length)];
        for (int i = 0; i < chunk.length; i++) chunk[i] = pattern[i % pattern.length];
        for (long done = 0; done < size; ) {
            int count = (int) Math.min(chunk.length, size - done);
            if (corrupt && done == 0) {
                byte[] first = Arrays.copyOf(chunk, count);
                first[0] ^= 1;
                out.write(first, 0, count);
            } else {
                out.write(chunk, 0, count);
            }
            done += count;
        }
    }

    private String hash(String path, long size) {
        return hashes.computeIfAbsent(path + ":" + size, key -> {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                writeContent(new OutputStream() {
                    @Override
                    public void write(int b) {
                        md5.update((byte) b);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        md5.update(b, off, len);
                    }
                }, path, size, false);
                StringBuilder hex = new StringBuilder();
                for (byte b : md5.digest()) hex.append(String.format("%02x", b));
                return hex.toString();
            } catch (NoSuchAlgorithmException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The zip archive of a GPU type: every game file except the texture variants of the other
     * types, each entry named as the client unpacks it ("com.calledor.game/" + listed path, under
     * the app's Android/data directory).
     */
    private byte[] archive(String type) throws IOException {
        String key = type + gameFiles;
        byte[] zip = archives.get(key);
        if (zip != null) return zip;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Long> file : gameFiles.entrySet()) {
                String listed = file.getKey();
                boolean variant = listed.contains(".dxt.") || listed.contains(".pvr.") || listed.contains(".etc.");
                if (variant && !listed.contains("." + type.toLowerCase() + ".")) continue;
                out.putNextEntry(new ZipEntry("com.calledor.game/" + listed));
                writeContent(out, listed, file.getValue(), false);
                out.closeEntry();
            }
        }
        zip = bytes.toByteArray();
        archives.put(key, zip);
        return zip;
    }

    /** Serves the client APK, a game file or a part of an archive. */
    private void download(HttpExchange exchange, String path) throws IOException {
        if (unavailable.contains(path)) {
            send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/files/client.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", clientApk);
            return;
        }
        synchronized (this) {
            for (String type : new String[]{"DXT", "PVR", "ETC"}) {
                for (int part = 1; part <= ARCHIVE_PARTS; part++) {
                    if (!path.equals(archivePart(type, part))) continue;
                    byte[] zip = archive(type);
                    int from = (int) ((long) zip.length * (part - 1) / ARCHIVE_PARTS);
                    int to = (int) ((long) zip.length * part / ARCHIVE_PARTS);
                    send(exchange, 200, "application/octet-stream", Arrays.copyOfRange(zip, from, to));
                    return;
                }
            }
        }
        String listed = path.substring(1);
        Long size;
        synchronized (this) {
            size = gameFiles.get(listed);
        }
        if (size == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size);
        try (OutputStream out = exchange.getResponseBody()) {
            writeContent(out, listed, size, corruptFiles.contains(listed));
        }
    }

    /** A plain picture per name: one solid colour taken from the name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
