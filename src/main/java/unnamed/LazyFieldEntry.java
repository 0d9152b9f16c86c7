/*
 * Wraps a map entry whose value is a LazyField holder. setValue swaps in a new message, clears the
 * holder's cached bytes and returns the previous message. getKey reads straight through to the
 * wrapped entry.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyFieldEntry(Map.Entry entry, ConstructorMarker access) {
        this.entry = entry;
    }

    @Override
    public final Object setValue(Object value) {
        // A value that is not a ConfigSource2 is rejected with IllegalArgumentException, and the
        // holder is left unchanged.
        if (!(value instanceof ConfigSource2)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        } else {
            LazyHolder field = (LazyField)this.entry.getValue();
            ConfigSource2 message = (ConfigSource2)value;
            ConfigSource2 previous = field.value;
            // Cached bytes are dropped so that a serialized form of the old message is not kept
            // with the new one.
            field.cachedBytes = null;
            field.value = message;
            return previous;
        }
    }

    @Override
    public final K getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        LazyField field = (LazyField)this.entry.getValue();
        if (field != null) {
            LazyField.fail();
            throw null;
        }
        return null;
    }
}
