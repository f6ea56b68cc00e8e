// Stand-in for the app's backend, written for local runs and tests. It keeps all state in memory,
// seeded from data.json at start-up (changes are lost on restart), and answers the POST
// /call-tekky/Services/<name> endpoints of the wire contract plus GET /call-tekky/images/<name>.
// Usage: java -cp build:gson.jar Backend PORT [DATA_DIR]   (see run.sh)
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

/**
 * Answers each request in handle: a GET for any image path returns the same placeholder.png
 * whatever name is asked for. A POST to a service path has its body parsed by body, as JSON or as
 * the text fields of a multipart form, and dispatch maps the endpoint name to code that reads and
 * changes the static db tables in place. Every JSON reply puts status and message under
 * general_response, with an optional result. An unknown endpoint gets 404, an unparsable body 400,
 * and any other exception 500. main must set dir, db and base before the server starts.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static JsonObject db;
    static Path dir;
    static String base;

    public static void main(String[] a) throws Exception {
        int port = Integer.parseInt(a[0]);
        dir = Paths.get(a.length > 1 ? a[1] : ".");
        db = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")), UTF_8)).getAsJsonObject();
        base = "http://127.0.0.1:" + port + "/call-tekky/";
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", Backend::handle);
        s.start();
        System.out.println("Backend listening on " + base);
    }

    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), m = x.getRequestMethod();
        int code = 200;
        byte[] out;
        try {
            if (m.equals("GET") && p.matches("/call-tekky/images/[^/]+")) out = Files.readAllBytes(dir.resolve("placeholder.png"));
            else {
                JsonObject r = m.equals("POST") && p.startsWith("/call-tekky/Services/") ? dispatch(p.substring(21), body(x)) : null;
                if (r == null) code = 404;
                out = GSON.toJson(r != null ? r : fail("Not found")).getBytes(UTF_8);
            }
        } catch (JsonParseException | IllegalStateException e) {
            code = 400;
            out = GSON.toJson(fail("Invalid request body")).getBytes(UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = GSON.toJson(fail("Server error")).getBytes(UTF_8);
        }
        System.out.println(m + " " + p + " -> " + code);
        x.getResponseHeaders().set("Content-Type", p.startsWith("/call-tekky/images/") && code == 200 ? "image/png" : "application/json; charset=utf-8");
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static JsonObject dispatch(String ep, JsonObject q) {
        String cid = s(q, "customer_id");
        switch (ep) {
            case "login":
                for (JsonObject acc : list("accounts", null))
                    if ((s(acc, "email").equalsIgnoreCase(s(q, "user_name").trim()) || s(acc, "phone").equals(s(q, "user_name")))
                            && s(acc, "password").equals(s(q, "password"))) {
                        JsonObject c = acc.deepCopy();
                        c.remove("password");
                        return ok("Login successful", obj("customer", c));
                    }
                return fail("Invalid email or password");
            case "signup": {
                if (s(q, "email").trim().isEmpty() || s(q, "password").isEmpty()) return fail("Email and password are required");
                if (account(s(q, "email")) != null) return fail("Email already registered");
                JsonObject acc = new JsonObject();
                acc.addProperty("customer_id", nextId("accounts", "customer_id"));
                for (String f : new String[]{"first_name", "last_name", "email", "phone", "password"})
                    acc.addProperty(f, f.equals("password") ? s(q, f) : s(q, f).trim());
                arr("accounts").add(acc);
                return ok("Signup successful", null);
            }
            case "forgot_password":
                return account(s(q, "email")) != null ? ok("Password reset link sent to your email", null) : fail("Email not registered");
            case "carrier_request": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject r : list("requests", cid))
                    if ((s(q, "trip_status").isEmpty() || s(r, "trip_status").equals(s(q, "trip_status")))
                            && (s(q, "trip_id").isEmpty() || s(r, "trip_id").equals(s(q, "trip_id")))) l.add(trip(r));
                sort(l, "timestamp", true);
                JsonObject res = obj("trip_list", page(l, q));
                res.addProperty("total_trip_count", String.valueOf(l.size()));
                return ok("Success", res);
            }
            case "request_dashboard": {
                JsonObject r = find("requests", "request_id", s(q, "request_id"), cid);
                if (r == null) return fail("Request not found");
                JsonArray imgs = new JsonArray();
                if (r.has("images")) for (JsonElement e : r.getAsJsonArray("images")) imgs.add(obj("file_full_url", new JsonPrimitive(url(e.getAsString()))));
                JsonObject res = obj("request_detail", trip(r));
                res.add("request_images", imgs);
                return ok("Success", res);
            }
            case "generate_invoice": {
                JsonObject r = find("requests", "request_id", s(q, "request_id"), cid);
                if (r == null) return fail("Request not found");
                if (r.has("invoice") || !s(r, "total_amount").matches("0*\\.?0*"))
                    return fail("Invoice already generated for this request");
                if (s(q, "service_amount").trim().isEmpty()) return fail("Service amount is required");
                JsonObject inv = q.deepCopy();
                inv.remove("customer_id");
                inv.remove("request_id");
                r.add("invoice", inv);
                r.addProperty("total_amount", s(q, "total_price").isEmpty() ? s(q, "service_amount") : s(q, "total_price"));
                return ok("Invoice generated successfully", null);
            }
            case "carrier_travel": {
                List<JsonObject> l = list("trips", cid);
                sort(l, "trip_id", true);
                JsonObject res = obj("my_trip_list", page(l, q));
                res.addProperty("total_count", String.valueOf(l.size()));
                return ok("Success", res);
            }
            case "remove_carrier_travel": {
                JsonObject t = find("trips", "trip_id", s(q, "trip_id"), cid);
                if (t == null) return fail("Trip not found");
                arr("trips").remove(t);
                return ok("Trip removed successfully", null);
            }
            case "update_carrier_travel": {
                for (String f : new String[]{"customer_id", "pickup_address", "delivery_address", "travel_date_time"})
                    if (s(q, f).trim().isEmpty()) return fail("Missing " + f);
                JsonObject t = new JsonObject();
                t.addProperty("trip_id", nextId("trips", "trip_id"));
                for (String f : new String[]{"customer_id", "pickup_address", "pickup_latitude", "pickup_longitude", "delivery_address",
                        "delivery_latitude", "delivery_longitude", "distance", "travel_date_time"}) t.addProperty(f, s(q, f).trim());
                arr("trips").add(t);
                return ok("Trip added successfully", null);
            }
            case "connection_list": {
                List<JsonObject> msgs = new ArrayList<>();
                for (JsonObject c : list("messages", null))
                    if (s(c, "sender_id").equals(cid) || s(c, "receiver_id").equals(cid)) msgs.add(c);
                sort(msgs, "timestamp", false);
                Map<String, String> last = new LinkedHashMap<>(); // other party -> newest message, oldest conversation first
                for (JsonObject c : msgs) {
                    String other = s(c, s(c, "sender_id").equals(cid) ? "receiver_id" : "sender_id");
                    last.remove(other);
                    last.put(other, s(c, "message"));
                }
                List<String> ids = new ArrayList<>(last.keySet());
                Collections.reverse(ids);
                JsonArray users = new JsonArray();
                for (String id : ids) {
                    JsonObject u = find("users", "user_id", id, null);
                    if (u == null) continue;
                    u = u.deepCopy();
                    u.addProperty("last_message", last.get(id));
                    u.addProperty("profile_image", url(s(u, "profile_image")));
                    u.addProperty("default_image", url("placeholder.png"));
                    users.add(u);
                }
                return ok("Success", obj("user_list", users));
            }
            case "chat_list": {
                String a = s(q, "sender_id"), b = s(q, "receiver_id");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : list("messages", null))
                    if (s(c, "sender_id").equals(a) && s(c, "receiver_id").equals(b) || s(c, "sender_id").equals(b) && s(c, "receiver_id").equals(a))
                        l.add(c);
                sort(l, "timestamp", false);
                return ok("Success", obj("chat_list", GSON.toJsonTree(l)));
            }
            case "send_message": {
                if (s(q, "sender_id").isEmpty() || s(q, "receiver_id").isEmpty()) return fail("Sender and receiver are required");
                if (s(q, "message").trim().isEmpty()) return fail("Message is required");
                JsonObject c = new JsonObject();
                c.addProperty("chat_id", nextId("messages", "chat_id"));
                for (String f : new String[]{"sender_id", "receiver_id", "message"}) c.addProperty(f, s(q, f));
                c.addProperty("message_type", s(q, "message_type").isEmpty() ? "0" : s(q, "message_type"));
                c.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                arr("messages").add(c);
                return ok("Message sent", obj("chat", c));
            }
            case "notification_list":
            case "carrier_payment": {
                boolean n = ep.equals("notification_list");
                List<JsonObject> l = list(n ? "notifications" : "transactions", cid);
                sort(l, "timestamp", true);
                return ok("Success", obj(n ? "notification_list" : "transaction_list", GSON.toJsonTree(l)));
            }
            case "notification_read": {
                JsonObject n = find("notifications", "notification_id", s(q, "notification_id"), cid);
                if (n == null) return fail("Notification not found");
                n.addProperty("is_read", "1");
                return ok("Notification marked as read", null);
            }
            default:
                return null;
        }
    }

    // ---- request bodies: JSON, or multipart/form-data text parts (file parts are ignored) ----
    static JsonObject body(HttpExchange x) throws IOException {
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), raw = new String(b, ISO_8859_1), boundary = null;
        int i = ct.indexOf("boundary=");
        if (ct.toLowerCase().startsWith("multipart/form-data") && i >= 0) boundary = ct.substring(i + 9).split(";")[0].replace("\"", "").trim();
        else if (raw.startsWith("--") && raw.indexOf("\r\n") > 2) boundary = raw.substring(2, raw.indexOf("\r\n")); // multipart under another header
        if (boundary == null) {
            String s = new String(b, UTF_8).trim();
            return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find() || head.contains("filename=")) continue;
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            o.addProperty(m.group(1), new String(val.getBytes(ISO_8859_1), UTF_8));
        }
        return o;
    }

    // ---- helpers ----
    static JsonObject reply(boolean status, String msg, JsonElement result) {
        JsonObject g = new JsonObject();
        g.addProperty("status", status);
        g.addProperty("message", msg);
        JsonObject o = obj("general_response", g);
        if (result != null) o.add("result", result);
        return o;
    }

    static JsonObject ok(String msg, JsonElement result) { return reply(true, msg, result); }
    static JsonObject fail(String msg) { return reply(false, msg, null); }

    static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    /** A field as a string ("" when absent or null); numbers and booleans are given as their text. */
    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonArray arr(String table) { return db.getAsJsonArray(table); }

    /** The rows of a table, those of one customer when cid is not null. */
    static List<JsonObject> list(String table, String cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(table))
            if (cid == null || s(e.getAsJsonObject(), "customer_id").equals(cid)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(String table, String key, String val, String cid) {
        for (JsonObject o : list(table, cid)) if (!val.isEmpty() && s(o, key).equals(val)) return o;
        return null;
    }

    static JsonObject account(String email) {
        for (JsonObject o : list("accounts", null)) if (!email.trim().isEmpty() && s(o, "email").equalsIgnoreCase(email.trim())) return o;
        return null;
    }

    static String nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : list(table, null)) if (s(o, key).matches("\\d+")) max = Math.max(max, Long.parseLong(s(o, key)));
        return String.valueOf(max + 1);
    }

    static void sort(List<JsonObject> l, String k, boolean desc) {
        l.sort((a, b) -> {
            String x = s(a, k), y = s(b, k);
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            return desc ? -c : c;
        });
    }

    /** Up to 10 rows starting at row "offset" (the number of rows the app already holds). */
    static JsonArray page(List<JsonObject> l, JsonObject q) {
        int from = 0;
        try { from = Math.max(0, (int) Double.parseDouble(s(q, "offset"))); } catch (NumberFormatException ignored) { }
        from = Math.min(from, l.size());
        return GSON.toJsonTree(l.subList(from, Math.min(from + 10, l.size()))).getAsJsonArray();
    }

    /** A service request as sent on the wire: its Trip fields, without the stored image names. */
    static JsonObject trip(JsonObject r) {
        JsonObject t = r.deepCopy();
        t.remove("images");
        return t;
    }

    static String url(String name) { return name.isEmpty() ? "" : base + "images/" + name; }
}
