// Stand-in for the video-cloud service (not rebuilt here): the in-memory state of the stand-in server,
// seeded from stubs/server/seed.json: collections of records (accounts, users, cameras, bridges, layouts, tags, ...),
// login sessions with their access, refresh and cookie tokens, and registered push tokens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Records are held as JSON objects in the shape the v3 API serves them. Keys starting with "_" are the
 * stand-in's own (password, legacy fields, parent account, capabilities) and are never served.
 * All methods are synchronized on the state, so a test may read it while the server runs.
 */
public final class State {

    /** Lifetime of an access token, seconds (the token response's expires_in). */
    static final long ACCESS_TOKEN_SECONDS = 3600;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    private final Map<String, LinkedHashMap<String, JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByRefresh = new LinkedHashMap<>();
    private final Map<String, AccessToken> accessTokens = new LinkedHashMap<>();
    /** Password reset tokens (user id by token) and the last second-factor code sent to each user. */
    private final Map<String, String> resetTokens = new LinkedHashMap<>();
    private final Map<String, String> tfaCodes = new LinkedHashMap<>();

    /** Legacy session cookies (auth_key) by value: the session and account of the token they were issued for. */
    private final Map<String, Caller> cookies = new LinkedHashMap<>();
    private final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    /** One login: the user, the account it last acted for (a switch changes it; a refresh keeps it) and its refresh token. */
    static final class Session {
        final String userId;
        String accountId;
        final String refreshToken;
        boolean revoked;

        Session(String userId, String accountId) {
            this.userId = userId;
            this.accountId = accountId;
            this.refreshToken = newToken("rt");
        }
    }

    /** Who a request comes from: the session's user, acting for one account (the token's or the cookie's). */
    static final class Caller {
        final Session session;
        final String userId;
        final String accountId;

        Caller(Session session, String accountId) {
            this.session = session;
            this.userId = session.userId;
            this.accountId = accountId;
        }
    }

    /** An access token, bound to its session and to the account it was issued for. */
    static final class AccessToken {
        final String token;
        final Session session;
        final String accountId;
        long expiresAtMillis;
        boolean revoked;

        AccessToken(Session session) {
            this.token = newToken("at");
            this.session = session;
            this.accountId = session.accountId;
            this.expiresAtMillis = System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000;
        }

        boolean valid() {
            return !revoked && !session.revoked && System.currentTimeMillis() < expiresAtMillis;
        }
    }

    static String newToken(String prefix) {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        return prefix + "." + HexFormat.of().formatHex(b);
    }

    static String newId() {
        byte[] b = new byte[4];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(ISO);
    }

    // ---- seeding ----

    /** Forgets everything (records, sessions, tokens, cookies, push tokens, request log) and loads the seed again. */
    synchronized void reset(Path seed) throws IOException {
        collections.clear();
        sessionsByRefresh.clear();
        accessTokens.clear();
        cookies.clear();
        resetTokens.clear();
        tfaCodes.clear();
        pushTokens.clear();
        requests.clear();
        load(seed);
    }

    /** Loads the seed: each top-level key is a collection, each element a record with an "id" (tags may use "name"). */
    synchronized void load(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_") || !e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject record = item.getAsJsonObject().deepCopy();
                if (!record.has("id")) {
                    record.addProperty("id", record.has("name") ? record.get("name").getAsString() : newId());
                }
                collection(e.getKey()).put(record.get("id").getAsString(), record);
            }
        }
    }

    /** The seed file: the system property "standin.seed", else stubs/server/seed.json from here or a parent folder. */
    static Path findSeed() {
        String p = System.getProperty("standin.seed");
        if (p != null) return Path.of(p);
        Path dir = Path.of("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(candidate)) return candidate;
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + Path.of("").toAbsolutePath());
    }

    // ---- records ----

    synchronized LinkedHashMap<String, JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The records of a collection (copies, in insertion order). */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : collection(collection).values()) out.add(o.deepCopy());
        return out;
    }

    /** One record (a copy), or null. */
    public synchronized JsonObject get(String collection, String id) {
        JsonObject o = collection(collection).get(id);
        return o == null ? null : o.deepCopy();
    }

    /** Adds or replaces a record (by its "id"). */
    public synchronized void put(String collection, JsonObject record) {
        collection(collection).put(record.get("id").getAsString(), record.deepCopy());
    }

    synchronized JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : collection("users").values()) {
            if (u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** The id of the user with this e-mail, or null. */
    public synchronized String userIdOf(String email) {
        JsonObject u = userByEmail(email);
        return u == null ? null : u.get("id").getAsString();
    }

    /** Direct sub-accounts of an account (the "_parentAccountId" of the seed). */
    synchronized List<JsonObject> childAccounts(String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : collection("accounts").values()) {
            if (accountId != null && accountId.equals(str(a, "_parentAccountId"))) out.add(a);
        }
        return out;
    }

    /** True when the user may act for the account: its own account, or a sub-account of it (any depth). */
    synchronized boolean mayActFor(JsonObject user, String accountId) {
        String own = str(user, "accountId");
        if (Objects.equals(own, accountId)) return true;
        JsonObject a = collection("accounts").get(accountId);
        int depth = 0;
        while (a != null && depth++ < 10) {
            String parent = str(a, "_parentAccountId");
            if (Objects.equals(parent, own)) return true;
            a = parent == null ? null : collection("accounts").get(parent);
        }
        return false;
    }

    /** Counts of the account's resources, counted from the collections each time. */
    synchronized JsonObject resourceCounts(String accountId) {
        JsonObject c = new JsonObject();
        c.addProperty("cameras", countFor("cameras", accountId));
        c.addProperty("bridges", countFor("bridges", accountId));
        c.addProperty("speakers", countFor("speakers", accountId));
        c.addProperty("locations", countFor("locations", accountId));
        c.addProperty("layouts", countFor("layouts", accountId));
        c.addProperty("users", countFor("users", accountId));
        c.addProperty("downloads", countFor("downloads", accountId));
        c.addProperty("deviceTags", Endpoints.tagNames(this, accountId).size());
        JsonObject a = collection("accounts").get(accountId);
        c.addProperty("sharedCameraProxies", a == null ? 0 : intOr(a, "_sharedCameraProxies", 0));
        c.addProperty("responderCameraProxies", a == null ? 0 : intOr(a, "_responderCameraProxies", 0));
        return c;
    }

    private int countFor(String collection, String accountId) {
        int n = 0;
        for (JsonObject o : collection(collection).values()) {
            if (accountId.equals(str(o, "accountId"))) n++;
        }
        return n;
    }

    // ---- sessions and tokens ----

    synchronized Session newSession(String userId, String accountId) {
        Session s = new Session(userId, accountId);
        sessionsByRefresh.put(s.refreshToken, s);
        return s;
    }

    synchronized AccessToken issueAccessToken(Session s) {
        AccessToken t = new AccessToken(s);
        accessTokens.put(t.token, t);
        return t;
    }

    /** The live session of a valid access token, or null (unknown, expired or revoked). */
    synchronized AccessToken validAccessToken(String token) {
        AccessToken t = token == null ? null : accessTokens.get(token);
        return t != null && t.valid() ? t : null;
    }

    synchronized Session sessionByRefresh(String refreshToken) {
        Session s = refreshToken == null ? null : sessionsByRefresh.get(refreshToken);
        return s != null && !s.revoked ? s : null;
    }

    /** A legacy session cookie for the caller of a token (one per session and account). */
    synchronized String cookieFor(AccessToken t) {
        for (Map.Entry<String, Caller> e : cookies.entrySet()) {
            if (e.getValue().session == t.session && e.getValue().accountId.equals(t.accountId)) return e.getKey();
        }
        String value = newToken("c");
        cookies.put(value, new Caller(t.session, t.accountId));
        return value;
    }

    /** The caller of a request's legacy cookie (auth_key or videobank_sessionid), or null. */
    synchronized Caller callerByCookie(Map<String, String> requestCookies) {
        for (String name : new String[]{"auth_key", "videobank_sessionid"}) {
            Caller c = cookies.get(requestCookies.get(name));
            if (c != null && !c.session.revoked) return c;
        }
        return null;
    }

    /** A new access token of a cookie's session, for the cookie's account. */
    synchronized AccessToken issueAccessToken(Caller c) {
        String current = c.session.accountId;
        c.session.accountId = c.accountId;
        AccessToken t = issueAccessToken(c.session);
        c.session.accountId = current;
        return t;
    }

    /** Revokes a refresh token (its whole session) or a single access token; false when the token is unknown. */
    synchronized boolean revoke(String token, String hint) {
        Session s = sessionsByRefresh.get(token);
        if (s != null && !"access_token".equals(hint)) {
            s.revoked = true;
            return true;
        }
        AccessToken t = accessTokens.get(token);
        if (t != null) {
            t.revoked = true;
            return true;
        }
        return false;
    }

    synchronized void putPushToken(String token, JsonObject registration) {
        pushTokens.put(token, registration);
    }

    synchronized boolean removePushToken(String token) {
        return pushTokens.remove(token) != null;
    }

    // ---- hooks for tests ----

    /** Makes every access token of the user expired, so the next v3 call answers 401 and the app refreshes. */
    public synchronized int expireAccessTokens(String email) {
        String userId = userIdOf(email);
        int n = 0;
        for (AccessToken t : accessTokens.values()) {
            if (t.session.userId.equals(userId) && t.valid()) {
                t.expiresAtMillis = 0;
                n++;
            }
        }
        return n;
    }

    /** Revokes every session of the user, so refreshing fails (400 invalid_grant) and the app logs out. */
    public synchronized int revokeSessions(String email) {
        String userId = userIdOf(email);
        int n = 0;
        for (Session s : sessionsByRefresh.values()) {
            if (s.userId.equals(userId) && !s.revoked) {
                s.revoked = true;
                n++;
            }
        }
        return n;
    }

    /** Live (not revoked) sessions of the user. */
    public synchronized int activeSessionCount(String email) {
        String userId = userIdOf(email);
        int n = 0;
        for (Session s : sessionsByRefresh.values()) {
            if (s.userId.equals(userId) && !s.revoked) n++;
        }
        return n;
    }

    public synchronized boolean isAccessTokenValid(String token) {
        return validAccessToken(token) != null;
    }

    public synchronized boolean isRefreshTokenValid(String token) {
        return sessionByRefresh(token) != null;
    }

    /** The account a valid access token acts for (a switch of account issues a token for the other account), or null. */
    public synchronized String accountOfAccessToken(String token) {
        AccessToken t = validAccessToken(token);
        return t == null ? null : t.accountId;
    }

    /** Registered push tokens and their fields (token, platform, language, version, userId). */
    public synchronized Map<String, JsonObject> pushTokens() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        pushTokens.forEach((k, v) -> out.put(k, v.deepCopy()));
        return out;
    }

    /** Every request served so far, as "METHOD /path?query" (in order). */
    synchronized String newResetToken(String userId) {
        String token = newToken("pr");
        resetTokens.put(token, userId);
        return token;
    }

    synchronized String userOfResetToken(String token) {
        return token == null ? null : resetTokens.get(token);
    }

    synchronized void useResetToken(String token) {
        resetTokens.remove(token);
    }

    /** The newest password reset token sent to the user of an e-mail address (what the mail would carry), or null. */
    public synchronized String resetTokenOf(String email) {
        String userId = userIdOf(email);
        String found = null;
        for (Map.Entry<String, String> e : resetTokens.entrySet()) if (e.getValue().equals(userId)) found = e.getKey();
        return found;
    }

    synchronized void putTfaCode(String userId, String code) {
        tfaCodes.put(userId, code);
    }

    /** The code if it is the one sent to the user (it is used up then), else null. */
    synchronized String takeTfaCode(String userId, String code) {
        return code.equals(tfaCodes.get(userId)) ? tfaCodes.remove(userId) : null;
    }

    /** The second-factor code last sent to the user of an e-mail address (what the SMS or mail would carry), or null. */
    public synchronized String tfaCodeOf(String email) {
        return tfaCodes.get(userIdOf(email));
    }

    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    synchronized void logRequest(String line) {
        requests.add(line);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOr(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A copy without the stand-in's own keys (those starting with "_"), at every depth. */
    static JsonElement served(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!f.getKey().startsWith("_")) out.add(f.getKey(), served(f.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(served(x));
            return out;
        }
        return e;
    }

    /** Merges a patch into a record: objects merge key by key, anything else replaces; JSON null removes. */
    static void merge(JsonObject target, JsonObject patch) {
        for (Map.Entry<String, JsonElement> f : patch.entrySet()) {
            String k = f.getKey();
            if (k.equals("id") || k.startsWith("_")) continue;
            JsonElement v = f.getValue();
            if (v.isJsonNull()) {
                target.remove(k);
            } else if (v.isJsonObject() && target.has(k) && target.get(k).isJsonObject()) {
                merge(target.getAsJsonObject(k), v.getAsJsonObject());
            } else {
                target.add(k, v.deepCopy());
            }
        }
    }
}
