/*
 * Describes a frame source by its format and its total and remaining duration in microseconds. An
 * encoder pulls frames until isFinished, and readFrame fills a Frame object that the caller passes
 * in.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaFormat;

/** A source of video frames (as bitmaps) for an encoder, read one frame at a time. */
public interface MediaSource {
    MediaFormat getFormat();

    long getDurationUs();

    long getRemainingUs();

    void start();

    void readFrame(Frame frame);

    boolean isFinished();

    void release();

    /** One frame read from a source: its picture and its time in microseconds. */
    class Frame {
        public Bitmap bitmap;
        public long timestamp;
    }
}
