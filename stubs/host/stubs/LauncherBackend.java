/*
 * Stand-in for the launcher's web backend (update.php, main.json and the endpoints main.json lists),
 * which can't be had: a small HTTP server on 127.0.0.1 that builds its answers from its own data
 * (servers, stories, accounts, the accounts' characters) and the requests it gets. The client is pointed at it through the
 * system property "launcher.url", which start() sets. Test class path only.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    // Character creation (CharacterFragment): the characters of every server, the promo codes it
    // takes and the recovery codes it has mailed for old characters. reset() restores them.
    /** Skin ids a new character may take, indexed as the client sends them: male, then female. */
    public static final int[] MALE_SKINS = {98, 97, 35, 71, 113};
    public static final int[] FEMALE_SKINS = {40, 63};
    /**
     * Every character: serverId, personId, accountId (-1 for an old character that no account
     * holds yet), nickname, password (old characters only, "" otherwise), sex, skin (an id).
     */
    public final List<JSONObject> characters = new ArrayList<>();
    public final List<String> promoCodes = new ArrayList<>();
    /** Account to the last recovery it asked for: serverId, nickname, token, code. */
    public final Map<Integer, JSONObject> recoveries = new HashMap<>();
    private int nextPersonId;
    private int nextRecovery;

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

        // Character creation (CharacterFragment)
        characters.clear();
        characters.add(character(1, 1001, 500, "Anna_Smirnova", "", "female", 40));
        characters.add(character(1, 1002, -1, "Ivan_Petrov", "qwerty", "male", 98));
        promoCodes.clear();
        promoCodes.add("START");
        recoveries.clear();
        nextPersonId = 2001;
        nextRecovery = 1;
    }

    private static JSONObject character(int serverId, int personId, int accountId, String nickname,
                                        String password, String sex, int skin) {
        try {
            return new JSONObject().put("serverId", serverId).put("personId", personId).put("accountId", accountId)
                    .put("nickname", nickname).put("password", password).put("sex", sex).put("skin", skin);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
                    archives.put(new JSONObject().put("type", type).put("urls", new JSONArray()
                            .put(url("/files/" + type.toLowerCase() + ".zip.001"))));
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
                for (JSONObject server : servers) list.put(authorized ? withCharacter(server, accountId) : server);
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
            case "/api/character":
                return createCharacter(authorized ? accountId : -1, selectedServers.getOrDefault(who, 1), params);
            default:
                return null;
        }
    }

    // ---- Character creation (CharacterFragment) ----

    /** The server as this account sees it: with its character there, if it has one. */
    private JSONObject withCharacter(JSONObject server, int accountId) throws JSONException {
        JSONObject own = null;
        for (JSONObject c : characters) {
            if (c.getInt("accountId") == accountId && c.getInt("serverId") == server.getInt("id")) own = c;
        }
        if (own == null) return server;
        return new JSONObject(server.toString()).put("personId", own.getInt("personId"))
                .put("personName", own.getString("nickname"));
    }

    private JSONObject characterNamed(int serverId, String nickname) throws JSONException {
        for (JSONObject c : characters) {
            if (c.getInt("serverId") == serverId && c.getString("nickname").equalsIgnoreCase(nickname)) return c;
        }
        return null;
    }

    /**
     * The character form of the account's selected server, one step per request: MAIN checks the
     * nickname (free: NEW_CHAR; an old character: PASSWORD; held by an account: an error),
     * PASSWORD takes the old character's password or mails a recovery code, PASSWORD_CODE takes
     * that code, NEW_CHAR creates the character. Errors, actions and next_type as the client reads
     * them.
     */
    private JSONObject createCharacter(int accountId, int serverId, Map<String, String> params) throws JSONException {
        if (accountId == -1) return error("dialog", "Войдите в аккаунт");
        for (JSONObject c : characters) {
            if (c.getInt("accountId") == accountId && c.getInt("serverId") == serverId) {
                return error("dialog", "У вас уже есть персонаж на этом сервере");
            }
        }
        String type = params.getOrDefault("type", "");
        String action = params.getOrDefault("action", "");
        String nickname = params.getOrDefault("nickname", "");
        // The client's own rule: Name_Surname in Latin letters, each part capitalised, under 24 letters.
        if (!nickname.matches("[A-Z][a-z]*_[A-Z][a-z]*") || nickname.length() > 24) {
            return error("nickname", "Имя и фамилия: латинские буквы, например Ivan_Petrov");
        }
        JSONObject named = characterNamed(serverId, nickname);
        boolean old = named != null && named.getInt("accountId") == -1;
        switch (type) {
            case "main":
                if (named == null) return next("NEW_CHAR");
                if (old) return next("PASSWORD");
                return error("nickname", "Это имя уже занято");
            case "password":
                if (!old) return error("dialog", "Персонаж не найден");
                if (action.equals("pass_recover")) return mailCode(accountId, serverId, named);
                if (params.getOrDefault("pass", "").isEmpty()) return error("pass", "Введите пароль");
                if (!params.get("pass").equals(named.getString("password"))) return error("pass", "Неверный пароль");
                return claim(accountId, named);
            case "password_code": {
                if (!old) return error("dialog", "Персонаж не найден");
                if (action.equals("code_resend")) return mailCode(accountId, serverId, named);
                JSONObject recovery = recoveries.get(accountId);
                if (recovery == null || recovery.getInt("serverId") != serverId
                        || !recovery.getString("nickname").equals(named.getString("nickname"))
                        || !recovery.getString("token").equals(params.get("recovery"))) {
                    return error("dialog", "Запросите код заново");
                }
                if (!recovery.getString("code").equals(params.get("code"))) return error("code", "Неверный код");
                recoveries.remove(accountId);
                JSONObject answer = claim(accountId, named);
                answer.getJSONArray("actions").put(new JSONObject().put("type", "CLEAR_TEMP_DATA"));
                return answer;
            }
            case "new_char": {
                if (named != null) return error("nickname", "Это имя уже занято");
                JSONArray errors = new JSONArray();
                String sex = params.getOrDefault("sex", "");
                int[] skins = sex.equals("male") ? MALE_SKINS : sex.equals("female") ? FEMALE_SKINS : null;
                if (skins == null) errors.put(new JSONObject().put("type", "sex").put("text", "Выберите пол"));
                int skin = Integer.parseInt(params.getOrDefault("skin", "-1"));
                if (skins != null && (skin < 0 || skin >= skins.length)) {
                    errors.put(new JSONObject().put("type", "skin").put("text", "Выберите внешность"));
                }
                String promo = params.getOrDefault("promo", "");
                if (!promo.isEmpty() && !promoCodes.contains(promo)) {
                    errors.put(new JSONObject().put("type", "promo").put("text", "Промокод не найден"));
                }
                if (!"true".equals(params.get("rules"))) {
                    errors.put(new JSONObject().put("type", "rules").put("text", "Примите правила проекта"));
                }
                if (errors.length() > 0) return new JSONObject().put("errors", errors);
                JSONObject created = character(serverId, nextPersonId++, accountId, nickname, "", sex, skins[skin]);
                characters.add(created);
                return saved();
            }
            default:
                return error("dialog", "Неизвестный шаг");
        }
    }

    /** Mails a fresh recovery code for the old character (kept in recoveries) and hands the client its token. */
    private JSONObject mailCode(int accountId, int serverId, JSONObject named) throws JSONException {
        String token = "r" + nextRecovery;
        String code = String.valueOf(100000 + (nextRecovery * 7919) % 900000);
        nextRecovery++;
        recoveries.put(accountId, new JSONObject().put("serverId", serverId).put("nickname", named.getString("nickname"))
                .put("token", token).put("code", code));
        JSONArray actions = new JSONArray()
                .put(new JSONObject().put("type", "RESEND_TIME").put("seconds", 60))
                .put(new JSONObject().put("type", "SAVE_TEMP_DATA").put("data", new JSONObject().put("recovery", token)));
        return new JSONObject().put("actions", actions).put("next_type", "PASSWORD_CODE");
    }

    /** The old character passes to the account. */
    private JSONObject claim(int accountId, JSONObject named) throws JSONException {
        named.put("accountId", accountId);
        return saved();
    }

    private static JSONObject saved() throws JSONException {
        return new JSONObject().put("actions", new JSONArray().put(new JSONObject().put("type", "SAVE_CHAR")))
                .put("next_type", "NONE");
    }

    private static JSONObject next(String step) throws JSONException {
        return new JSONObject().put("next_type", step);
    }

    private static JSONObject error(String field, String text) throws JSONException {
        return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("type", field).put("text", text)));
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
