// Part of the stand-in bridge (stubs/bridge): the checks a bridge makes on the settings of one of its network
// interfaces before it saves them (validate_network, set_personality), answered with the bridge's own problem texts.
package stubbridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class NetworkRules {

    private NetworkRules() {
    }

    /** The problem with the settings of the interface, or null when they look OK. */
    static String problem(String name, JsonObject config) {
        if ("wan0".equals(name)) {
            if ("auto".equals(StandInBridge.text(config, "method"))) return null;
            String problem = addressProblem(config);
            if (problem != null) return problem;
            long address = parse(StandInBridge.text(config, "ipaddr"));
            long mask = parse(StandInBridge.text(config, "netmask"));
            long gateway = parse(StandInBridge.text(config, "gateway"));
            if (gateway < 0) return "Please enter a valid default gateway";
            if (gateway == address) return "IP address set to the same as the default gateway";
            long network = address & mask;
            long broadcast = network | (~mask & 0xFFFFFFFFL);
            if ((gateway & mask) != network || gateway == network || gateway == broadcast) {
                return "Default gateway is not in the local network";
            }
            JsonArray dns = config.has("dns") ? config.getAsJsonArray("dns") : new JsonArray();
            String primary = dns.size() > 0 ? dns.get(0).getAsString() : "";
            String secondary = dns.size() > 1 ? dns.get(1).getAsString() : "";
            if (parse(primary) < 0) return "Please enter a valid primary DNS address";
            if (!secondary.isBlank() && parse(secondary) < 0) return "Please enter a valid secondary DNS address";
            return null;
        }
        if ("camlan0".equals(name)) {
            if (!config.has("dhcp") || !config.get("dhcp").getAsBoolean()) return null;
            String problem = addressProblem(config);
            if (problem != null) return problem;
            long mask = parse(StandInBridge.text(config, "netmask"));
            // A DHCP server on the camera LAN hands out at least 14 addresses (a /28 or wider).
            if ((~mask & 0xFFFFFFFFL) < 15) return "Not enough IP addresses in netmask to support DHCP";
            return null;
        }
        return null;
    }

    private static String addressProblem(JsonObject config) {
        long address = parse(StandInBridge.text(config, "ipaddr"));
        if (address < 0) return "Please enter a valid IP address";
        long mask = parse(StandInBridge.text(config, "netmask"));
        if (mask < 0 || !contiguous(mask)) return "Please enter a valid netmask";
        long hostBits = ~mask & 0xFFFFFFFFL;
        if (hostBits < 3) return "Invalid IP Address/Netmask Combination";
        long network = address & mask;
        if (address == network) return "IP address is set to the address of the network itself";
        if (address == (network | hostBits)) return "IP address is set to the broadcast address of the network";
        return null;
    }

    /** A netmask is ones followed by zeros. */
    private static boolean contiguous(long mask) {
        long hostBits = ~mask & 0xFFFFFFFFL;
        return (hostBits & (hostBits + 1)) == 0;
    }

    /** A dotted IPv4 address as a number, or -1 when it is none. */
    static long parse(String text) {
        if (text == null) return -1;
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) return -1;
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}")) return -1;
            int octet = Integer.parseInt(part);
            if (octet > 255) return -1;
            value = (value << 8) | octet;
        }
        return value;
    }
}
