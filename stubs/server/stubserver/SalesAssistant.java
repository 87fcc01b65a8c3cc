// Stand-ins for the outside services of the sales assistant (not rebuilt here): the vendor's news feed (RSS 2.0,
// "GET /feed/", its items from the seed's "_feed" records, their pictures at "GET /feed/images/{name}.jpg") and the
// Cloud Functions callable "createSupportTicket" ("POST /functions/{project}/{region}/createSupportTicket", the
// callable protocol: {"data": {...}} in, {"result": {...}} or {"error": {status, message}} out), which keeps each
// ticket in the "supportTickets" records. The app reaches them through the system properties feed.url and
// firebase.functions.origin.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class SalesAssistant {

    /** The fields a support ticket is refused without. */
    static final List<String> TICKET_FIELDS = List.of("email", "phone", "company", "country", "product", "contact", "content");

    private static volatile boolean feedAvailable = true;

    private SalesAssistant() {
    }

    /** Test hook: false makes the feed answer 503, as an unreachable feed does. */
    public static void setFeedAvailable(boolean available) {
        feedAvailable = available;
    }

    static void serve(Http h, State state) throws IOException {
        if (h.path.startsWith("/functions/") && h.path.endsWith("/createSupportTicket") && h.method.equals("POST")) {
            createSupportTicket(h, state);
        } else if (h.path.startsWith("/feed/images/") && h.method.equals("GET")) {
            h.send(200, "image/jpeg", Images.frame(h.path.substring("/feed/images/".length()), ""));
        } else if (h.path.equals("/feed/") && h.method.equals("GET")) {
            if (!feedAvailable) {
                h.error(503, "unavailable", "The feed is not available");
                return;
            }
            h.send(200, "application/rss+xml; charset=UTF-8", rss(h).getBytes(StandardCharsets.UTF_8));
        } else {
            h.error(404, "notFound", "No such call " + h.path);
        }
    }

    private static void createSupportTicket(Http h, State state) throws IOException {
        JsonElement data = h.jsonObject().get("data");
        JsonObject ticket = data != null && data.isJsonObject() ? data.getAsJsonObject().deepCopy() : new JsonObject();
        for (String field : TICKET_FIELDS) {
            String value = State.str(ticket, field);
            if (value == null || value.isBlank()) {
                JsonObject error = new JsonObject();
                error.addProperty("status", "INVALID_ARGUMENT");
                error.addProperty("message", "Missing required field: " + field);
                JsonObject reply = new JsonObject();
                reply.add("error", error);
                h.json(400, reply);
                return;
            }
        }
        ticket.addProperty("id", "ticket-" + State.newId());
        ticket.addProperty("createTimestamp", State.now());
        state.put("supportTickets", ticket);
        JsonObject result = new JsonObject();
        result.addProperty("status", "ok");
        result.addProperty("ticketId", ticket.get("id").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        h.json(200, reply);
    }

    /** The feed: one item per "_feed" record (title, summary, content, pubDate, image), pictures on this server. */
    private static String rss(Http h) throws IOException {
        String images = "http://" + h.header("Host") + "/feed/images/";
        JsonObject seed = JsonParser.parseString(Files.readString(State.findSeed(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray records = seed.has("_feed") ? seed.getAsJsonArray("_feed") : new JsonArray();
        StringBuilder out = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">\n")
                .append("<channel>\n<title>News</title>\n<description>Company news</description>\n");
        for (JsonElement e : records) {
            JsonObject item = e.getAsJsonObject();
            String image = images + State.str(item, "image") + ".jpg";
            out.append("<item>\n")
                    .append("<title>").append(escape(State.str(item, "title"))).append("</title>\n")
                    .append("<description>").append(cdata("<img src=\"" + image + "\" /><p>" + State.str(item, "summary") + "</p>"))
                    .append("</description>\n")
                    .append("<content:encoded>").append(cdata("<img src=\"" + image + "\" />" + State.str(item, "content")))
                    .append("</content:encoded>\n")
                    .append("<pubDate>").append(escape(State.str(item, "pubDate"))).append("</pubDate>\n")
                    .append("</item>\n");
        }
        return out.append("</channel>\n</rss>\n").toString();
    }

    private static String cdata(String text) {
        return "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
