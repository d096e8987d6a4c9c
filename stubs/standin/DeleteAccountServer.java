// Stand-in for the delete-account function (a remote service): a small HTTP server on 127.0.0.1.
package standin;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParser;
import com.pelrito.checkerspick6.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Serves the address of R.string.DELETE_USER_FUNCTION (port and path taken from it):
 * POST with "Authorization: Bearer &lt;id token&gt;" and {"uidToDelete": uid} deletes that user
 * through FirebaseAuth when the token belongs to uid, answering 200 {"deleted": uid}.
 * Otherwise: 401 when the header is missing or the token is not uid's, 400 for a body that is not
 * such JSON, 405 for another method, 404 for another path, 500 when the deletion throws.
 * Errors carry {"error": message}.
 */
public final class DeleteAccountServer {
    private static HttpServer server;
    private static String functionPath;

    private DeleteAccountServer() {
    }

    /** Starts the server once per process; later calls do nothing until stop(). */
    public static synchronized void start(Context context) {
        if (server != null) {
            return;
        }
        URI address = URI.create(context.getString(R.string.DELETE_USER_FUNCTION));
        functionPath = address.getPath();
        server = LocalServer.open(address, "/", DeleteAccountServer::handle);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().equals(functionPath)) {
                LocalServer.sendJson(exchange, 404, "error", "No such path");
            } else if (!exchange.getRequestMethod().equals("POST")) {
                LocalServer.sendJson(exchange, 405, "error", "Use POST");
            } else {
                deleteUser(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private static void deleteUser(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            LocalServer.sendJson(exchange, 401, "error", "Missing bearer token");
            return;
        }
        String token = authorization.substring("Bearer ".length()).trim();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String uid;
        try {
            uid = JsonParser.parseString(body).getAsJsonObject().get("uidToDelete").getAsString();
        } catch (RuntimeException e) {
            LocalServer.sendJson(exchange, 400, "error", "Body must be JSON with a uidToDelete");
            return;
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!uid.equals(auth.verifyIdToken(token))) {
            LocalServer.sendJson(exchange, 401, "error", "The token does not belong to " + uid);
            return;
        }
        try {
            auth.deleteUser(uid);
        } catch (RuntimeException e) {
            LocalServer.sendJson(exchange, 500, "error", String.valueOf(e.getMessage()));
            return;
        }
        LocalServer.sendJson(exchange, 200, "deleted", uid);
    }
}
