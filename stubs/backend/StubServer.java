/*
 * Stand-in for the app's back end (not to be had here): a small HTTP server on loopback keeping
 * members, errand orders and app settings in memory, loaded from stub-data.json beside it. Every
 * answer is computed from that store.
 *
 * Run: java backend.StubServer PORT   (tests call StubServer.start(0) for a free port)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final String API = "/member/api/rest/v3/";
    private static final int PAGE_SIZE = 10;

    /** The store: "members", "orders" and "settings", as loaded from stub-data.json. */
    public final JsonObject store;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("stub-data.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]));
        System.out.println("stub server on 127.0.0.1:" + stub.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String api = path.startsWith(API) ? path.substring(API.length()).replaceAll("/+$", "") : "";
        JsonObject answer;
        switch (api) {
            case "getAppSetting":
                answer = ok(appSetting("http://" + exchange.getRequestHeaders().getFirst("Host")));
                break;
            case "login":
                answer = login(params.get("phone"));
                break;
            case "shareSuccess":
                answer = shareSuccess(params);
                break;
            case "paotuiOrders":
                answer = ok(orderPage(params));
                break;
            case "paotuiOrderCount":
                answer = ok(orderCount(params.get("memberId")));
                break;
            default:
                send(exchange, 404, "text/plain", "no such api".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The settings, with the addresses of files this server holds made absolute. */
    private JsonObject appSetting(String base) {
        JsonObject settings = store.getAsJsonObject("settings").deepCopy();
        for (String part : new String[]{"share", "about"}) {
            JsonObject object = settings.getAsJsonObject(part);
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String value = entry.getValue().getAsString();
                if (value.startsWith("/files/")) {
                    object.addProperty(entry.getKey(), base + value);
                }
            }
        }
        return settings;
    }

    private JsonObject login(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return error(1, "phone is required");
        }
        JsonObject member = memberByPhone(phone);
        if (member == null) {
            JsonArray members = store.getAsJsonArray("members");
            long id = 1;
            for (JsonElement element : members) {
                id = Math.max(id, element.getAsJsonObject().get("memberId").getAsLong() + 1);
            }
            member = new JsonObject();
            member.addProperty("memberId", id);
            member.addProperty("memberCompanyId", 0);
            member.addProperty("memberAccount", phone);
            member.addProperty("shares", 0);
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("memberId", member.get("memberId"));
        data.add("memberCompanyId", member.get("memberCompanyId"));
        data.add("memberAccount", member.get("memberAccount"));
        return ok(data);
    }

    /** Counts a share when its token is the digest of the other fields, in their order. */
    private JsonObject shareSuccess(Map<String, String> params) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("token")) {
                signed.append(signed.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        if (!md5(signed.toString()).equals(params.get("token"))) {
            return error(2, "bad token");
        }
        JsonObject member = memberByPhone(params.get("phone"));
        if (member == null) {
            return error(3, "no such member");
        }
        member.addProperty("shares", member.get("shares").getAsInt() + 1);
        return ok(new JsonObject());
    }

    /** Page "start" (from 1) of ten of the member's orders of the type. */
    private JsonObject orderPage(Map<String, String> params) {
        List<JsonObject> orders = ordersOf(params.get("memberId"), params.get("type"));
        int start = Integer.parseInt(params.get("start"));
        JsonArray content = new JsonArray();
        for (int i = (start - 1) * PAGE_SIZE; i < Math.min(orders.size(), start * PAGE_SIZE); i++) {
            content.add(orders.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", orders.size());
        page.add("content", content);
        return page;
    }

    private JsonObject orderCount(String memberId) {
        long waiting = 0;
        long running = 0;
        for (JsonObject order : ordersOf(memberId, "present")) {
            if (order.get("status").getAsInt() <= 1) {
                waiting++;
            } else {
                running++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("present_new", waiting);
        counts.addProperty("present_run", running);
        counts.addProperty("present", waiting + running);
        counts.addProperty("noreview", ordersOf(memberId, "noreview").size());
        return counts;
    }

    /** present: status 0 to 3; noreview: status 4 not reviewed; already: status 4 reviewed. */
    private List<JsonObject> ordersOf(String memberId, String type) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement element : store.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("status").getAsInt();
            boolean review = order.get("review").getAsBoolean();
            boolean matches = "present".equals(type) ? status <= 3
                    : "noreview".equals(type) ? status == 4 && !review
                    : "already".equals(type) && status == 4 && review;
            if (matches && order.get("memberId").getAsString().equals(memberId)) {
                result.add(order);
            }
        }
        return result;
    }

    private JsonObject memberByPhone(String phone) {
        for (JsonElement element : store.getAsJsonArray("members")) {
            if (element.getAsJsonObject().get("memberAccount").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("..") ? null : StubServer.class.getResourceAsStream("files/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "text/html;charset=utf-8";
        send(exchange, 200, type, readAll(in));
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
