/*
 * A single shared, empty registry of extensions, keyed by message identity and field number.
 * getDefault always returns the same instance. Its map is public and mutable, so anything added to
 * it is seen by every caller of getDefault.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The extensions known when messages are read; the default one knows none. */
public final class RegistryLookup {
    private static final RegistryLookup EMPTY = new RegistryLookup();

    /** The extensions known, by the default instance they extend and their field number. */
    public final Map<ExtensionKey, EnumSpec.ExtensionSpec<?, ?>> extensionsByNumber = new HashMap<>();

    private RegistryLookup() {
    }

    public static RegistryLookup getDefault() {
        return EMPTY;
    }

    /** A message type (by its default instance) and a field number. */
    public static final class ExtensionKey {
        private final Object message;
        private final int number;

        public ExtensionKey(Object message, int number) {
            this.message = message;
            this.number = number;
        }

        @Override
        public int hashCode() {
            // Uses the identity hash to match the == comparison in equals. Two equal but distinct
            // message objects therefore make different keys.
            return System.identityHashCode(message) * 65535 + number;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ExtensionKey && message == ((ExtensionKey) other).message
                    && number == ((ExtensionKey) other).number;
        }
    }
}
