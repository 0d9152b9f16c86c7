/*
 * Builds a fixed, power-of-two hash table from a map of cache keys to serializers. Each bucket
 * chains earlier entries in the same slot. Lookups work either by JavaType or by raw class, and
 * both walk the chain at the indexed slot. Entries marked as typed are skipped, and null is
 * returned when nothing matches.
 */
package unnamed;

import java.util.Map;

public final class TypeKeyMap
{
    public final Bucket[] buckets;
    public final int mask;

    public TypeKeyMap(Map<CacheKey, ValueSerializer<Object>> mainCache)
    {
        int entries = mainCache.size();
        // power-of-two table size with room to spare
        int needed = (entries <= 64) ? entries + entries : entries + (entries >> 2);
        int size = 8;
        while (size < needed) {
            size += size;
        }
        mask = (size-1);
        Bucket[] buckets = new Bucket[size];

        for (Map.Entry<CacheKey, ValueSerializer<Object>> entry : mainCache.entrySet()) {
            CacheKey key = entry.getKey();
            int index = key.hash & mask;
            // Each new bucket is prepended, so it points to whatever was already in that slot.
            buckets[index] = new Bucket(buckets[index], key, entry.getValue());
        }
        this.buckets = buckets;
    }

    public ValueSerializer<Object> findByKey(JavaType type)
    {
        // The index is computed from type.hash - 1, whereas findByClass indexes by the hash of the
        // class name.
        Bucket curr = buckets[(type.hash - 1) & mask];
        if (curr == null) {
            return null;
        }
        boolean match = !curr.isTyped && type.equals(curr.key);
        if (match) {
            return curr.value;
        }
        do {
            curr = curr.next;
            if (curr == null) {
                return null;
            }
            match = !curr.isTyped && type.equals(curr.key);
        } while (!match);
        return curr.value;
    }

    public ValueSerializer<Object> findByClass(Class<?> key)
    {
        Bucket curr = buckets[key.getName().hashCode() & mask];
        if (curr == null) {
            return null;
        }
        boolean match = (curr.keyClass == key) && !curr.isTyped;
        if (match) {
            return curr.value;
        }
        do {
            curr = curr.next;
            if (curr == null) {
                return null;
            }
            match = (curr.keyClass == key) && !curr.isTyped;
        } while (!match);
        return curr.value;
    }

    public final static class Bucket
    {
        public final Bucket next;
        public final JavaType key;
        public final Class<?> keyClass;
        public final ValueSerializer<Object> value;
        public final boolean isTyped;

        public Bucket(Bucket next, CacheKey entry, ValueSerializer<Object> v)
        {
            this.next = next;
            value = v;
            isTyped = entry.isTyped;
            keyClass = entry.rawType;
            key = entry.type;
        }
    }
}
