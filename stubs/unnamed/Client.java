// Stand-in for two outside clients the code names Client: the text-recognition engine's client (the engine is Debian's
// tesseract command, looked up on PATH), and the ads SDK's logging client (reports ad sessions to the ad server;
// here it sends nothing).
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

public final class Client {
    public final Context context;

    public Client(Context context, Options options) {
        this.context = context;
    }

    public Client(ClientConfig config) {
        this.context = null;
    }

    public Client(String sessionId, ClockSource settings, String appId, JSONObject extras, boolean enabled) {
        this.context = null;
    }

    /** The tesseract executable on the search path (the property ocr.path, else PATH), or null when none is there. */
    public File getEngine() {
        String path = System.getProperty("ocr.path", System.getenv("PATH"));
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File exe = new File(dir, "tesseract");
            if (!dir.isEmpty() && exe.canExecute()) {
                return exe;
            }
        }
        return null;
    }
}
