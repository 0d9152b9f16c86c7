// Stand-in for the outside text-recognition engine's client: the engine is Debian's tesseract command, looked up on PATH.
package unnamed;

import android.content.Context;

import java.io.File;

public final class Client {
    public final Context context;

    public Client(Context context, Options options) {
        this.context = context;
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
