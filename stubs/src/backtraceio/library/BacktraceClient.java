// Stand-in for the Backtrace error-reporting SDK's BacktraceClient (backtraceio.library), an
// outside SDK that can't be had here. A plain stand-in: send() posts the report as JSON, on a
// background thread, to the submission URL the client was built with. With a database set, a
// report that can't be posted is kept there, and the kept ones are posted when the database is set.
package backtraceio.library;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backtraceio.library.models.json.BacktraceReport;

public class BacktraceClient {
    private static final String TAG = "BacktraceClient";
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private final String submissionUrl;
    private final Map<String, Object> attributes;
    private volatile BacktraceDatabase database;

    public BacktraceClient(Context context, BacktraceCredentials credentials, Map<String, Object> attributes) {
        this.submissionUrl = credentials.getSubmissionUrl();
        this.attributes = attributes != null ? new HashMap<>(attributes) : new HashMap<>();
    }

    /** Reports that can't be posted from now on are kept in the database; the kept ones are posted now. */
    public void setDatabase(BacktraceDatabase database) {
        this.database = database;
        SENDER.execute(() -> {
            for (File file : database.stored()) {
                try {
                    if (post(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                        file.delete();
                    }
                } catch (IOException e) {
                    Log.w(TAG, "Stored report not sent: " + e);
                }
            }
        });
    }

    public void send(BacktraceReport report) {
        final String json;
        try {
            json = report.toJson(attributes).toString();
        } catch (JSONException e) {
            Log.e(TAG, "Report not built", e);
            return;
        }
        SENDER.execute(() -> {
            boolean sent = false;
            try {
                sent = post(json);
            } catch (IOException e) {
                Log.w(TAG, "Report not sent: " + e);
            }
            BacktraceDatabase db = database;
            if (!sent && db != null) {
                try {
                    db.add(json);
                } catch (IOException e) {
                    Log.e(TAG, "Report not stored", e);
                }
            }
        });
    }

    private boolean post(String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(submissionUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }
}
