/*
 * Stand-in for the app's data and update server, run on this machine. It serves, from the folder it is given:
 * /list the quake list of quakes.json, /tip the quick-report text made from the newest quake of that list, and
 * /earthquake/update/ the update info of update.json, and / the web tab's page, which shows that quick report. /list and /tip refuse (403) a query whose signature is not
 * the one app.util.ApiClient makes. The records keep the app's keys, its blank hidden ones included.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringJoiner;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataServer {
    /** The key ApiClient signs its queries with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Path quakes = dir.resolve("quakes.json");
        server.createContext("/list", exchange -> answer(exchange, signed(exchange) ? Files.readString(quakes) : null));
        server.createContext("/tip", exchange -> answer(exchange, signed(exchange) ? tip(Files.readString(quakes)) : null));
        server.createContext("/", exchange -> answer(exchange, "<html><body><p>" + tip(Files.readString(quakes)) + "</p></body></html>"));
        server.createContext("/earthquake/update/", exchange -> answer(exchange, Files.readString(dir.resolve("update.json"))));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (body != null && body.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 403 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Signs the query as ApiClient does: its parameters but the sign sorted by key, then the key, MD5 in upper case. */
    static boolean signed(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        if (query == null) return false;
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String sign = params.remove("sign");
        StringJoiner source = new StringJoiner("&");
        params.forEach((key, value) -> source.add(key + "=" + value));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((source + "&key=" + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest)).equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The quick report of the newest quake, in the form the app's tip parser reads; empty for no quake. */
    static String tip(String listJson) throws IOException {
        try {
            return tip(new JSONObject(listJson).optJSONArray(""));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String tip(JSONArray quakes) throws JSONException {
        JSONObject newest = null;
        for (int i = 0; quakes != null && i < quakes.length(); i++) {
            JSONObject quake = quakes.getJSONObject(i);
            if (newest == null || quake.optString("O_TIME").compareTo(newest.optString("O_TIME")) > 0) newest = quake;
        }
        if (newest == null) return "";
        String time = newest.optString("O_TIME");
        double lat = newest.optDouble("");
        double lng = newest.optDouble("");
        return "中国地震台网正式测定：" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日" + time.substring(11, 13) + "时"
                + time.substring(14, 16) + "分在" + newest.optString("LOCATION_C") + "（" + (lat < 0 ? "南纬" : "北纬") + Math.abs(lat)
                + "度，" + (lng < 0 ? "西经" : "东经") + Math.abs(lng) + "度）发生" + newest.optString("") + "级地震，震源深度"
                + newest.optString("EPI_DEPTH") + "千米";
    }
}
