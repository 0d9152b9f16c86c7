/*
 * An immutable bundle of video-encoding settings: the Options fields are final and set once, and
 * the Resizer callback maps an input frame size to an output size.
 */
package unnamed;

/** How a transcode sizes and encodes its video: the resizer and the encoder options. */
public class ResizerPlan {
    public final Options options;

    public ResizerPlan(Options options) {
        this.options = options;
    }

    public static class Options {
        public final Resizer resizer;
        public final int frameRate;
        public final String mimeType;
        /**
         * Stored as a float, so a fractional interval such as 0.5 can be given.
         */
        public final float keyFrameInterval;
        /** Long.MIN_VALUE: estimated from the output size and frame rate. */
        public final long bitRate;

        public Options(Resizer resizer, int frameRate, String mimeType, float keyFrameInterval, long bitRate) {
            this.resizer = resizer;
            this.frameRate = frameRate;
            this.mimeType = mimeType;
            this.keyFrameInterval = keyFrameInterval;
            this.bitRate = bitRate;
        }
    }

    /** Gives the output size for an input size (in display orientation). */
    public interface Resizer {
        /**
         * Declared to throw any Exception, so callers must handle a failure raised while resizing.
         */
        FrameSize resize(FrameSize inputSize) throws Exception;
    }
}
