// Stand-in for the video-cloud service's device-events WebSocket (not rebuilt here):
// /api/v2/Device/{accountId}/Events on a plain WebSocket server on 127.0.0.1 (Java-WebSocket), opened by the caller's
// auth_key (or videobank_sessionid) cookie for its own account. A subscription ({"cameras": {id: {"resource": [...],
// "event": [...]}}}) to a camera's "CZTS" events (its settings) is answered with that camera's settings event: the
// analytics features its active application runs, from the seed's "_analyticsFeatures" (camera id -> features, e.g.
// "linecross-1" with its counting line). The app points its socket here with the system property
// device.events.url (this server's url()). A subscription to a camera's I/O events ("IOA<n>"/"IOI<n>", n the port's
// index among the camera's outputs) is told when an output's state is set (CameraIo): "IOA<n>" for active, else "IOI<n>",
// 300 ms after the set, as a camera reports once the command has reached it. A subscription to a camera's "status"
// resource is told, as {"data": {id: {"status": bits}}} (the legacy bitmask, Responder.status), when the camera is turned
// on or off (cameras:bulkUpdate, /g/device's camera_on), as long after.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public final class DeviceEvents extends WebSocketServer {

    private static final Map<State, DeviceEvents> SERVERS = new IdentityHashMap<>();
    private static final String PATH = "/api/v2/Device/";

    private final State state;
    private final Map<WebSocket, State.Caller> callers = new LinkedHashMap<>();
    private final Map<WebSocket, JsonObject> subscriptions = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private DeviceEvents(State state) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.state = state;
        setDaemon(true);
        setReuseAddr(true);
    }

    /** The device-events server of a stand-in's state, started on first use. */
    public static DeviceEvents of(State state) {
        DeviceEvents s;
        synchronized (SERVERS) {
            s = SERVERS.get(state);
            if (s == null) {
                s = new DeviceEvents(state);
                SERVERS.put(state, s);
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

    /** "ws://127.0.0.1:PORT/api/v2/Device/", the base the app adds "{accountId}/Events" to. */
    public String url() {
        return "ws://" + getAddress().getAddress().getHostAddress() + ":" + getPort() + PATH;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String header = handshake.hasFieldValue("Cookie") ? handshake.getFieldValue("Cookie") : "";
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        State.Caller caller = state.callerByCookie(cookies);
        String resource = handshake.getResourceDescriptor();
        if (caller == null || !resource.equals(PATH + caller.accountId + "/Events")) {
            conn.close(1008, "Unauthorized");
            return;
        }
        synchronized (this) {
            callers.put(conn, caller);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        State.Caller caller;
        synchronized (this) {
            caller = callers.get(conn);
        }
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        if (caller == null || !request.has("cameras")) return;
        synchronized (this) {
            subscriptions.put(conn, request.getAsJsonObject("cameras"));
        }
        JsonObject features;
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(State.findSeed())).getAsJsonObject();
            features = seed.has("_analyticsFeatures") ? seed.getAsJsonObject("_analyticsFeatures") : new JsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : request.getAsJsonObject("cameras").entrySet()) {
            JsonObject camera = state.get("cameras", e.getKey());
            JsonObject wanted = e.getValue().getAsJsonObject();
            if (camera == null || !caller.accountId.equals(State.str(camera, "accountId"))
                    || !has(wanted, "resource", "event") || !has(wanted, "event", "CZTS")) continue;
            data.add(e.getKey(), settingsEvent(e.getKey(), features.get(e.getKey())));
        }
        if (data.size() == 0) return;
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        conn.send(reply.toString());
        Signaling.askWriteWhileQueued(this, conn);
    }

    /** {"event": {"CZTS": {"cameraid", "settings": {"user_settings": {"settings": {"active_application": ...}}}}}} */
    private static JsonObject settingsEvent(String cameraId, JsonElement features) {
        JsonObject eenivi = new JsonObject();
        if (features != null) eenivi.add("features", features.deepCopy());
        JsonObject application = new JsonObject();
        application.add("eenivi", eenivi);
        JsonObject nested = new JsonObject();
        nested.add("active_application", application);
        JsonObject userSettings = new JsonObject();
        userSettings.add("settings", nested);
        JsonObject settings = new JsonObject();
        settings.add("user_settings", userSettings);
        JsonObject czts = new JsonObject();
        czts.addProperty("cameraid", cameraId);
        czts.add("settings", settings);
        JsonObject event = new JsonObject();
        event.add("CZTS", czts);
        JsonObject out = new JsonObject();
        out.add("event", event);
        return out;
    }

    /** Sends the output's event, stamped now (UTC, yyyyMMddHHmmss.SSS), to the sockets of the camera's account subscribed to it. */
    static void outputSet(State state, JsonObject camera, int index, String portName, String value) {
        String cameraId = State.str(camera, "id"), name = "IO" + ("active".equals(value) ? "A" : "I") + index;
        JsonObject io = new JsonObject();
        io.addProperty("cameraid", cameraId);
        io.addProperty("eventid", name);
        io.addProperty("name", portName);
        io.addProperty("timestamp", DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSS").withZone(ZoneOffset.UTC).format(Instant.now()));
        JsonObject event = new JsonObject(), device = new JsonObject(), data = new JsonObject(), reply = new JsonObject();
        event.add(name, io);
        device.add("event", event);
        data.add(cameraId, device);
        reply.add("data", data);
        tell(state, camera, wanted -> has(wanted, "event", name), reply);
    }

    /** Sends the camera's status (the legacy bitmask) to the sockets of the camera's account subscribed to its "status". */
    static void statusSet(State state, JsonObject camera) {
        JsonObject device = new JsonObject(), data = new JsonObject(), reply = new JsonObject();
        device.addProperty("status", Responder.status(camera));
        data.add(State.str(camera, "id"), device);
        reply.add("data", data);
        tell(state, camera, wanted -> has(wanted, "resource", "status"), reply);
    }

    /** Sends [reply] to the sockets of the camera's account whose subscription to the camera [wants] it. */
    private static void tell(State state, JsonObject camera, Predicate<JsonObject> wants, JsonObject reply) {
        DeviceEvents s;
        synchronized (SERVERS) {
            s = SERVERS.get(state);
        }
        if (s == null) return;
        String cameraId = State.str(camera, "id");
        // The camera reports the change a moment later, as a device does once the command has reached it: by then the
        // subscription the app sent on its socket just before the command (over HTTP) has come in.
        DeviceEvents server = s;
        CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() -> {
            synchronized (server) {
                for (Map.Entry<WebSocket, JsonObject> e : server.subscriptions.entrySet()) {
                    State.Caller caller = server.callers.get(e.getKey());
                    JsonElement wanted = e.getValue().get(cameraId);
                    if (caller == null || !caller.accountId.equals(State.str(camera, "accountId")) || wanted == null
                            || !wanted.isJsonObject() || !wants.test(wanted.getAsJsonObject())) continue;
                    e.getKey().send(reply.toString());
                    Signaling.askWriteWhileQueued(server, e.getKey());
                }
            }
        });
    }

    private static boolean has(JsonObject o, String key, String value) {
        if (!o.has(key) || !o.get(key).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(key)) if (value.equals(e.getAsString())) return true;
        return false;
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        callers.remove(conn);
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
