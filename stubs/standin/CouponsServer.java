// Stand-in for the reward store's coupons API (a remote service): a small HTTP server on 127.0.0.1.
package standin;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrito.checkerspick6.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves, under the base URL of R.string.COUPONS_API (port and path taken from it):
 * <ul>
 * <li>GET /coupons: 200 {"data": [every reward, active and inactive]}</li>
 * <li>POST /coupons/redeem with {"coupon_id", "user_name", "user_id", "email"}: 200 {"data":
 * [redeemed coupon]}, counting the reward's number_available down by one; 400 for a body that is
 * not such JSON (coupon_id a number, user_id not empty), 404 for an unknown coupon_id, 409 for an
 * inactive reward, one with none left, or a single-use reward this user_id already redeemed</li>
 * <li>GET /files/...: 200 a small body for a path some reward's pdf_url names (a PDF for .pdf,
 * else HTML), 404 otherwise</li>
 * </ul>
 * Other methods answer 405, other paths 404; errors carry {"error": message}. The rewards are read
 * on start from the JSON array file named by system property "coupons.data" (default
 * "stubs/standin/coupons.json", relative to the working directory) and kept in memory.
 */
public final class CouponsServer {
    private static final String DATA_PROPERTY = "coupons.data";
    private static final String DEFAULT_DATA = "stubs/standin/coupons.json";

    private static HttpServer server;
    private static String basePath;
    private static JsonArray rewards;
    private static final Set<String> singleUseRedemptions = new HashSet<>();
    private static int lastRedeemedId;

    private CouponsServer() {
    }

    /** Starts the server once per process; later calls do nothing until stop(). */
    public static synchronized void start(Context context) {
        if (server != null) {
            return;
        }
        URI base = URI.create(context.getString(R.string.COUPONS_API));
        String path = base.getPath() == null ? "" : base.getPath();
        basePath = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String dataFile = System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            rewards = JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("Coupons data cannot be read from " + dataFile, e);
        }
        singleUseRedemptions.clear();
        lastRedeemedId = 0;
        server = LocalServer.open(base, basePath + "/", CouponsServer::handle);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals(basePath + "/coupons")) {
                if (!method.equals("GET")) {
                    sendError(exchange, 405, "Use GET");
                } else {
                    sendJson(exchange, 200, listRewards());
                }
            } else if (path.equals(basePath + "/coupons/redeem")) {
                if (!method.equals("POST")) {
                    sendError(exchange, 405, "Use POST");
                } else {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    redeem(exchange, new String(body, StandardCharsets.UTF_8));
                }
            } else if (path.startsWith(basePath + "/files/")) {
                sendFile(exchange, path);
            } else {
                sendError(exchange, 404, "No such path: " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized JsonObject listRewards() {
        JsonObject response = new JsonObject();
        response.add("data", rewards.deepCopy());
        return response;
    }

    private static void redeem(HttpExchange exchange, String body) throws IOException {
        int couponId;
        String userId;
        JsonObject post;
        try {
            post = JsonParser.parseString(body).getAsJsonObject();
            couponId = post.get("coupon_id").getAsInt();
            userId = post.get("user_id").getAsString();
        } catch (RuntimeException e) {
            sendError(exchange, 400, "Body must be JSON with a numeric coupon_id and a user_id");
            return;
        }
        if (userId.isEmpty()) {
            sendError(exchange, 400, "user_id is empty");
            return;
        }
        JsonObject redeemed;
        synchronized (CouponsServer.class) {
            JsonObject reward = findReward(couponId);
            if (reward == null) {
                sendError(exchange, 404, "No reward with id " + couponId);
                return;
            }
            long available = reward.get("number_available").getAsLong();
            boolean singleUse = reward.get("single_use").getAsBoolean();
            String redemptionKey = couponId + "/" + userId;
            if (reward.get("inactive").getAsBoolean()) {
                sendError(exchange, 409, "Reward " + couponId + " is inactive");
                return;
            }
            if (available <= 0) {
                sendError(exchange, 409, "Reward " + couponId + " has none left");
                return;
            }
            if (singleUse && singleUseRedemptions.contains(redemptionKey)) {
                sendError(exchange, 409,
                        "Reward " + couponId + " was already redeemed by " + userId);
                return;
            }
            reward.addProperty("number_available", available - 1);
            if (singleUse) {
                singleUseRedemptions.add(redemptionKey);
            }
            lastRedeemedId++;
            redeemed = new JsonObject();
            redeemed.add("coupon", reward.deepCopy());
            redeemed.addProperty("id", lastRedeemedId);
            redeemed.addProperty("created_at",
                    Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            redeemed.addProperty("is_redeemed", true);
            redeemed.add("user_name", post.get("user_name"));
            redeemed.addProperty("user_id", userId);
            redeemed.addProperty("object_type", "redeemed_coupon");
        }
        JsonArray data = new JsonArray();
        data.add(redeemed);
        JsonObject response = new JsonObject();
        response.add("data", data);
        sendJson(exchange, 200, response);
    }

    private static JsonObject findReward(int id) {
        for (JsonElement element : rewards) {
            JsonObject reward = element.getAsJsonObject();
            if (reward.get("id").getAsInt() == id) {
                return reward;
            }
        }
        return null;
    }

    private static void sendFile(HttpExchange exchange, String path) throws IOException {
        String name = null;
        synchronized (CouponsServer.class) {
            for (JsonElement element : rewards) {
                JsonObject reward = element.getAsJsonObject();
                JsonElement url = reward.get("pdf_url");
                if (url != null && !url.isJsonNull()
                        && path.equals(URI.create(url.getAsString()).getPath())) {
                    name = reward.get("name").getAsString();
                }
            }
        }
        if (name == null) {
            sendError(exchange, 404, "No such file: " + path);
        } else if (path.endsWith(".pdf")) {
            LocalServer.send(exchange, 200, "application/pdf", "%PDF-1.4\n% " + name + "\n%%EOF\n");
        } else {
            LocalServer.send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body><h1>" + name + "</h1></body></html>");
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message)
            throws IOException {
        LocalServer.sendJson(exchange, status, "error", message);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json)
            throws IOException {
        LocalServer.send(exchange, status, "application/json; charset=utf-8", json.toString());
    }
}
