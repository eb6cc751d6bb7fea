/*
 * Fetches a URL on a new background thread and delivers either the parsed JSON object or an error
 * message through one of two listener interfaces.
 */
package com.data.api.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {

    public interface NetListener {
        void onResponse(JSONObject t);
    }

    public interface NetListenerError {
        void onErrorResponse(String msg);
    }

    /**
     * GETs the url off the main thread and parses the body as plain JSON. The answer, or the
     * failure (a status other than 200, no connection, a body that is not JSON), is delivered on
     * the main thread.
     */
    public static void getSMNotBase64(final String url, final NetListener listener, final NetListenerError errorListener) {
        // The handler is bound to the main looper, so both listeners run on the main thread
        // whichever thread calls this method.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading each wait at most 10 seconds; a timeout raises an
                // IOException and takes the error path.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int status = connection.getResponseCode();
                // Any status other than 200, 204 included, becomes an IOException whose message is
                // "HTTP" followed by the status.
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status);
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // The whole body is read before parsing; a body that is not a JSON object throws
                // JSONException.
                JSONObject json = new JSONObject(body);
                main.post(() -> listener.onResponse(json));
            } catch (IOException | JSONException e) {
                LogUtils.e("request failed: " + url + " " + e.getMessage());
                main.post(() -> errorListener.onErrorResponse(e.getMessage()));
            }
        }).start();
    }
}
