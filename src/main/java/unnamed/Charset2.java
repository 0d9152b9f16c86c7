/*
 * Describes an encoding by Windows code page, Java charset name and lowercase web name. Factories
 * build fresh instances, and forCodePage maps numbers to them. getCharset resolves the Java name
 * on each call, and encode and decode use it. getBomBytes gives marks only for the two UTF-16 code
 * pages.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * A text encoding known by its Windows code page: 65001 UTF-8, 1200 UTF-16 little-endian ("Unicode"), 1252 the
 * Western single-byte ANSI code page, 20127 US-ASCII.
 */
public class Charset2 {
    public final int codePage;
    /** The Java name of the charset, such as "UTF-8". */
    public final String charsetName;
    /** The web name, such as "utf-8". */
    public final String name;

    public Charset2(int codePage, String charsetName, String name) {
        this.codePage = codePage;
        this.charsetName = charsetName;
        this.name = name;
    }

    public static Charset2 utf8() {
        // Each factory returns a new object, so compare instances with isSameCharset rather than
        // with ==.
        return new Charset2(65001, "UTF-8", "utf-8");
    }

    public static Charset2 unicode() {
        return new Charset2(1200, "UTF-16LE", "utf-16");
    }

    public static Charset2 getLocal() {
        return new Charset2(1252, "windows-1252", "windows-1252");
    }

    public static Charset2 getAscii() {
        return new Charset2(20127, "US-ASCII", "us-ascii");
    }

    /** The encoding of a Windows code page; UTF-8 for 65001, UTF-16 for 1200/1201, else "windows-" or "cp" + number. */
    public static Charset2 forCodePage(int codePage) {
        switch (codePage) {
            case 65001:
                return utf8();
            case 1200:
                return unicode();
            case 1201:
                // Code page 1201 is UTF-16 big-endian. Its web name differs from the Java name.
                return new Charset2(1201, "UTF-16BE", "unicodeFFFE");
            case 20127:
                return getAscii();
            default:
                // Prefers the "windows-" alias when the JVM supports it. 1252 gives
                // "windows-1252", and an unsupported alias falls back to "cp" plus the number. The
                // Java and web names are then identical.
                String javaName = Charset.isSupported("windows-" + codePage) ? "windows-" + codePage : "cp" + codePage;
                return new Charset2(codePage, javaName, javaName);
        }
    }

    /** The encoding of a charset name; UTF-8 for an empty name. */
    public static Charset2 forName(String name) {
        // Both null and an empty name give UTF-8.
        if (name == null || name.isEmpty()) {
            return utf8();
        }
        // Charset.forName throws for illegal or unsupported names. The code page comes from the
        // canonical Java name, while the web name keeps the caller's spelling in lower case.
        Charset c = Charset.forName(name);
        return new Charset2(NumberConversions.parseCodepage(c.name()), c.name(), name.toLowerCase(java.util.Locale.ROOT));
    }

    public Charset getCharset() {
        // Looks up the charset again on every call. A name that cannot be resolved only fails
        // here, when it is first used.
        return Charset.forName(charsetName);
    }

    public CharsetEncoder encoder() {
        return getCharset().newEncoder();
    }

    /** The bytes that mark the start of text in this encoding. */
    public byte[] getBomBytes() {
        // 1200 (little-endian) gives FF FE and 1201 gives FE FF. Every other code page, UTF-8
        // included, gets an empty array.
        if (codePage == 1200) {
            return new byte[] {(byte) 0xFF, (byte) 0xFE};
        }
        if (codePage == 1201) {
            return new byte[] {(byte) 0xFE, (byte) 0xFF};
        }
        return new byte[0];
    }

    public boolean isSameCharset(Charset2 other) {
        // Only the Java names are compared, ignoring case. Code page and web name play no part.
        return charsetName.equalsIgnoreCase(other.charsetName);
    }

    public byte[] encode(String s) {
        // String.getBytes with a Charset replaces characters the encoding cannot map instead of
        // throwing.
        return s.getBytes(getCharset());
    }

    public String decode(byte[] bytes) {
        return new String(bytes, getCharset());
    }

    public String decode(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, getCharset());
    }

    /** The remaining bytes of the buffer. */
    public byte[] toBytes(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        // Consumes the buffer, leaving its position at its limit.
        buffer.get(b);
        return b;
    }

    public byte[] toByteArray(ByteBuffer buffer) {
        // Returns exactly the same result as toBytes.
        return toBytes(buffer);
    }
}
