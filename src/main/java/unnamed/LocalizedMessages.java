package unnamed;

import com.itextpdf.text.error_messages.MessageLocalization;

/** The PDF library's message texts, looked up by key with {1}, {2} ... filled in. */
public final class LocalizedMessages {
    private LocalizedMessages() {
    }

    public static String compose(String key, Object... params) {
        return MessageLocalization.getComposedMessage(key, params);
    }
}
