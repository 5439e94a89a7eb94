package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the H2 ad server, on 127.0.0.1 at a free port. To an ad request (/m/ad?id=unit) it
 * answers the unit's entry in the data file ad-units.json: the custom event class that the SDK is
 * to create, its server extras and, for banners, the refresh interval in seconds; to an unknown
 * unit, 204 (no ad). Every request it gets, the conversion tracking's /m/open among them, is
 * printed and kept, and answered 204 when it asks for no ad.
 */
public final class AdServer {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final JSONObject units;

    private AdServer(HttpServer server, JSONObject units) {
        this.server = server;
        this.units = units;
    }

    public static AdServer start() throws IOException, JSONException {
        JSONObject units;
        try (InputStream in = AdServer.class.getResourceAsStream("/ad-units.json")) {
            units = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AdServer adServer = new AdServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), units);
        adServer.server.createContext("/", adServer::handle);
        adServer.server.start();
        return adServer;
    }

    /** host:port, for the SDK's setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The kept requests whose path is the given one. */
    public List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(path + "?")) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        System.out.println("[ad server] " + exchange.getRequestURI());
        JSONObject unit = "/m/ad".equals(exchange.getRequestURI().getPath())
                ? units.optJSONObject(param(exchange.getRequestURI().getQuery(), "id")) : null;
        if (unit == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        byte[] body = unit.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

}
