// Stand-in for a bridge (a device, not rebuilt here): its side of the local configurator protocol that the app's
// BridgeManager speaks on a TCP port of this machine. Each connection gets a nonce line; a "Hash: " line with the
// SHA-256 of the nonce and the shared secret opens it ("Handshake OK"), then one JSON command line is answered with
// one JSON line from the state this bridge keeps (its personality, password, LTE modem, usage, diagnostics run), so
// that what a command saves is read back by the next one. A first line that is no hash (the app's reachability check,
// {"cmd": "get_host_os"}) is counted and the connection closed.
package stubbridge;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start()}, point the app at it with the system properties "bridge.host" and "bridge.port"
 * ({@link #pointAppHere()}), read what it received with {@link #commands()} and {@link #checks()}, {@link #stop()} it.
 */
public final class StandInBridge implements AutoCloseable {

    /** The secret the bridge shares with the configurator app. */
    private static final String SECRET = "HANDSHAKE_SECRET_PLACEHOLDER";
    public static final String USER = "admin";
    public static final String DEFAULT_PASSWORD = "bridge-admin";

    private final Gson gson = new Gson();
    private final ServerSocket server;
    private final ExecutorService connections = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-bridge");
        t.setDaemon(true);
        return t;
    });
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private int checks;

    // The device's state; factory_reset brings back the first values.
    private JsonObject personality;
    private String password;
    private String lteStatus;
    private long received;
    private long sent;
    private int boots = 1;
    private List<String> diagnostics;

    private StandInBridge(ServerSocket server) {
        this.server = server;
        factoryDefaults();
        Thread acceptor = new Thread(this::accept, "stand-in-bridge-acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A bridge on the loopback address and a free port. */
    public static StandInBridge start() throws IOException {
        return start(0);
    }

    public static StandInBridge start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return new StandInBridge(socket);
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points the app's BridgeManager at this bridge. */
    public StandInBridge pointAppHere() {
        System.setProperty("bridge.host", host());
        System.setProperty("bridge.port", String.valueOf(port()));
        return this;
    }

    /** The command lines received after a good handshake, in order. */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** How many reachability checks reached the bridge. */
    public synchronized int checks() {
        return checks;
    }

    public synchronized String password() {
        return password;
    }

    public synchronized int boots() {
        return boots;
    }

    public synchronized JsonObject network(String name) {
        JsonObject network = personality.getAsJsonObject("network");
        return network.has(name) ? network.getAsJsonObject(name).deepCopy() : null;
    }

    public synchronized String lteStatus() {
        return lteStatus;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        connections.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                connections.execute(() -> serve(socket));
            } catch (Exception e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            String nonce = HexFormat.of().formatHex(random);
            writer.println("Cloud-Managed Video Device Nonce: " + nonce);
            String hash = reader.readLine();
            if (hash == null || !hash.startsWith("Hash: ")) {
                synchronized (this) {
                    checks++;
                }
                return;
            }
            if (!hash.equals("Hash: " + sha256Hex(nonce + SECRET))) {
                writer.println("Handshake failed");
                return;
            }
            writer.println("Handshake OK");
            String command = reader.readLine();
            if (command == null) return;
            commands.add(command);
            String reply = answer(command);
            synchronized (this) {
                received += command.length();
                sent += reply.length();
            }
            writer.println(reply);
        } catch (Exception e) {
            // The app closed the connection or sent nothing in time.
        }
    }

    private static String sha256Hex(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private synchronized String answer(String line) {
        JsonObject request;
        try {
            request = JsonParser.parseString(line).getAsJsonObject();
        } catch (Exception e) {
            return reply("error", "Malformed command");
        }
        String cmd = text(request, "cmd");
        switch (cmd == null ? "" : cmd) {
            case "validate_password":
                return reply("status", USER.equals(text(request, "user")) && password.equals(text(request, "pass"))
                        ? "OK" : "Invalid credentials");
            case "change_password": {
                String newPassword = text(request, "password");
                if (newPassword == null || newPassword.isBlank()) return reply("status", "Password cannot be empty");
                password = newPassword;
                return reply("status", "Password changed OK.");
            }
            case "bridge_status":
                return status().toString();
            case "get_personality":
                return personality.toString();
            case "validate_network": {
                JsonObject config = request.has("config") ? request.getAsJsonObject("config") : new JsonObject();
                String problem = NetworkRules.problem(text(request, "interface"), config);
                return reply("status", problem == null ? "Looks OK" : problem);
            }
            case "set_personality":
                return setPersonality(request);
            case "reboot":
                boots++;
                diagnostics = null;
                return reply("status", "OK");
            case "factory_reset":
                factoryDefaults();
                return reply("status", "OK");
            case "get_lte":
                return lte().toString();
            case "get_lte_usage":
                return usage().toString();
            case "disable_lte":
                lteStatus = "Disabled";
                return reply("status", "OK");
            case "reset_modem":
                lteStatus = "Connected";
                return reply("status", "OK");
            case "reset_lte":
                personality.getAsJsonObject("network").add("wwan0", defaultLte());
                received = 0;
                sent = 0;
                return reply("status", "OK");
            case "netdiag":
                return netdiag();
            default:
                return reply("error", "Unknown command: " + cmd);
        }
    }

    private void factoryDefaults() {
        personality = JsonParser.parseString("{\"id\": \"1001a2b3\", \"serialNumber\": \"SN-1001-A2B3\", \"hardwareRev\": \"306\","
                + " \"network\": {\"wan0\": {\"method\": \"auto\", \"dns\": [\"\", \"\"]},"
                + " \"camlan0\": {\"method\": \"manual\", \"dhcp\": true, \"ipaddr\": \"10.143.0.1\", \"netmask\": \"255.255.0.0\"}}}")
                .getAsJsonObject();
        personality.getAsJsonObject("network").add("wwan0", defaultLte());
        password = DEFAULT_PASSWORD;
        lteStatus = "Connected";
        received = 0;
        sent = 0;
        diagnostics = null;
    }

    private static JsonObject defaultLte() {
        return JsonParser.parseString("{\"method\": \"auto\", \"apn\": \"internet\", \"bwcap\": \"5\", \"bwstart\": \"1\", \"bwthrottle\": \"64\"}")
                .getAsJsonObject();
    }

    private JsonObject status() {
        JsonObject status = new JsonObject();
        status.addProperty("esn", personality.get("id").getAsString());
        status.addProperty("activationCode", "ACT-4821-7730");
        status.addProperty("version", " 3.9.2 (boot " + boots + ") ");
        status.addProperty("state", "connected");
        status.addProperty("route", "Disabled".equals(lteStatus) ? "wan0" : "wan0, wwan0");
        status.add("personality", personality.deepCopy());
        return status;
    }

    /** Saves the interfaces the request carries, each checked as validate_network checks it. */
    private String setPersonality(JsonObject request) {
        JsonObject given = request.has("network") ? request.getAsJsonObject("network") : new JsonObject();
        for (String name : given.keySet()) {
            String problem = NetworkRules.problem(name, given.getAsJsonObject(name));
            if (problem != null) return reply("error", problem);
        }
        JsonObject network = personality.getAsJsonObject("network");
        for (String name : given.keySet()) network.add(name, given.get(name).deepCopy());
        return reply("error", "Settings saved OK.");
    }

    private JsonObject lte() {
        JsonObject lte = new JsonObject();
        lte.addProperty("modem", "LTE Cat-4 modem (" + personality.get("serialNumber").getAsString() + ")");
        lte.addProperty("error", "Disabled".equals(lteStatus) ? "Modem disabled" : "");
        lte.addProperty("status", lteStatus);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "OK");
        reply.add("lte", lte);
        return reply;
    }

    /** The usage table: a title, the header, then a title line and a value line for each period. */
    private JsonArray usage() {
        JsonObject wwan0 = personality.getAsJsonObject("network").getAsJsonObject("wwan0");
        String total = kib(received + sent);
        long capBytes;
        try {
            capBytes = Long.parseLong(text(wwan0, "bwcap")) << 30;
        } catch (Exception e) {
            capBytes = 0;
        }
        JsonArray lines = new JsonArray();
        lines.add("wwan0 (APN " + text(wwan0, "apn") + ")");
        lines.add(" period | rx | tx | total | cap");
        lines.add("today");
        lines.add(LocalDate.now() + " | " + kib(received) + " | " + kib(sent) + " | " + total + " | " + text(wwan0, "bwcap") + " GB");
        lines.add("this month");
        lines.add("from day " + text(wwan0, "bwstart") + " | " + kib(received) + " | " + kib(sent) + " | " + total + " | "
                + text(wwan0, "bwcap") + " GB");
        lines.add("left");
        lines.add(" | | | " + kib(Math.max(0, capBytes - received - sent)));
        lines.add("once used up");
        lines.add(" | | | " + text(wwan0, "bwthrottle") + " kbps");
        return lines;
    }

    private static String kib(long bytes) {
        return String.format(java.util.Locale.ROOT, "%.1f KiB", bytes / 1024.0);
    }

    /** netdiag start: the first call starts a run, the next reports the first checks, the last all of them. */
    private String netdiag() {
        JsonObject reply = new JsonObject();
        if (diagnostics == null) {
            diagnostics = new ArrayList<>();
            reply.addProperty("status", "started");
            return reply.toString();
        }
        JsonObject network = personality.getAsJsonObject("network");
        boolean done = !diagnostics.isEmpty();
        if (!done) {
            JsonObject wan0 = network.getAsJsonObject("wan0");
            diagnostics.add("wan0: " + ("auto".equals(text(wan0, "method")) ? "DHCP" : "static " + text(wan0, "ipaddr"))
                    + " - " + (NetworkRules.problem("wan0", wan0) == null ? "Good" : "Bad"));
            JsonObject camlan0 = network.getAsJsonObject("camlan0");
            diagnostics.add("camlan0: DHCP server " + (camlan0.has("dhcp") && camlan0.get("dhcp").getAsBoolean() ? "on" : "off")
                    + " - " + (NetworkRules.problem("camlan0", camlan0) == null ? "Good" : "Bad"));
        } else {
            String resolved;
            try {
                resolved = InetAddress.getByName("localhost").getHostAddress() + " - Good";
            } catch (Exception e) {
                resolved = e.getMessage() + " - Bad";
            }
            diagnostics.add("DNS lookup of localhost: " + resolved);
            diagnostics.add("LTE modem: " + lteStatus + " - " + ("Connected".equals(lteStatus) ? "Good" : "Bad"));
            diagnostics.add("Diagnostics finished");
        }
        reply.addProperty("status", done ? "done" : "running");
        reply.add("output", gson.toJsonTree(diagnostics));
        if (done) diagnostics = null;
        return reply.toString();
    }

    private static String reply(String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, value);
        return reply.toString();
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Runs a bridge until the JVM is stopped. Arguments: [port]; none or 0 takes a free port. */
    public static void main(String[] args) throws Exception {
        StandInBridge bridge = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in bridge at " + bridge.host() + ":" + bridge.port()
                + " (user " + USER + ", password " + DEFAULT_PASSWORD + ")");
        System.out.println("Point the app at it with -Dbridge.host=" + bridge.host() + " -Dbridge.port=" + bridge.port());
        Thread.currentThread().join();
    }
}
