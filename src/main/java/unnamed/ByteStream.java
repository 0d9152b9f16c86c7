/*
 * Adds writing and seekable positioning to ByteSource; subclasses supply read, write, length and
 * position. seek resolves an origin against the start, the position or the length and hands the
 * result to setPosition. writeByte and toByteArray are built on the same abstract calls.
 */
package unnamed;

/** A stream of bytes that can also be written, with a position that can be moved (seek origins: 0 begin, 1 current, 2 end). */
public abstract class ByteStream extends ByteSource {
    @Override
    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    @Override
    public abstract long length();

    @Override
    public abstract long position();

    @Override
    public abstract void setPosition(long position);

    public void writeByte(byte b) {
        write(new byte[] {b}, 0, 1);
    }

    /** Moves to offset from the origin and returns the new position. */
    public long seek(long offset, int origin) {
        // Returns position() after the move, so the caller sees where the subclass actually ended
        // up.
        long base = origin == 0 ? 0 : origin == 1 ? position() : length();
        setPosition(base + offset);
        return position();
    }

    public long seek(long position) {
        return seek(position, 0);
    }

    /** Whether the position can be moved back; every stream here keeps one. */
    public boolean canSeek() {
        return true;
    }

    /** The whole content, from the start; the position is left where it was. */
    public byte[] toByteArray() {
        long keep = position();
        // The length is cast to int, so the content must fit an array. A read returning 0 or less
        // stops the loop and leaves the rest zero.
        byte[] data = new byte[(int) length()];
        setPosition(0);
        int done = 0;
        while (done < data.length) {
            int n = read(data, done, data.length - done);
            if (n <= 0) {
                break;
            }
            done += n;
        }
        // The saved position is restored, so a caller in the middle of reading carries on from the
        // same place.
        setPosition(keep);
        return data;
    }

    /** Writes out what is buffered; a stream held in memory has nothing to write. */
    public void flush() {
    }

    @Override
    public void close() {
    }
}
