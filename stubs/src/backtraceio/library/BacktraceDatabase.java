// Stand-in for the Backtrace error-reporting SDK's BacktraceDatabase (backtraceio.library), an
// outside SDK that can't be had here. A plain stand-in: reports that could not be sent are kept as
// JSON files in a folder under the given path until they are sent.
package backtraceio.library;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class BacktraceDatabase {
    private final File folder;

    public BacktraceDatabase(Context context, String databasePath) {
        folder = new File(databasePath, "backtrace");
    }

    synchronized void add(String json) throws IOException {
        folder.mkdirs();
        Files.write(new File(folder, UUID.randomUUID() + ".json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    synchronized File[] stored() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        return files != null ? files : new File[0];
    }
}
