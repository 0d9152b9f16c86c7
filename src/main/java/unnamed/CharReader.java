/*
 * Decodes a ByteSource into characters through an InputStreamReader wrapped in a PushbackReader.
 * Before the reader is built, detectBom may move the source past a byte order mark and override
 * the chosen charset, so decoding starts at the text. peek and readLine push characters back,
 * which is why the pushback buffer has at least one slot. IOExceptions are rethrown unchecked.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads characters from a byte stream in the given encoding (UTF-8 when none is given). With
 * detection on, a byte order mark at the start picks the encoding and is skipped.
 */
public class CharReader extends Reader {
    public ByteSource source;
    public PushbackReader input;

    public CharReader(ByteSource source) {
        // Defaults to UTF-8 with byte order mark detection on and 1024 characters of pushback.
        this(source, null, true, 1024);
    }

    public CharReader(ByteSource source, String encoding) {
        this(source, encoding, true, 1024);
    }

    public CharReader(ByteSource source, String encoding, boolean detectEncoding, int bufferSize) {
        this.source = source;
        // Charset.forName throws for an unknown or unsupported encoding name.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        if (detectEncoding) {
            // This must run before the reader is built, so that the mark bytes are consumed or
            // rewound before any decoding.
            charset = detectBom(charset);
        }
        // Adapts the ByteSource to an InputStream. A source read of 0 or less is reported as -1,
        // the InputStream end-of-stream value.
        InputStream bytes = new InputStream() {
            @Override
            public int read() {
                byte[] one = new byte[1];
                // The mask keeps byte values in 0 to 255, so a 0xFF byte is not mistaken for the
                // end value -1.
                return CharReader.this.source.read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                int n = CharReader.this.source.read(buffer, offset, count);
                return n <= 0 ? -1 : n;
            }
        };
        // Uses a pushback capacity of at least 1 even when bufferSize is 0 or negative, so peek's
        // single unread always fits.
        this.input = new PushbackReader(new InputStreamReader(bytes, charset), Math.max(1, bufferSize));
    }

    /**
     * Looks at the first bytes: EF BB BF is UTF-8, FE FF UTF-16BE, FF FE UTF-16LE. The stream is
     * left after the mark, or where it was when there is none.
     */
    public Charset detectBom(Charset fallback) {
        // Saved so that the position can be rewound after looking ahead.
        long start = source.position();
        byte[] head = new byte[3];
        int n = source.read(head, 0, 3);
        if (n >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
            // Three bytes were consumed, so the stream already stands after the mark. A UTF-8 mark
            // overrides the given encoding.
            return StandardCharsets.UTF_8;
        }
        if (n >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
            // Three bytes were read but the mark is two, so the position is rewound to just after
            // the mark.
            source.setPosition(start + 2);
            return StandardCharsets.UTF_16BE;
        }
        if (n >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
            source.setPosition(start + 2);
            return StandardCharsets.UTF_16LE;
        }
        // Without a mark, or with fewer bytes than a mark needs, the read is undone and the
        // fallback is kept.
        source.setPosition(start);
        return fallback;
    }

    @Override
    public int read(char[] buffer, int offset, int count) {
        try {
            // Reader.read declares IOException and this override does not, so the exception is
            // wrapped.
            return input.read(buffer, offset, count);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The next character without consuming it, or -1 at the end.
     */
    public int peek() {
        try {
            // Reads one character and pushes it back, using one pushback slot until it is read
            // again.
            int c = input.read();
            if (c != -1) {
                input.unread(c);
            }
            return c;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The next line without its terminator (\n, \r or \r\n), or null at the end.
     */
    public String readLine() {
        try {
            int c = input.read();
            if (c == -1) {
                // Returns null only when nothing is left. An empty line such as a lone "\n" gives
                // "".
                return null;
            }
            StringBuilder line = new StringBuilder();
            while (c != -1 && c != '\n' && c != '\r') {
                line.append((char) c);
                c = input.read();
            }
            if (c == '\r') {
                // For "\r\n" the "\n" is consumed as part of the terminator. For "a\rb" the "b" is
                // pushed back, so the next line starts with it.
                int next = input.read();
                if (next != '\n' && next != -1) {
                    input.unread(next);
                }
            }
            return line.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
        try {
            // Closing the PushbackReader closes the InputStreamReader and the adapter stream, and
            // that stream's default close does nothing to the ByteSource.
            input.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
