/*
 * A background work item whose two untyped fields are cast to what each kind needs. Kinds 8 and 10
 * build a URL-encoded form from name/value pairs and POST it through one shared helper, ignoring
 * any error. Kind 9 flattens a JSON object into a string map and hands it, with the bridge's
 * activity, to NotificationHelper.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind picks the body: 8 posts the install and session ids to the track API, 9 shows a preview
 * notification from the bridge's JSON, 10 registers a messaging token with the site.
 */
public final class PreviewRunnable implements Runnable {
    /**
     * Kind 8: the install id; kind 9: the NotificationBridge; kind 10 does not read it.
     */
    public final Object subject;
    /**
     * Kind 8: the session id; kind 9: a JSON object as a string; kind 10: the messaging token.
     */
    public final Object text;
    public final byte kind;

    public PreviewRunnable(Object subject, Object text, byte kind) {
        this.subject = subject;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // Sends install_id=value&session_id=value, with each value URL-encoded.
                post("https://demo-community.example/api/?action=track", "install_id", (String) subject, "session_id", (String) text);
                break;
            case 9:
                NotificationBridge bridge = (NotificationBridge) subject;
                HashMap<String, String> values = new HashMap<>();
                try {
                    // The text must be a JSON object; a top-level array or any other text throws
                    // JSONException.
                    JSONObject json = new JSONObject((String) text);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Values of any JSON type are turned into strings, so a nested object
                        // arrives as its JSON text.
                        values.put(key, json.optString(key, ""));
                    }
                } catch (JSONException ignored) {
                    // Malformed JSON shows nothing.
                    return;
                }
                NotificationHelper.showNotification(bridge.activity, values, true);
                break;
            case 10:
                post("https://demo-community.example/api/?action=register_token", "token", (String) text);
                break;
        }
    }

    /**
     * Posts name/value pairs as a form; failures are ignored, as in the notification poll.
     */
    private static void post(String url, String... fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Fields alternate name and value, and only the value is encoded; for example
            // ("token", "a b") gives token=a+b, and a second pair is joined with &.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 8 s to connect and 8 s to read, so a stalled server cannot hold the thread without
            // limit.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("User-Agent", "DemoApp/2.8.1 Android");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Try-with-resources closes the body stream before the reply is awaited.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Waits for the server's reply; the status itself is not checked.
            connection.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            // Runs on failure too; connection is still null only if the failure came before
            // openConnection returned.
            if (connection != null) connection.disconnect();
        }
    }
}
