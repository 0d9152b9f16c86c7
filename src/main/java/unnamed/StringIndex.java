/*
 * Maps each string of a fixed key array to its position using open addressing with linear probing;
 * the table is built once in the constructor and afterwards only read by indexOf.
 */
package unnamed;

/**
 * Fixed size keyset string open-addressing hash-based index.
 */
public final class StringIndex {
    public final Bucket buckets[];
    public final int mask;

    public final String[] keys;
    
    public StringIndex(final String... keys) {
        this.keys = keys;
        
        /* Round up to power-of-2 */
        int maxSize = (keys.length < 1<<29 ? Integer.highestOneBit(keys.length | 1)<<2 : 1<<30);
        assert keys.length < 1<<30 : "collection too large";
        
        // Size is four times the highest power of two in the key count, so fewer than half the
        // slots fill; e.g. 5 keys give 16 buckets and mask 15, and 0 keys give 4.
        buckets = new Bucket[maxSize];
        mask = buckets.length - 1;
        
        for (int i = 0; i < this.keys.length; i++) {
            assert null != keys[i] : "The map doesn't accept null keys.";
            int hash = keys[i].hashCode();
            // spread the hash bits before masking
            hash ^= (hash >>> 20) ^ (hash >>> 12);
            hash ^= (hash >>> 7) ^ (hash >>> 4);
            // Probes the next slot until an empty one appears, which always exists because the
            // table stays over half empty.
            for (;; hash += 1) {
                int ind = hash & mask;
                Bucket buck = buckets[ind];
                if (null == buck) {
                    buckets[ind] = new Bucket(keys[i], i);
                    break; /* outer of search for */
                } else if (buck.property.equals(keys[i])) {
                    // Duplicates are rejected rather than given two indices.
                    throw new IllegalArgumentException("duplicate key: " + keys[i]);
                }
            }
        }
    }
    
    public int indexOf(final String key) {
        if (null == key) {
            return -1;
        }
        
        // Repeats the constructor's bit spreading exactly; a change must be made in both places or
        // lookups land on the wrong slot.
        int hash = key.hashCode();
        hash ^= (hash >>> 20) ^ (hash >>> 12);
        hash ^= (hash >>> 7) ^ (hash >>> 4);
        for (; ; hash += 1) {
            final int ind = hash & mask;
            final Bucket buck = buckets[ind];
            // An empty slot ends the search because nothing is ever removed, so unknown keys
            // return -1.
            if (null == buck) {
                return -1;
            } else if (buck.property.equals(key)) {
                return buck.index;
            }
        }
    }


    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(keys.length * 16);
        str.append('{');
        for (String elem : keys) {
            str.append(elem).append(" : ").append(indexOf(elem)).append("\r\n");
        }
        str.append('}');
        return str.toString();
    }
    
    public static class Bucket {
        public final String property;
        public final int index;
        
        public Bucket(final String property, final int index)
        {
            this.property = property;
            this.index = index;
        }
    }
    
}
