/*
 * Both the default charset and the password charset are the same StandardCharsets.UTF_8 constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character sets text and passwords are read and written in. */
public final class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    /** Document passwords are hashed from their UTF-8 bytes. */
    public static Charset passwordCharset() {
        return StandardCharsets.UTF_8;
    }
}
