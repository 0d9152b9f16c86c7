/*
 * Opens an MPEG-4 MediaMuxer on the output path; the constructor throws IOException if the file
 * cannot be opened for writing.
 */
package unnamed;

import android.media.MediaMuxer;

import java.io.IOException;

/** A sink writing an MP4 file through a MediaMuxer. */
public class MediaMuxerSink implements MediaSink {
    public final MediaMuxer muxer;

    public MediaMuxerSink(String outputPath) throws IOException {
        this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
