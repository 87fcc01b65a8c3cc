// Stand-in for the service's two-way audio signalling (a WebSocket per talk session, not rebuilt here): a plain
// WebSocket server on 127.0.0.1 (Java-WebSocket) that authorizes a connection by its auth_key cookie, hands out ICE
// servers, answers a camera's SDP offer with a session and takes the client's ICE candidates. A camera talks to one
// client at a time: a second session on it is refused with a "busy" error until the first socket closes. Which
// cameras have a speaker, and how they talk (halfDuplex, fullDuplex), is the seed's "_twoWayAudio" key; such a camera
// gets a "talkdown" feed whose webRtcUrl is this server, when the feeds call includes webRtcUrl.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Signaling extends WebSocketServer {

    private static final Map<State, Signaling> SERVERS = new IdentityHashMap<>();
    private static final Gson GSON = new Gson();

    /**
     * One talk session: the socket's caller, the camera its address names ("/devices/{id}"), the camera it talks to
     * once created, the candidates it sent.
     */
    private static final class Talk {
        final State.Caller caller;
        final String pathDevice;
        String deviceId;
        final List<String> candidates = new ArrayList<>();

        Talk(State.Caller caller, String resource) {
            this.caller = caller;
            String path = resource.split("\\?")[0];
            this.pathDevice = path.startsWith("/devices/") ? path.substring("/devices/".length()) : null;
        }
    }

    private final State state;
    private final Map<String, String> devices;
    private final Map<WebSocket, Talk> talks = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private boolean running;

    private Signaling(State state, Map<String, String> devices) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.state = state;
        this.devices = devices;
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Called once by the server's start: reads the seed's talk-capable cameras; the socket opens on first use. */
    static synchronized void attach(State state, Path seed) throws IOException {
        Map<String, String> devices = new LinkedHashMap<>();
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        if (root.has("_twoWayAudio")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("_twoWayAudio").entrySet()) {
                devices.put(e.getKey(), e.getValue().getAsString());
            }
        }
        SERVERS.put(state, new Signaling(state, devices));
    }

    /** The server's reset: the sessions open before it end (closed, and no longer talking), as the state's do. */
    static void reset(State state) {
        Signaling s;
        synchronized (Signaling.class) {
            s = SERVERS.get(state);
        }
        if (s == null) return;
        List<WebSocket> open;
        synchronized (s) {
            open = new ArrayList<>(s.talks.keySet());
            s.talks.clear();
        }
        for (WebSocket conn : open) conn.close();
    }

    /** The signalling server of a stand-in's state, started on first use. */
    public static Signaling of(State state) {
        Signaling s;
        synchronized (Signaling.class) {
            s = SERVERS.get(state);
        }
        synchronized (SERVERS) {
            if (!s.running) {
                s.running = true;
                s.start();
            }
        }
        try {
            s.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    /** Feeds hook: the talkdown feed of a talk-capable camera, when the call includes webRtcUrl. */
    static void addFeed(State state, String cameraId, Set<String> includes, List<JsonObject> out) {
        Signaling s = SERVERS.get(state);
        if (s == null || !s.devices.containsKey(cameraId) || !includes.contains("webRtcUrl")) return;
        JsonObject f = new JsonObject();
        f.addProperty("id", cameraId + "-talkdown");
        f.addProperty("deviceId", cameraId);
        f.addProperty("type", "talkdown");
        f.addProperty("mediaType", s.devices.get(cameraId));
        f.addProperty("webRtcUrl", of(state).url() + "devices/" + URLEncoder.encode(cameraId, StandardCharsets.UTF_8));
        out.add(f);
    }

    /** "ws://127.0.0.1:PORT/" */
    public String url() {
        return "ws://" + getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** The camera each open session talks to (null: not created yet). */
    public synchronized List<String> talkingDevices() {
        List<String> out = new ArrayList<>();
        for (Talk t : talks.values()) if (t.deviceId != null) out.add(t.deviceId);
        return out;
    }

    /** The ICE candidates the sessions on a camera sent. */
    public synchronized List<String> candidatesOf(String deviceId) {
        List<String> out = new ArrayList<>();
        for (Talk t : talks.values()) if (deviceId.equals(t.deviceId)) out.addAll(t.candidates);
        return out;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String header = handshake.getFieldValue("Cookie");
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        State.Caller caller = state.callerByCookie(cookies);
        if (caller == null) {
            send(conn, error("Unauthorized: no valid auth_key"));
            conn.close();
            return;
        }
        synchronized (this) {
            talks.put(conn, new Talk(caller, handshake.getResourceDescriptor()));
        }
        send(conn, event("authorized", null, null));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject payload = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("payload");
        String name = payload == null || !payload.has("eventName") ? "" : payload.get("eventName").getAsString();
        JsonObject data = payload != null && payload.has("eventData") ? payload.getAsJsonObject("eventData") : new JsonObject();
        synchronized (this) {
            Talk talk = talks.get(conn);
            if (talk == null) return;
            switch (name) {
                case "getIceServers" -> {
                    JsonObject d = new JsonObject();
                    JsonArray servers = new JsonArray();
                    JsonObject stun = new JsonObject();
                    stun.addProperty("url", "stun:" + getAddress().getAddress().getHostAddress() + ":" + getPort());
                    servers.add(stun);
                    d.add("iceServers", servers);
                    send(conn, event("iceServers", State.str(payload, "requestId"), d));
                }
                case "createSession" -> createSession(conn, talk, data);
                case "iceCandidates" -> {
                    if (data.has("iceCandidates")) {
                        for (JsonElement c : data.getAsJsonArray("iceCandidates")) {
                            talk.candidates.add(State.str(c.getAsJsonObject(), "candidate"));
                        }
                    }
                }
                default -> send(conn, error("Unknown event " + name));
            }
        }
    }

    private void createSession(WebSocket conn, Talk talk, JsonObject data) {
        String deviceId = data.has("deviceId") ? State.str(data, "deviceId") : talk.pathDevice;
        JsonObject camera = deviceId == null ? null : state.get("cameras", deviceId);
        if (camera == null || !talk.caller.accountId.equals(State.str(camera, "accountId")) || !devices.containsKey(deviceId)) {
            send(conn, error("Device not found: " + deviceId));
            return;
        }
        if (data.has("mediaType") && !devices.get(deviceId).equals(State.str(data, "mediaType"))) {
            send(conn, error("Unsupported media type " + State.str(data, "mediaType") + " for " + deviceId));
            return;
        }
        for (Map.Entry<WebSocket, Talk> e : talks.entrySet()) {
            if (e.getKey() != conn && deviceId.equals(e.getValue().deviceId)) {
                send(conn, error("Device is busy: another session is talking to " + deviceId));
                return;
            }
        }
        JsonObject offer = data.getAsJsonObject("sessionDescription");
        String sdp = offer == null ? null : State.str(offer, "sdp");
        if (sdp == null || !"offer".equals(State.str(offer, "type")) || !sdp.contains("m=audio")) {
            send(conn, error("Invalid session description: an audio offer is expected"));
            return;
        }
        talk.deviceId = deviceId;
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        answer.addProperty("sdp", answer(sdp, devices.get(deviceId)));
        JsonObject d = new JsonObject();
        d.addProperty("sessionId", Math.abs(UUID.randomUUID().hashCode()));
        d.add("sessionDescription", answer);
        send(conn, event("sessionCreated", null, d));
    }

    /**
     * The camera's answer (RFC 3264): each audio section of the offer accepted, the camera taking the active DTLS
     * role; a half-duplex camera only receives, a full-duplex one also sends back.
     */
    private static String answer(String offer, String mediaType) {
        StringBuilder out = new StringBuilder();
        String ufrag = UUID.randomUUID().toString().substring(0, 4);
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("o=")) line = "o=- " + Math.abs(UUID.randomUUID().getLeastSignificantBits()) + " 2 IN IP4 127.0.0.1";
            else if (line.startsWith("a=ice-ufrag:")) line = "a=ice-ufrag:" + ufrag;
            else if (line.startsWith("a=ice-pwd:")) line = "a=ice-pwd:" + UUID.randomUUID().toString().replace("-", "");
            else if (line.equals("a=setup:actpass")) line = "a=setup:active";
            else if (line.startsWith("a=msid:")) continue;
            else if (line.equals("a=sendrecv")) line = mediaType.equals("fullDuplex") ? "a=sendrecv" : "a=recvonly";
            else if (line.equals("a=sendonly")) line = "a=recvonly";
            else if (line.equals("a=recvonly")) line = mediaType.equals("fullDuplex") ? "a=sendonly" : "a=inactive";
            out.append(line).append("\r\n");
        }
        return out.toString();
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        talks.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    private static JsonObject event(String name, String requestId, JsonObject data) {
        JsonObject payload = new JsonObject();
        payload.addProperty("eventName", name);
        if (requestId != null) payload.addProperty("requestId", requestId);
        if (data != null) payload.add("eventData", data);
        JsonObject source = new JsonObject();
        source.addProperty("type", "device");
        JsonObject o = new JsonObject();
        o.add("source", source);
        o.add("payload", payload);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject d = new JsonObject();
        d.addProperty("message", message);
        return event("error", null, d);
    }

    private void send(WebSocket conn, JsonObject message) {
        if (!conn.isOpen()) return;
        conn.send(GSON.toJson(message));
        askWriteWhileQueued(this, conn);
    }

    /**
     * Java-WebSocket (1.6.0) queues a message sent from a thread other than its selector and asks the selector for a write;
     * a selector that has just emptied the connection's queue can clear that ask a moment later, and the message then waits
     * for the next send (the client is never told, e.g., its ICE servers). So the ask is repeated, every millisecond from a
     * timer thread, while a message is queued on the open connection. The sender does not wait: it may hold a lock that the
     * selector thread takes in onClose.
     */
    static void askWriteWhileQueued(WebSocketServer server, WebSocket conn) {
        CompletableFuture.delayedExecutor(1, TimeUnit.MILLISECONDS).execute(() -> {
            if (!conn.isOpen() || !conn.hasBufferedData()) return;
            server.onWriteDemand(conn);
            askWriteWhileQueued(server, conn);
        });
    }
}
