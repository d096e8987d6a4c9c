// Part of the stand-in servers of stubs/standin: what both servers do alike, listening on
// 127.0.0.1 at the port of their address and answering with a body.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

final class LocalServer {
    private LocalServer() {
    }

    /** Starts a server on 127.0.0.1 at address's port, handing requests under contextPath to handler. */
    static HttpServer open(URI address, String contextPath, HttpHandler handler) {
        // When the address has no port, this picks 80 whatever the scheme, whereas an https
        // address would by default mean port 443.
        int port = address.getPort() == -1 ? 80 : address.getPort();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext(contextPath, handler);
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server cannot start on port " + port, e);
        }
    }

    /** Answers {"key": value} as JSON. */
    static void sendJson(HttpExchange exchange, int status, String key, String value) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        send(exchange, status, "application/json; charset=utf-8", json.toString());
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
