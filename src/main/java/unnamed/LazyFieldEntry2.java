/*
 * Adapts a map entry whose values are lazy holders so callers see plain values. Reading gives null
 * only for an empty holder and fails otherwise. Writing takes only a ConfigSource2, which becomes
 * the holder's value and clears its pending data, and the old value is returned.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry2<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyFieldEntry2(Map.Entry entry2, ConstructorMarker marker) {
        this.entry = entry2;
    }

    @Override
    public final K getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        if (this.entry.getValue() != null) {
            LazyField.fail();
            throw null;
        }
        return null;
    }

    @Override
    public final Object setValue(Object obj) {
        if (obj instanceof ConfigSource2) {
            LazyHolder holder = this.entry.getValue();
            ConfigSource2 source2 = (ConfigSource2) obj;
            ConfigSource2 previousValue = holder.value;
            holder.pending = null;
            holder.value = source2;
            return previousValue;
        }
        throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
