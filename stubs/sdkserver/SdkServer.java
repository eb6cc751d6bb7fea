package sdkserver;

import com.data.api.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SDK server, which can't be had here: not the real server. It listens on
 * 127.0.0.1 and checks each request's sign (all params but sign, sorted, with the key that it was
 * started with). A request signed wrongly is refused with 403. /privacy answers the privacy
 * version that it was started with, /install and /launch count the reports, and /words serves the
 * words of the file named at its start, one a line.
 */
public class SdkServer {
    /** the paths of the requests answered, "403 " before those refused */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final String key;
    private final File words;
    private final int privacyVersion;
    private HttpServer server;

    public SdkServer(String key, File words, int privacyVersion) {
        this.key = key;
        this.words = words;
        this.privacyVersion = privacyVersion;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        SortedMap<String, String> params = new TreeMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String sign = params.remove("sign");
        int status = 200;
        String body;
        try {
            JSONObject json = new JSONObject().put("result", 0);
            if (sign == null || !sign.equals(SignUtils.sign(params, key))) {
                status = 403;
                json.put("result", 1).put("msg", "bad sign");
            } else if (path.equals("/privacy")) {
                json.put("version", privacyVersion);
            } else if (path.equals("/install") || path.equals("/launch")) {
                json.put("count", received.stream().filter(path::equals).count() + 1);
            } else if (path.equals("/words")) {
                json.put("words", new JSONArray(Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)));
            } else {
                status = 404;
                json.put("result", 1).put("msg", "no such path");
            }
            body = json.toString();
        } catch (Exception e) {
            status = 500;
            body = "{\"result\":1}";
        }
        received.add(status == 200 ? path : status + " " + path);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
