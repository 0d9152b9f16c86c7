/*
 * Holds static helpers over a bucket table whose element width depends on its size. Only tableGet
 * and tableSet touch the array, so callers never see which type they hold. remove walks one
 * bucket's chain through the packed hashes array and unlinks a matching entry. It leaves
 * compaction of the entry arrays to its caller.
 */
package unnamed;

/**
 * The bucket table of CompactHashMap: a byte[], short[] or int[] (the smallest that holds the entry
 * indexes) whose slots hold entry index + 1, 0 meaning empty. An entry's hashes slot keeps its hash
 * above the mask and the next entry of its chain (index + 1) below it.
 */
public final class HashTableSupport {
    private HashTableSupport() {
    }

    /** A table of buckets slots; buckets is a power of two from 2 to 2^30. */
    public static Object newTable(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        // Up to 256 buckets use bytes, up to 65536 use shorts, and larger tables use ints.
        if (buckets <= 256) {
            return new byte[buckets];
        }
        return buckets <= 65536 ? new short[buckets] : new int[buckets];
    }

    public static int tableGet(Object table, int index) {
        if (table instanceof byte[]) {
            // Masking reads the slot as unsigned, so a stored (byte) 200 comes back as 200 rather
            // than -56.
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        }
        return ((int[]) table)[index];
    }

    public static void tableSet(Object table, int index, int entry) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    /** prefix's bits above mask with suffix's bits under it. */
    public static int maskCombine(int prefix, int suffix, int mask) {
        // With mask 0xFF, prefix 0xABCD and suffix 0x0012 give 0xAB12.
        return (prefix & ~mask) | (suffix & mask);
    }

    /**
     * Unlinks the entry of key (and, when values is not null, of value too) from its chain and returns
     * its index, or -1 when there is none; the caller then moves the entry arrays.
     */
    public static int remove(Object key, Object value, int mask, Object table, int[] hashes, Object[] keys,
            Object[] values) {
        int hash = CollectionSupport.smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        // The high hash bits are compared first, which rejects most other keys before equal is
        // called.
        int hashPrefix = hash & ~mask;
        int last = -1;
        do {
            int entryIndex = next - 1;
            int entry = hashes[entryIndex];
            if ((entry & ~mask) == hashPrefix && CollectionSupport.equal(key, keys[entryIndex])
                    && (values == null || CollectionSupport.equal(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (last == -1) {
                    // For the chain's head, the bucket itself is pointed past the removed entry;
                    // otherwise the previous entry's next bits are rewritten and its hash bits
                    // kept.
                    tableSet(table, tableIndex, newNext);
                } else {
                    hashes[last] = maskCombine(hashes[last], newNext, mask);
                }
                return entryIndex;
            }
            last = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }
}
