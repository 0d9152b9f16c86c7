// Stand-in for mobile-ffmpeg's FFmpeg.execute and Config (Android native code no registry serves to
// this build): runs the same command with the host's ffmpeg (Debian's `ffmpeg` package) and keeps
// its output. Return codes are ffmpeg's exit status: 0 success, 255 cancelled (ffmpeg's exit when
// interrupted), others failed.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike mobile-ffmpeg, which runs in-process, this spawns a child with stdin off and stderr
 * merged into the kept output; a failed start, such as no host ffmpeg, returns 1.
 */
public final class FfmpegExecutor {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    private static String lastCommandOutput = "";

    private FfmpegExecutor() {
    }

    public static String getNativeLastCommandOutput() {
        return lastCommandOutput;
    }

    /** Runs ffmpeg with these arguments, blocking until it exits. */
    public static int run(String[] args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(args));
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = process.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                }
            }
            int rc = process.waitFor();
            lastCommandOutput = output.toString();
            return rc;
        } catch (IOException e) {
            lastCommandOutput = e.toString();
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            lastCommandOutput = "Cancelled";
            return RETURN_CODE_CANCEL;
        }
    }
}
