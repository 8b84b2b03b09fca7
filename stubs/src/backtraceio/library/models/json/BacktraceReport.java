// Stand-in for the Backtrace error-reporting SDK's BacktraceReport
// (backtraceio.library.models.json), an outside SDK that can't be had here. A plain stand-in: an
// exception, its time and id, written as JSON with the client's attributes.
package backtraceio.library.models.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class BacktraceReport {
    private final Exception exception;
    private final String uuid = UUID.randomUUID().toString();
    private final long timestamp = System.currentTimeMillis() / 1000L;

    public BacktraceReport(Exception exception) {
        this.exception = exception;
    }

    public JSONObject toJson(Map<String, Object> attributes) throws JSONException {
        JSONArray frames = new JSONArray();
        for (StackTraceElement element : exception.getStackTrace()) {
            frames.put(element.toString());
        }
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            attrs.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new JSONObject()
                .put("uuid", uuid)
                .put("timestamp", timestamp)
                .put("lang", "java")
                .put("classifiers", new JSONArray().put(exception.getClass().getName()))
                .put("message", String.valueOf(exception.getMessage()))
                .put("stack", frames)
                .put("attributes", attrs);
    }
}
