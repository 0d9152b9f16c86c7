/*
 * Each extractor checks the input with sniff, is given its output through init, and then reads
 * call by call until read returns -1.
 */
package unnamed;

/** Reads the samples of one container format from an input into the tracks of an output. */
public interface Extractor {
    /** True if the input starts like this extractor's format. */
    boolean sniff(ExtractorInput input);

    void init(TrackOutputHost output);

    /** 0 to go on reading, -1 at the end of the input. */
    int read(ExtractorInput input, CounterHolder seekPosition) throws IoFailureException;

    void seek(long position, long timeUs);

    void release();
}
