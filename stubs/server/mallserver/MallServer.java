package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Stand-in for the mall's HTTP API (the real servers can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the app's endpoints path by path from in-memory state seeded by
 * seed.json. start() points the app at it through the system property ygw.server.
 */
public final class MallServer {
    /** One endpoint: computes the answer (envelope, image bytes or page HTML) from the request and the state. */
    public interface Route {
        Object answer(Request request, JsonObject state);
    }

    /** What a route reads of a request: query and form/JSON parameters, the token. */
    public static final class Request {
        public final Map<String, String> params;
        public final String body;
        public final String token;

        Request(Map<String, String> params, String body, String token) {
            this.params = params;
            this.body = body;
            this.token = token;
        }

        /** The JSON body. */
        public JsonObject json() {
            return GSON.fromJson(body, JsonObject.class);
        }
    }

    private static final Gson GSON = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    private final JsonObject state;
    private final HttpServer server;

    private MallServer() throws IOException {
        try (InputStreamReader seed = new InputStreamReader(
                MallServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(seed, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("/api/common/getBankInfo", (request, state) -> bankInfo(state));
        byte[] transferImage = png(0x1565C0);
        routes.put("/static/bank_transfer.png", (request, state) -> transferImage);
        routes.put("/api/user/login/invalid", MallServer::cancelAccount);
        AccountRoutes.register(this);
        GoodsRoutes.add(this);
        CartRoutes.add(this);
        HomeRoutes.add(this);
        LiveRoutes.add(this);
        MinRoutes.add(this);
        OrderRoutes.add(this);
        OrderListRoutes.add(this);
        MoneyRoutes.add(this);
        YwyRoutes.add(this);
    }

    /** Starts a server with fresh state and points the app's HTTP client at it. */
    public static MallServer start() throws IOException {
        MallServer mallServer = new MallServer();
        mallServer.server.start();
        System.setProperty("ygw.server", mallServer.url());
        return mallServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject state() {
        return state;
    }

    public void stop() {
        System.clearProperty("ygw.server");
        server.stop(0);
    }

    /**
     * The answer envelope the app reads: {"code":..,"message":..,"content":..}. One with a 4xx code
     * goes out with that HTTP status, as the app's checks of the status expect (but 404, which as a
     * status means no such endpoint).
     */
    public static Map<String, Object> envelope(int code, String message, Object content) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("content", content);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        Route route = routes.get(path);
        Object answer;
        synchronized (state) {
            answer = route == null ? envelope(404, "no such endpoint: " + path, null)
                    : route.answer(new Request(params, body,
                            exchange.getRequestHeaders().getFirst("token")), state);
        }
        Object code = answer instanceof Map ? ((Map<?, ?>) answer).get("code") : null;
        boolean refused = code instanceof Integer && (Integer) code / 100 == 4 && (Integer) code != 404;
        int status = route == null ? 404 : refused ? (Integer) code : 200;
        boolean binary = answer instanceof byte[];
        boolean page = answer instanceof String;
        byte[] bytes = binary ? (byte[]) answer
                : (page ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                binary ? "image/png" : page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The company's bank-transfer images: each seeded path as a URL of this server. */
    private Map<String, Object> bankInfo(JsonObject state) {
        List<Map<String, String>> images = new ArrayList<>();
        if (state.has("bank_info")) {
            for (JsonElement info : state.getAsJsonArray("bank_info")) {
                Map<String, String> image = new HashMap<>();
                image.put("image_url", url() + info.getAsJsonObject().get("image_path").getAsString());
                images.add(image);
            }
        }
        return envelope(200, "", images);
    }

    /** Cancels the account of the user whose token came with the request; that token is then no longer valid. */
    private static Map<String, Object> cancelAccount(Request request, JsonObject state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        user.addProperty("status", "cancelled");
        user.remove("token");
        return envelope(200, "注销成功", true);
    }

    /**
     * The user the request is made for: the seeded user its token belongs to or, for a salesman
     * acting for a customer, that customer; null for no token or an unknown one.
     */
    public static JsonObject userOf(Request request, JsonObject state) {
        return YwyRoutes.actingFor(accountOf(request, state), state);
    }

    /** The answer for the logged-in user, refused without one; content that is an envelope already goes as it is. */
    static Object forUser(Request request, JsonObject state, Function<JsonObject, Object> content) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        Object answer = content.apply(user);
        return answer instanceof Map && ((Map<?, ?>) answer).containsKey("code") ? answer : envelope(200, "", answer);
    }

    /** The seeded user the request's token belongs to, null for no token or an unknown one. */
    public static JsonObject accountOf(Request request, JsonObject state) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            JsonElement token = user.getAsJsonObject().get("token");
            if (request.token != null && token != null && request.token.equals(token.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A small one-colour PNG. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
