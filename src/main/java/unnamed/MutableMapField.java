/*
 * Extends LinkedHashMap so that put, putAll, remove and clear check the mutable flag first and
 * throw once it is false. Reads are still allowed. A shared frozen instance serves as the empty
 * value.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The value of a message's map field: an insertion-ordered map that refuses changes once mutable is cleared. */
public final class MutableMapField<K, V> extends LinkedHashMap<K, V> {
    /** The shared empty field, frozen. */
    public static final MutableMapField emptyMap = new MutableMapField();

    static {
        // The empty map is frozen when the class loads, so any attempt to change it throws.
        emptyMap.mutable = false;
    }

    public boolean mutable = true;

    public MutableMapField() {
    }

    /**
     * Copies the given entries in their iteration order; the copy starts out mutable.
     */
    public MutableMapField(Map<K, V> map) {
        super(map);
    }

    /**
     * Only the four overrides below call this, each before it delegates to LinkedHashMap.
     */
    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public V put(K key, V value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        ensureMutable();
        super.putAll(map);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}
