// Stand-in, written for this project, for the app catalog server behind Utils.strURL, which can't
// be had here. On 127.0.0.1 at a free port it answers GET <url>/app_link/<list>/<app id> from
// catalog.json beside it (404 for a list or app id it doesn't hold) and serves the icons in icons/.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogServer {

    private final HttpServer server;

    private CatalogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static CatalogServer start() throws IOException {
        return new CatalogServer();
    }

    /** The base URL, for Utils.strURL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Volley may send a JSON body with its GET: read it and let it be.
        exchange.getRequestBody().readAllBytes();
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        if (path.length == 4 && path[1].equals("app_link")) {
            body = list(path[2], path[3]);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (path.length == 3 && path[1].equals("icons")) {
            body = read("/icons/" + path[2]);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    /** The list's answer for the app id, its icon links made absolute; null if not held. */
    private byte[] list(String name, String appId) throws IOException {
        try {
            JSONObject lists = new JSONObject(new String(read("/catalog.json"), StandardCharsets.UTF_8));
            JSONObject list = lists.optJSONObject(name);
            JSONObject answer = list == null ? null : list.optJSONObject(appId);
            if (answer == null) {
                return null;
            }
            JSONArray apps = answer.getJSONArray("data");
            for (int i = 0; i < apps.length(); i++) {
                apps.getJSONObject(i).put("icon_link", url() + apps.getJSONObject(i).getString("icon_link"));
            }
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = CatalogServer.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
