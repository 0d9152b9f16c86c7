package unnamed;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Converts a video with the Transcoder library: the picture is scaled to fit within minor x major
 * pixels at the given bit rate; for an audio target (by the output's extension) only the sound is
 * kept. The listener hears the outcome on the main thread.
 */
public class VideoConvertTask implements TranscoderListener {
    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "m4a", "wav", "ogg", "flac", "wma", "amr");
    public final VideoConvertListener listener;

    public VideoConvertTask(VideoConvertListener listener) {
        this.listener = listener;
    }

    public void execute(String inputPath, String outputPath, int minor, int major, long bitRate) {
        String ext = outputPath.substring(outputPath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        TrackStrategy video = AUDIO.contains(ext)
                ? new RemoveTrackStrategy()
                : DefaultVideoStrategy.atMost(minor, major).bitRate(bitRate).build();
        Transcoder.into(outputPath)
                .addDataSource(inputPath)
                .setVideoTrackStrategy(video)
                .setListener(this)
                .transcode();
    }

    @Override
    public void onTranscodeProgress(double progress) {
    }

    @Override
    public void onTranscodeCompleted(int successCode) {
        listener.onResult(true);
    }

    @Override
    public void onTranscodeCanceled() {
        listener.onResult(false);
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        listener.onResult(false);
    }
}
