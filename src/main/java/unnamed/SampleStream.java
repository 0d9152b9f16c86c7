/*
 * Declares the pull interface a renderer reads one track through. It polls isReady, then calls
 * readData, whose return code tells whether formatHolder or buffer was filled. skipData jumps
 * ahead.
 */
package unnamed;

/** The samples of one track a renderer reads, in order. */
public interface SampleStream {
    /** True if a sample (or the end of the stream) can be read now. */
    boolean isReady();

    void maybeThrowError();

    /** -5 when a format was read into formatHolder, -4 when a sample (or the end-of-stream flag 4) into buffer, -3 when nothing was read. */
    int readData(ValueHolder formatHolder, SampleBuffer buffer, boolean formatRequired);

    /** Skips to the keyframe before positionUs; returns the number of samples skipped. */
    int skipData(long positionUs);
}
