/*
 * execute chooses ffmpeg arguments from the output extension and runs them on a new thread for
 * each call. The result is posted through a main-looper Handler, so the listener never runs on the
 * worker thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Converts a video into the format of the output's extension with ffmpeg (FfmpegExecutor) on a
 * background thread: the picture is scaled down to fit within minor x major pixels, either way up,
 * at the given bit rate; for an audio target only the sound is kept. The listener hears the outcome
 * on the main thread.
 */
public class VideoConvertTask {
    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "m4a", "wav", "ogg", "flac", "wma", "amr");
    /**
     * %1$d is minor and %2$d is major, so a landscape input is capped at major wide and minor
     * high, and a portrait one the other way round. For example, 1920x1080 with 720 and 1280 gives
     * 1280x720.
     */
    private static final String FIT = "scale='min(iw,if(gte(iw,ih),%2$d,%1$d))':'min(ih,if(gte(iw,ih),%1$d,%2$d))'"
            + ":force_original_aspect_ratio=decrease:force_divisible_by=2";
    public final VideoConvertListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoConvertTask(VideoConvertListener listener) {
        this.listener = listener;
    }

    public void execute(String inputPath, String outputPath, int minor, int major, long bitRate) {
        // Takes the text after the last dot, lower-cased; a path without a dot yields the whole
        // path.
        String ext = outputPath.substring(outputPath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String[] command = AUDIO.contains(ext)
                ? new String[]{"-y", "-i", inputPath, "-vn", outputPath}
                : new String[]{"-y", "-i", inputPath, "-vf", String.format(Locale.ROOT, FIT, minor, major),
                        "-b:v", String.valueOf(bitRate), outputPath};
        new Thread(() -> {
            boolean success = FfmpegExecutor.run(command) == FfmpegExecutor.RETURN_CODE_SUCCESS;
            handler.post(() -> listener.onResult(success));
        }).start();
    }
}
