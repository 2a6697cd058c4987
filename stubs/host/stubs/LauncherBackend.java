/*
 * Stand-in for the launcher's web backend (update.php, main.json and the endpoints main.json lists),
 * which can't be had: a small HTTP server on 127.0.0.1 that builds its answers from its own data
 * (servers, stories, FAQ, accounts with their passwords and sessions, the sign-in codes it "mailed",
 * characters per account and server, saved-account recovery tokens, social bonuses) and the requests it
 * gets. It also serves the downloads: the client APK, the game files of its files list, and per GPU
 * type a zip archive of those files that it makes and splits into parts. The client is pointed at it
 * through the system property "launcher.url", which start() sets. Test class path only.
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
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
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
    /** Who (see answer()) claimed which social bonuses: "vk", "tg", "media". */
    public final Map<String, Set<String>> socialBonuses = new HashMap<>();
    // Story viewer: the stories each device or account has seen ("who|id").
    public final Set<String> readStories = new HashSet<>();
    // FAQ: the entries of the faq answer.
    public final List<JSONObject> faq = new ArrayList<>();

    // Play: the servers closed for maintenance, and the audio and radio lists handed to the game.
    public final Set<Integer> closedServers = new HashSet<>();
    public final List<JSONObject> audio = new ArrayList<>();
    public final List<JSONObject> radio = new ArrayList<>();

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

    /** When set, every endpoint answers 503. */
    public volatile boolean broken;
    /** Milliseconds every answer waits, as on a slow network. */
    public volatile long delay;

    // --- Cabinet and saved-character recovery (CabinetFragment, RecoverFragment) ---
    /**
     * Every character: id, serverId, accountId (-1 for an old character that no account holds yet),
     * nickname, password (old characters only, "" otherwise), sex, skin (an id) and the details the
     * cabinet shows (level, exp, maxExp, money, bank, frak, rank, house, biz1, biz2, donate, phone).
     */
    public final List<JSONObject> characters = new ArrayList<>();
    // Character creation (CharacterFragment): the promo codes it takes and the recovery codes it has
    // mailed for old characters.
    /** Skin ids a new character may take, indexed as the client sends them: male, then female. */
    public static final int[] MALE_SKINS = {98, 97, 35, 71, 113};
    public static final int[] FEMALE_SKINS = {40, 63};
    public final List<String> promoCodes = new ArrayList<>();
    /** Account to the last recovery it asked for: serverId, nickname, token, code. */
    public final Map<Integer, JSONObject> recoveries = new HashMap<>();
    private int nextRecovery;
    /** Old saved account id to the token that recovery accepts for it. */
    public final Map<Integer, String> recoveryTokens = new HashMap<>();
    private int nextCharacterId;

    // ---- Auth screen (AuthFragment): accounts and the codes the stand-in "mailed" ----
    /** A sign-in account: its login (an e-mail, or "google:" / "vk:" and the provider's token). */
    public static final class Account {
        public final int id;
        public final String login;
        public String password;

        Account(int id, String login, String password) {
            this.id = id;
            this.login = login;
            this.password = password;
        }
    }

    /** Login to account. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** E-mail to the registration code last mailed to it (a test reads it as a user reads the mail). */
    public final Map<String, String> registrationCodes = new HashMap<>();
    /** E-mail to the recovery code last mailed to it. */
    public final Map<String, String> recoveryCodes = new HashMap<>();
    /** E-mail to the password chosen on the registration step, until its code is entered. */
    private final Map<String, String> pendingRegistrations = new HashMap<>();
    /** Token handed out (SAVE_TEMP_DATA) after a recovery code or an old password was right, to its account. */
    private final Map<String, Account> passwordTokens = new HashMap<>();
    private final Random random = new Random();
    private int nextAccountId;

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
        delay = 0;
        clientVersion = 258;
        sessions.clear();
        selectedServers.clear();
        socialBonuses.clear();
        servers.clear();
        servers.add(server(1, "Москва", true, 812, 1000, 0x7C33D9, 0x2B1147, false));
        servers.add(server(2, "Казань", false, 344, 1000, 0x1E88E5, 0x0D2A4A, false));
        servers.add(server(3, "Сочи", false, 97, 500, 0x43A047, 0x11331A, false));
        servers.add(server(99, "Тест", false, 2, 50, 0xFFC107, 0x3A2E05, true));
        stories.clear();
        stories.add(story(1, true, "Обновление", "Новые машины", "https://updates.example/1"));
        stories.add(story(2, false, "Конкурс", "Итоги недели", ""));
        // Auth screen
        accounts.clear();
        registrationCodes.clear();
        recoveryCodes.clear();
        pendingRegistrations.clear();
        passwordTokens.clear();
        nextAccountId = 1001;
        addAccount("player@mail.ru", "qwerty123");
        // Play
        closedServers.clear();
        audio.clear();
        audio.add(new JSONObject(Map.of("id", 1, "name", "Гимн сервера", "url", url("/files/audio_1.mp3"))));
        radio.clear();
        radio.add(new JSONObject(Map.of("id", 1, "name", "Радио Город", "url", "https://radio.example/city")));
        radio.add(new JSONObject(Map.of("id", 2, "name", "Ретро FM", "url", "https://radio.example/retro")));
        // Story viewer
        readStories.clear();
        // FAQ
        faq.clear();
        faq.add(new JSONObject(Map.of("caption", "Как начать игру?", "text", "Выберите сервер и нажмите «Играть».")));
        faq.add(new JSONObject(Map.of("caption", "Не скачиваются файлы", "text", "Проверьте свободное место и подключение к сети.")));

        // Characters: account 7 (signed in with its session) plays on Москва; the old accounts 501
        // and 502 are saved slots whose characters on Казань can be recovered; on Москва account 500
        // holds Anna_Smirnova and Ivan_Petrov is an old character that nobody holds (password qwerty).
        characters.clear();
        recoveryTokens.clear();
        nextCharacterId = 1000;
        addAccount(7, "sergey@mail.ru", "qwerty7");
        sessions.put(7, "c0ffee7");
        addCharacter(7, 1, character("Sergey_Orlov", 12, 1250000, 300500, 45, "ФСБ", 3, "Дом №12", "АЗС №4", ""));
        addCharacter(501, 2, character("Oleg_Smirnov", 5, 7000, 150, 101, "Нет", 0, "Нет", "Нет", ""));
        recoveryTokens.put(501, "tok-501");
        addCharacter(502, 2, character("Anna_Volkova", 8, 42000, 900, 12, "Нет", 0, "Нет", "Нет", ""));
        recoveryTokens.put(502, "tok-502");
        addCharacter(500, 1, newCharacter("Anna_Smirnova", "", "female", 40));
        addCharacter(-1, 1, newCharacter("Ivan_Petrov", "qwerty", "male", 98));
        promoCodes.clear();
        promoCodes.add("START");
        recoveries.clear();
        nextRecovery = 1;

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

    /** A male character with the details the cabinet shows; exp grows with the level. */
    public JSONObject character(String nickname, int level, int money, int bank, int skin, String frak, int rank,
                                String house, String biz1, String biz2) {
        try {
            return new JSONObject().put("id", nextCharacterId++).put("nickname", nickname).put("password", "")
                    .put("sex", "male").put("skin", skin)
                    .put("level", level).put("exp", level * 2).put("maxExp", level * 4).put("money", money)
                    .put("bank", bank).put("frak", frak).put("rank", rank).put("house", house).put("biz1", biz1)
                    .put("biz2", biz2).put("donate", 0).put("phone", String.valueOf(5550000 + level));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A character as the creation form makes it: level 1, nothing owned yet. */
    private JSONObject newCharacter(String nickname, String password, String sex, int skin) {
        try {
            return character(nickname, 1, 5000, 0, skin, "Нет", 0, "Нет", "Нет", "").put("password", password)
                    .put("sex", sex);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the character to the account (-1: nobody) on the server. */
    public synchronized JSONObject addCharacter(int accountId, int serverId, JSONObject character) {
        try {
            characters.add(character.put("accountId", accountId).put("serverId", serverId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return character;
    }

    /** The account's character on the server, or null. */
    public synchronized JSONObject characterOf(int accountId, int serverId) {
        for (JSONObject c : characters) {
            if (c.optInt("accountId") == accountId && c.optInt("serverId") == serverId) return c;
        }
        return null;
    }

    /** The server entry as the given account sees it: with its character there, if any. */
    private JSONObject withPerson(JSONObject server, int accountId, boolean authorized) throws JSONException {
        JSONObject character = authorized ? characterOf(accountId, server.getInt("id")) : null;
        if (character == null) return server;
        return new JSONObject(server.toString()).put("personId", character.getInt("id"))
                .put("personName", character.getString("nickname"));
    }

    /** Adds an account with the given login and password. */
    public synchronized Account addAccount(String login, String password) {
        return addAccount(nextAccountId++, login, password);
    }

    /** Adds (or replaces) the account with this id. */
    public synchronized Account addAccount(int id, String login, String password) {
        accounts.values().removeIf(a -> a.id == id);
        Account account = new Account(id, login, password);
        accounts.put(login, account);
        return account;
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
            if (delay > 0) Thread.sleep(delay);
            if (broken) {
                send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/")) {
                download(exchange, path);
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
        } catch (JSONException | InterruptedException e) {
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
                for (JSONObject server : servers) list.put(withPerson(server, accountId, authorized));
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
                for (JSONObject story : stories) {
                    // A story this device or account has reported read is no longer new.
                    list.put(new JSONObject(story.toString()).put("isNew",
                            story.getBoolean("isNew") && !readStories.contains(who + "|" + story.getInt("id"))));
                }
                return new JSONObject().put("storyList", list);
            }
            case "/api/socialBonusInfo": {
                Set<String> claimed = socialBonuses.getOrDefault(who, Collections.emptySet());
                return new JSONObject().put("vk", claimed.contains("vk")).put("tg", claimed.contains("tg"))
                        .put("media", claimed.contains("media"));
            }
            case "/api/socialBonusRequest": {
                String social = params.getOrDefault("social", "");
                if (!authorized) return new JSONObject().put("error", "Войдите в аккаунт, чтобы получить бонус");
                if (!social.equals("vk") && !social.equals("tg") && !social.equals("media")) {
                    return new JSONObject().put("error", "Неизвестная сеть");
                }
                socialBonuses.computeIfAbsent(who, k -> new TreeSet<>()).add(social);
                return new JSONObject().put("error", JSONObject.NULL).put("url", "https://social.example/" + social + "?bonus=" + accountId);
            }
            // Settings screen: the account area and logout.
            case "/api/accountDetails": {
                // How the account signs in: {type: "email"|"google"|"vk", text: the login shown}.
                Account account = null;
                for (Account a : accounts.values()) if (authorized && a.id == accountId) account = a;
                if (account == null) return new JSONObject().put("type", "unauthorized").put("text", "");
                int colon = account.login.indexOf(':');
                return new JSONObject().put("type", colon < 0 ? "email" : account.login.substring(0, colon))
                        .put("text", account.login.substring(colon + 1));
            }
            case "/api/logout": {
                if (!authorized) return new JSONObject().put("error", "Сессия не найдена");
                sessions.remove(accountId);
                return new JSONObject().put("error", JSONObject.NULL);
            }
            case "/api/storyRead": {
                int storyId = Integer.parseInt(params.getOrDefault("id", "-1"));
                for (JSONObject story : stories) {
                    if (story.getInt("id") == storyId) {
                        readStories.add(who + "|" + storyId);
                        return new JSONObject().put("error", JSONObject.NULL);
                    }
                }
                return new JSONObject().put("error", "Новость не найдена");
            }
            case "/api/faq": {
                JSONArray list = new JSONArray();
                for (JSONObject entry : faq) list.put(entry);
                return new JSONObject().put("faqList", list);
            }
            // --- Cabinet and saved-character recovery (CabinetFragment, RecoverFragment) ---
            case "/api/cabinet": {
                JSONArray list = new JSONArray();
                for (JSONObject server : servers) list.put(withPerson(server, accountId, authorized));
                return new JSONObject().put("selectedServer", selectedServers.getOrDefault(who, 1)).put("serversList", list);
            }
            case "/api/character": {
                int serverId = selectedServers.getOrDefault(who, 1);
                if (params.containsKey("type")) return createCharacter(authorized ? accountId : -1, serverId, params);
                // Without a "type" the character URL answers the details of the selected server's character.
                JSONObject character = authorized ? characterOf(accountId, serverId) : null;
                if (character == null) return new JSONObject().put("error", "Персонаж не найден");
                JSONObject details = new JSONObject();
                for (String key : new String[]{"skin", "level", "exp", "maxExp", "money", "bank", "frak", "rank",
                        "house", "biz1", "biz2", "donate", "phone"}) {
                    details.put(key, character.get(key));
                }
                return details;
            }
            case "/api/recoveryChar": {
                JSONObject data = new JSONObject(params.get("data"));
                int serverId = data.getInt("serverId");
                JSONArray found = new JSONArray();
                JSONArray chars = data.getJSONArray("chars");
                for (int i = 0; i < chars.length(); i++) {
                    int accId = chars.getJSONObject(i).getInt("accId");
                    String token = chars.getJSONObject(i).getString("token");
                    JSONObject character = token.equals(recoveryTokens.get(accId)) ? characterOf(accId, serverId) : null;
                    // A slot the backend can't match answers with accId -1.
                    found.put(new JSONObject().put("accId", character == null ? -1 : accId).put("token", token)
                            .put("name", character == null ? "" : character.getString("nickname"))
                            .put("level", character == null ? 0 : character.getInt("level"))
                            .put("money", character == null ? 0 : character.getInt("money"))
                            .put("skin", character == null ? 0 : character.getInt("skin")));
                }
                return new JSONObject().put("serverId", serverId).put("chars", found);
            }
            case "/api/selectRecoveryChar": {
                if (!authorized) return new JSONObject().put("error", "Войдите в аккаунт, чтобы восстановить персонажа");
                int serverId = Integer.parseInt(params.get("serverId"));
                int accId = Integer.parseInt(params.get("accId"));
                JSONObject character = characterOf(accId, serverId);
                if (!params.getOrDefault("token", "").equals(recoveryTokens.get(accId)) || character == null) {
                    return new JSONObject().put("error", "Персонаж не найден");
                }
                if (characterOf(accountId, serverId) != null) {
                    return new JSONObject().put("error", "На этом сервере у вас уже есть персонаж");
                }
                character.put("accountId", accountId);
                return new JSONObject().put("success", "Персонаж " + character.getString("nickname") + " привязан к вашему аккаунту");
            }
            // Play: the game may start for a signed-in account with a character on an open server.
            case "/api/play": {
                int serverId = selectedServers.getOrDefault(who, 1);
                if (!authorized) return new JSONObject().put("error", "Войдите в аккаунт");
                if (closedServers.contains(serverId)) return new JSONObject().put("error", "Сервер закрыт на технические работы");
                if (characterOf(accountId, serverId) == null) return new JSONObject().put("error", "Создайте персонажа");
                return new JSONObject().put("error", JSONObject.NULL);
            }
            case "/api/audio":
                return new JSONObject().put("audio", new JSONArray(audio));
            case "/api/radio":
                return new JSONObject().put("radio", new JSONArray(radio));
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
            case "/api/auth":
                return auth(params, authorized ? accountId : -1);
            default:
                return null;
        }
    }

    // ---- Auth screen (AuthFragment): the auth endpoint's errors / actions / next_type answers ----

    private JSONObject auth(Map<String, String> params, int signedInId) throws JSONException {
        String type = params.getOrDefault("type", "");
        String token = params.getOrDefault("token", "");
        if (type.equals("google") || type.equals("vk")) {
            // The provider already checked who this is: its token names the account.
            if (token.isEmpty() || token.equals("null")) return authError("dialog", "Вход не удался, повторите попытку");
            Account account = accounts.get(type + ":" + token);
            boolean register = account == null;
            if (register) account = addAccount(type + ":" + token, null);
            return signIn(account, register);
        }
        if (!type.equals("email")) return authError("dialog", "Неизвестный способ входа");

        String subtype = params.getOrDefault("subtype", "");
        String action = params.getOrDefault("action", "");
        String email = params.getOrDefault("email", "").trim().toLowerCase();
        String pass = params.getOrDefault("pass", "");
        String repeatPass = params.getOrDefault("repeat_pass", "");
        String code = params.getOrDefault("code", "");
        Account account = accounts.get(email);
        if (action.equals("pass_recover")) return next("EMAIL", "RECOVERY").put("actions", actions(clearTempData()));
        switch (subtype) {
            case "main":
                if (email.isEmpty()) return authError("email", "Введите e-mail");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return authError("email", "Неверный формат e-mail");
                return next("EMAIL", account != null ? "AUTH" : "REGISTER");
            case "auth":
                if (account == null) return authError("email", "Аккаунт не найден");
                if (pass.isEmpty()) return authError("pass", "Введите пароль");
                if (!pass.equals(account.password)) return authError("pass", "Неверный пароль");
                return signIn(account, false);
            case "register": {
                if (account != null) return authError("email", "Этот e-mail уже зарегистрирован");
                JSONObject error = newPasswordError(pass, repeatPass);
                if (error != null) return error;
                pendingRegistrations.put(email, pass);
                return next("EMAIL", "REGISTER_CODE").put("actions", actions(mailCode(registrationCodes, email)));
            }
            case "register_code": {
                String password = pendingRegistrations.get(email);
                if (password == null) return authError("dialog", "Начните регистрацию заново");
                if (action.equals("code_resend")) return new JSONObject().put("actions", actions(mailCode(registrationCodes, email)));
                if (code.isEmpty()) return authError("code", "Введите код");
                if (!code.equals(registrationCodes.get(email))) return authError("code", "Неверный код");
                pendingRegistrations.remove(email);
                registrationCodes.remove(email);
                return signIn(addAccount(email, password), true);
            }
            case "recovery":
                if (email.isEmpty()) return authError("email", "Введите e-mail");
                if (account == null) return authError("email", "Аккаунт с таким e-mail не найден");
                return next("EMAIL", "RECOVERY_CODE").put("actions", actions(mailCode(recoveryCodes, email)));
            case "recovery_code":
                if (account == null) return authError("dialog", "Начните восстановление заново");
                if (action.equals("code_resend")) return new JSONObject().put("actions", actions(mailCode(recoveryCodes, email)));
                if (code.isEmpty()) return authError("code", "Введите код");
                if (!code.equals(recoveryCodes.get(email))) return authError("code", "Неверный код");
                recoveryCodes.remove(email);
                return next("EMAIL", "RECOVERY_NEW_PASS").put("actions", actions(passwordToken(account)));
            case "recovery_new_pass":
            case "changepass_new": {
                Account owner = passwordTokens.get(params.getOrDefault("password_token", ""));
                if (owner == null) return authError("dialog", "Время истекло, начните заново");
                JSONObject error = newPasswordError(pass, repeatPass);
                if (error != null) return error;
                owner.password = pass;
                passwordTokens.values().removeIf(owner::equals);
                if (subtype.equals("changepass_new")) return next("NONE", "NONE").put("actions", actions(clearTempData()));
                return signIn(owner, false);
            }
            case "changepass_old": {
                Account own = null;
                for (Account a : accounts.values()) if (a.id == signedInId) own = a;
                if (own == null) return authError("dialog", "Войдите в аккаунт");
                if (pass.isEmpty()) return authError("pass", "Введите пароль");
                if (!pass.equals(own.password)) return authError("pass", "Неверный пароль");
                return next("EMAIL", "CHANGEPASS_NEW").put("actions", actions(passwordToken(own)));
            }
            default:
                return authError("dialog", "Неизвестный шаг");
        }
    }

    private static JSONObject next(String type, String subtype) throws JSONException {
        return new JSONObject().put("next_type", type).put("next_subtype", subtype);
    }

    private static JSONObject authError(String field, String text) throws JSONException {
        return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("type", field).put("text", text)));
    }

    private static JSONArray actions(JSONObject... actions) {
        JSONArray list = new JSONArray();
        for (JSONObject action : actions) list.put(action);
        return list;
    }

    private static JSONObject clearTempData() throws JSONException {
        return new JSONObject().put("type", "CLEAR_TEMP_DATA");
    }

    private static JSONObject newPasswordError(String pass, String repeatPass) throws JSONException {
        if (pass.isEmpty()) return authError("pass", "Введите пароль");
        if (pass.length() < 6) return authError("pass", "Пароль должен быть не короче 6 символов");
        if (!pass.equals(repeatPass)) return authError("repeat_pass", "Пароли не совпадают");
        return null;
    }

    /** "Mails" a new six-digit code to the e-mail; the answer's RESEND_TIME action. */
    private JSONObject mailCode(Map<String, String> codes, String email) throws JSONException {
        codes.put(email, String.format("%06d", random.nextInt(1_000_000)));
        return new JSONObject().put("type", "RESEND_TIME").put("seconds", 60);
    }

    /** Hands out a token that lets the next step set the account's password (SAVE_TEMP_DATA). */
    private JSONObject passwordToken(Account account) throws JSONException {
        String token = Long.toHexString(random.nextLong());
        passwordTokens.put(token, account);
        return new JSONObject().put("type", "SAVE_TEMP_DATA").put("data", new JSONObject().put("password_token", token));
    }

    /** A new session for the account (verifyAuth accepts it), saved by the client's SAVE_AUTH. */
    private JSONObject signIn(Account account, boolean register) throws JSONException {
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(account.id, session);
        JSONObject save = new JSONObject().put("type", "SAVE_AUTH").put("account_id", account.id)
                .put("session_hash", session).put("is_register", register);
        return next("NONE", "NONE").put("actions", actions(save));
    }

    // ---- Character creation (CharacterFragment) ----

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
        if (characterOf(accountId, serverId) != null) return error("dialog", "У вас уже есть персонаж на этом сервере");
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
                addCharacter(accountId, serverId, newCharacter(nickname, "", sex, skins[skin]));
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
