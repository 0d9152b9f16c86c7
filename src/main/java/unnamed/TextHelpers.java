/*
 * Encodes a string to bytes in the charset the caller names.
 */
package unnamed;

import java.nio.charset.Charset;

public final class TextHelpers {
    public static byte[] toBytes(Charset charset, String text) {
        return text.getBytes(charset);
    }
}
