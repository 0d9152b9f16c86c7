/*
 * Forwards key lookups to iText's MessageLocalization; the private constructor prevents instances,
 * since the class has only static methods.
 */
package unnamed;

import com.itextpdf.text.error_messages.MessageLocalization;

/** The PDF library's message texts by key (iText's MessageLocalization): as stored, or with {1}, {2} ... filled in. */
public final class Messages {
    private Messages() {
    }

    public static String get(String key) {
        return MessageLocalization.getMessage(key);
    }

    public static String compose(String key, Object... params) {
        return MessageLocalization.getComposedMessage(key, params);
    }
}
