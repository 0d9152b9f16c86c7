/*
 * Wraps a source's identifying string in the nested Id type.
 */
package unnamed;

public interface StreamSource {
    /** Identifies a source stream. */
    final class Id {
        /**
         * Id does not override equals or hashCode, so two Ids holding the same value are still
         * distinct map keys.
         */
        public final String value;

        public Id(String value) {
            this.value = value;
        }
    }
}
