/*
 * A Reader over an in-memory string, optionally trimmed once at construction, whose read position
 * can be moved with seek.
 */
package unnamed;

import java.io.Reader;

/**
 * Reader over a string with a movable position.
 */
public class TextReader extends Reader {
    public String source;
    public boolean trim;
    public int position;

    public TextReader(String source, boolean trim) {
        this.source = trim ? source.trim() : source;
        this.trim = trim;
    }

    public void seek(int position) {
        // Clamps to the text: seek(-3) gives 0, and seek(10) on "abc" gives 3.
        this.position = Math.max(0, Math.min(position, source.length()));
    }

    @Override
    public int read(char[] buffer, int offset, int length) {
        if (position >= source.length()) {
            return -1;
        }
        // With "abc" at position 1 and a length of 5, two characters are copied.
        int count = Math.min(length, source.length() - position);
        source.getChars(position, position + count, buffer, offset);
        position += count;
        return count;
    }

    @Override
    public void close() {
        // Later reads then return -1.
        position = source.length();
    }
}
