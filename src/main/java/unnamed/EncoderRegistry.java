/*
 * Keeps a list of entries, each pairing a class with the FileCallback that handles values of that
 * type.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final Class<T> type;
        public final FileCallback<T> encoder;

        public EncoderEntry(@NonNull Class<T> type, @NonNull FileCallback<T> fileCallback) {
            this.type = type;
            this.encoder = fileCallback;
        }
    }
}
