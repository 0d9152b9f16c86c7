/*
 * Pairs a set of key descriptors with its options in final fields; both references are stored as
 * given.
 */
package unnamed;

import java.util.Set;

/** A set of key descriptors with the options it was provided with (SetAndConfigFactory builds it). */
public final class MutableSetConfig {
    public final Set<KeyDescriptor> keys;
    public final Options options;

    public MutableSetConfig(Set<KeyDescriptor> keys, Options options) {
        this.keys = keys;
        this.options = options;
    }
}
