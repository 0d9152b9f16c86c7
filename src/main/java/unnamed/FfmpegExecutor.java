package unnamed;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Runs an ffmpeg-style compress command (-y, -i, -r, -vcodec, -b:v, -b:a, -ac, -ar, then the output
 * file) on the device's codecs through the Transcoder library, blocking until it ends. Return codes
 * are ffmpeg's: 0 success, 255 cancelled, 1 failed (getNativeLastCommandOutput then says why).
 */
public final class FfmpegExecutor {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    public static final int RETURN_CODE_FAILED = 1;
    private static String lastCommandOutput = "";

    private FfmpegExecutor() {
    }

    public static String getNativeLastCommandOutput() {
        return lastCommandOutput;
    }

    public static int run(String[] args) {
        String input = null;
        String videoMime = "video/avc";
        int frameRate = DefaultVideoStrategy.DEFAULT_FRAME_RATE;
        long videoBitRate = DefaultVideoStrategy.BITRATE_UNKNOWN;
        DefaultAudioStrategy.Builder audio = DefaultAudioStrategy.builder();
        boolean overwrite = false;
        for (int i = 0; i < args.length - 1; i++) {
            switch (args[i]) {
                case "-y": overwrite = true; break;
                case "-i": input = args[++i]; break;
                case "-r": frameRate = Integer.parseInt(args[++i]); break;
                case "-vcodec": videoMime = "mpeg4".equals(args[++i]) ? "video/mp4v-es" : "video/avc"; break;
                case "-b:v": videoBitRate = bitRate(args[++i]); break;
                case "-b:a": audio.bitRate(bitRate(args[++i])); break;
                case "-ac": audio.channels(Integer.parseInt(args[++i])); break;
                case "-ar": audio.sampleRate(Integer.parseInt(args[++i])); break;
                default: lastCommandOutput = "Unrecognized option '" + args[i] + "'"; return RETURN_CODE_FAILED;
            }
        }
        File output = new File(args[args.length - 1]);
        if (input == null) {
            lastCommandOutput = "No input file";
            return RETURN_CODE_FAILED;
        }
        if (output.exists() && !overwrite) {
            lastCommandOutput = "File '" + output + "' already exists";
            return RETURN_CODE_FAILED;
        }
        TranscoderOptions.Builder options = Transcoder.into(output.getAbsolutePath())
                .addDataSource(input)
                .setVideoTrackStrategy(DefaultVideoStrategy.atMost(Integer.MAX_VALUE).mimeType(videoMime)
                        .frameRate(frameRate).bitRate(videoBitRate).build())
                .setAudioTrackStrategy(audio.build())
                .setListener(new TranscoderListener() {
                    // the outcome is read from the future below
                    @Override
                    public void onTranscodeProgress(double progress) {
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                    }

                    @Override
                    public void onTranscodeCanceled() {
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                    }
                });
        try {
            options.transcode().get();
            lastCommandOutput = "";
            return RETURN_CODE_SUCCESS;
        } catch (CancellationException | InterruptedException e) {
            lastCommandOutput = "Cancelled";
            return RETURN_CODE_CANCEL;
        } catch (ExecutionException e) {
            lastCommandOutput = String.valueOf(e.getCause());
            return RETURN_CODE_FAILED;
        }
    }

    /** "200k" = 200000, "2M" = 2000000, "48000" = 48000. */
    private static long bitRate(String value) {
        char unit = Character.toLowerCase(value.charAt(value.length() - 1));
        if (unit == 'k') {
            return Long.parseLong(value.substring(0, value.length() - 1)) * 1000;
        }
        if (unit == 'm') {
            return Long.parseLong(value.substring(0, value.length() - 1)) * 1000000;
        }
        return Long.parseLong(value);
    }
}
