package unnamed;

/**
 * A byte source that reads into buffers and skips whole units.
 */
public interface SeekableInput {
    int read(byte[] buffer, int offset, int length);

    /** Skips count units of unitSize bytes; returns how many were skipped. */
    long skip(long count, int unitSize);
}
