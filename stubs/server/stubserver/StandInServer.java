// Stand-in for the video-cloud service (not rebuilt here): a plain HTTP server on 127.0.0.1 (JDK HttpServer) that
// serves the calls the app makes — the OAuth2 token and revoke endpoints, the v3 session calls (clientSettings,
// oldCookie, authorizationTokens), the v3 collections and the older "/g/" calls — from in-memory State seeded from
// stubs/server/seed.json, so that what one call changes is seen by the next.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start()}, point the app at {@link #baseUrl()} (system property "environment.url"), read or
 * change its state through {@link #state()}, and {@link #stop()} it.
 */
public final class StandInServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Endpoints endpoints;
    private final Legacy legacy;
    private final AuthorizationCodes codes = new AuthorizationCodes();
    private final Path seed;

    /** The server shared by the tests of one JVM (or one Robolectric sandbox), see {@link #shared()}. */
    private static StandInServer shared;

    private StandInServer(HttpServer server, State state, Path seed) {
        this.server = server;
        this.state = state;
        this.seed = seed;
        this.endpoints = new Endpoints(state, this::baseUrl);
        this.legacy = new Legacy(state);
        // One thread per open connection: preview streams stay open for seconds.
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            Http h = new Http(exchange);
            try {
                handle(h);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    h.error(500, "internal", String.valueOf(e));
                } catch (Exception ignored) {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server on 127.0.0.1 and a free port, seeded from stubs/server/seed.json. */
    public static StandInServer start() throws IOException {
        return start(0, State.findSeed());
    }

    /** Starts a server on 127.0.0.1 and the given port (0: a free one), seeded from the given file. */
    public static StandInServer start(int port, Path seed) throws IOException {
        State state = new State();
        state.load(seed);
        Signaling.attach(state, seed);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer s = new StandInServer(server, state, seed);
        server.start();
        return s;
    }

    /**
     * One server for every test of the JVM, started on first use and stopped when the JVM exits. The app's v3
     * Retrofit client keeps the base URL it was first built with, so tests that share a JVM should share the server
     * (and {@link #reset()} it between tests) rather than start one each.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start();
            StandInServer s = shared;
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        }
        return shared;
    }

    /** Back to the seed: records as seeded, no sessions, tokens, cookies or push tokens, an empty request log. */
    public void reset() throws IOException {
        state.reset(seed);
        Signaling.reset(state);
        codes.clear();
    }

    /**
     * Test hook standing for the login page the browser shows: the seed user with this e-mail signs in on the
     * authorization request of {@code authorizationUrl}; returns the redirect carrying the issued code (null: no such user).
     */
    public String signIn(String email, String authorizationUrl) {
        return codes.signIn(state.userByEmail(email), authorizationUrl);
    }

    /** Test hook: the user denies the authorization request; returns the redirect carrying error=access_denied. */
    public String deny(String authorizationUrl) {
        return AuthorizationCodes.deny(authorizationUrl);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://" + hostname() + ":" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    String hostname() {
        return server.getAddress().getAddress().getHostAddress();
    }

    /** The server's data, for a test to read (asserts) or change (set-up, expiring tokens). */
    public State state() {
        return state;
    }

    /** Shortcut of state().expireAccessTokens(email): the user's next v3 call answers 401. */
    public int expireAccessTokens(String email) {
        return state.expireAccessTokens(email);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- routing ----

    private void handle(Http h) throws IOException {
        String raw = h.exchange.getRequestURI().getRawQuery();
        state.logRequest(h.method + " " + h.path + (raw == null ? "" : "?" + raw));
        String path = h.path;
        if (path.equals("/oauth2/token")) {
            token(h);
        } else if (path.equals("/oauth2/revoke")) {
            revoke(h);
        } else if (path.startsWith("/api/v3.0/videosearch/")) {
            new VideoSearch(state, seed).serve(h);
        } else if (path.startsWith("/api/v3.0/") || path.startsWith("/api/v3/")) {
            State.AccessToken t = state.validAccessToken(h.bearer());
            if (t == null) {
                h.error(401, "unauthenticated", "The access token is missing, unknown, expired or revoked");
                return;
            }
            String rest = path.substring(path.startsWith("/api/v3.0/") ? "/api/v3.0/".length() : "/api/v3/".length());
            switch (rest) {
                case "clientSettings" -> clientSettings(h);
                case "oldCookie" -> oldCookie(h, t);
                case "authorizationTokens" -> switchAccount(h, t);
                default -> endpoints.serve(h, rest, new State.Caller(t.session, t.accountId));
            }
        } else if (path.startsWith("/g/password/")) {
            legacy.password(h);
        } else if (path.startsWith("/g/")) {
            State.Caller c = state.callerByCookie(h.cookies());
            if (c == null) {
                h.error(401, "unauthenticated", "No valid session cookie");
                return;
            }
            legacy.serve(h, c);
        } else if (path.equals("/ipify")) {
            History.publicIp(h);
        } else if (path.equals("/pngspan/span.png")) {
            History.span(h, state);
        } else if (path.startsWith("/feed/") || path.startsWith("/functions/")) {
            SalesAssistant.serve(h, state);
        } else if (path.endsWith("/asset/prev/image.jpeg")) {
            State.AccessToken t = state.validAccessToken(h.bearer());
            if (state.callerByCookie(h.cookies()) == null && t == null) {
                h.error(401, "unauthenticated", "No valid session");
                return;
            }
            endpoints.image(h, h.q("id"), h.q("timestamp"));
        } else {
            h.error(404, "notFound", "No such call " + path);
        }
    }

    // ---- OAuth2 and session calls ----

    private JsonObject httpsBaseUrl() {
        JsonObject o = new JsonObject();
        o.addProperty("hostname", hostname());
        o.addProperty("port", String.valueOf(port()));
        return o;
    }

    private void token(Http h) throws IOException {
        if (!h.method.equals("POST")) {
            h.oauthError(405, "invalid_request", "POST only");
            return;
        }
        String grant = h.form("grant_type");
        State.AccessToken t;
        synchronized (state) {
            if ("password".equals(grant)) {
                JsonObject user = state.userByEmail(h.form("username"));
                String password = h.form("password");
                if (user == null || password == null || !password.equals(State.str(user, "_password"))) {
                    // The app reads a refused login as 401 (LoginCoordinator: "You provided invalid credentials").
                    h.oauthError(401, "invalid_grant", "Invalid username or password");
                    return;
                }
                JsonObject status = user.has("status") && user.get("status").isJsonObject() ? user.getAsJsonObject("status") : null;
                if (status != null && "blocked".equals(State.str(status, "loginStatus"))) {
                    h.oauthError(400, "invalid_grant", "The user is blocked");
                    return;
                }
                t = state.issueAccessToken(state.newSession(State.str(user, "id"), State.str(user, "accountId")));
            } else if ("authorization_code".equals(grant)) {
                String[] opened = codes.redeem(h.form("code"), h.form("client_id"), h.form("redirect_uri"), h.form("code_verifier"));
                if (opened == null) {
                    h.oauthError(400, "invalid_grant", "The authorization code is unknown, used, expired or not for this client");
                    return;
                }
                t = state.issueAccessToken(state.newSession(opened[0], opened[1]));
            } else if ("refresh_token".equals(grant)) {
                State.Session s = state.sessionByRefresh(h.form("refresh_token"));
                if (s == null) {
                    h.oauthError(400, "invalid_grant", "The refresh token is unknown or revoked");
                    return;
                }
                t = state.issueAccessToken(s);
            } else if ("cookie".equals(grant)) {
                State.Caller c = state.callerByCookie(h.cookies());
                if (c == null) {
                    h.oauthError(400, "invalid_grant", "No valid session cookie");
                    return;
                }
                t = state.issueAccessToken(c);
            } else {
                h.oauthError(400, "unsupported_grant_type", "Unsupported grant_type " + grant);
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", State.ACCESS_TOKEN_SECONDS);
        o.addProperty("refresh_token", t.session.refreshToken);
        o.addProperty("scope", "vms.all");
        o.add("httpsBaseUrl", httpsBaseUrl());
        h.json(200, o);
    }

    /** RFC 7009: the answer is 200 whether or not the token was known. */
    private void revoke(Http h) throws IOException {
        String token = h.form("token");
        if (token == null || token.isEmpty()) {
            h.oauthError(400, "invalid_request", "token is required");
            return;
        }
        state.revoke(token, h.form("token_type_hint"));
        h.send(200, null, null);
    }

    private void clientSettings(Http h) throws IOException {
        JsonObject o = new JsonObject();
        o.add("httpsBaseUrl", httpsBaseUrl());
        h.json(200, o);
    }

    /** The legacy session cookie of the token's session and account, in Set-Cookie headers. */
    private void oldCookie(Http h, State.AccessToken t) throws IOException {
        String value = state.cookieFor(t);
        h.exchange.getResponseHeaders().add("Set-Cookie", "videobank_sessionid=" + value + "; Path=/; HttpOnly");
        h.exchange.getResponseHeaders().add("Set-Cookie", "auth_key=" + value + "; Path=/; HttpOnly");
        h.send(200, null, null);
    }

    /** Switch account: a token of the same session for a sub-account of the user's account, or back to its own. */
    private void switchAccount(Http h, State.AccessToken t) throws IOException {
        if (!h.method.equals("POST")) {
            h.error(405, "methodNotAllowed", "POST only");
            return;
        }
        JsonObject body = h.jsonObject();
        String targetType = State.str(body, "targetType");
        String targetId = State.str(body, "targetId");
        State.AccessToken switched;
        synchronized (state) {
            JsonObject user = state.collection("users").get(t.session.userId);
            if (targetType != null && !targetType.equals("account")) {
                h.error(400, "badRequest", "Unsupported targetType " + targetType);
                return;
            }
            if (targetId == null || state.collection("accounts").get(targetId) == null) {
                h.error(404, "notFound", "account " + targetId + " not found");
                return;
            }
            if (!state.mayActFor(user, targetId)) {
                h.error(403, "forbidden", "The user may not act for account " + targetId);
                return;
            }
            t.session.accountId = targetId;
            switched = state.issueAccessToken(t.session);
        }
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", switched.token);
        o.addProperty("expireTimestamp", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC)
                .plusSeconds(State.ACCESS_TOKEN_SECONDS).toString());
        o.add("scopes", body.has("scopes") ? body.get("scopes") : new com.google.gson.JsonArray());
        h.json(201, o);
    }
}
