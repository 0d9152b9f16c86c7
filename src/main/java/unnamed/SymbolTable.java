/*
 * Interns strings in a chained hash table, so equal text from a char range or a String object maps
 * to one stored String. Both lookup methods compute the same hash, seeded with seed plus the
 * length. Each scans the chain in bucket hash & mask for an entry with that hash and equal text.
 * When none is found they call addEntry, which puts the new entry at the chain head and doubles
 * the table once it fills.
 */
package unnamed;

public class SymbolTable {
    /**
     * One chain node; hash keeps the full mixed hash so entries can be moved when the table grows
     * without hashing their text again.
     */
    public class SymbolEntry {

        public String text;
        public int hash;
        public SymbolEntry next;

        public SymbolEntry(String s, int i, SymbolEntry next) {
            text = s;
            hash = i;
            this.next = next;
        }
    }


    /**
     * mask is always the table length minus one, and the length is a power of two (32 at start),
     * so hash & mask is a valid bucket.
     */
    public int mask;
    public SymbolEntry table[];
    /**
     * Only grows, since nothing in this class removes entries.
     */
    public int size;
    public int seed;

    public SymbolTable() {
        mask = 31;
        table = new SymbolEntry[mask + 1];
        double d = DateSerialConverter.toSerial(DateTimeValue.now(), false);
        seed = (int) (d - (double) ((long) d)) * 24 * 3600 * 1000;
    }

    public final String addEntry(String s, int i) {
        // With mask 31, hash 100 lands in bucket 100 & 31 = 4.
        int j = mask & i;
        SymbolEntry entry = new SymbolEntry(s, i, table[j]);
        table[j] = entry;
        // Doubles the table once it is full and rehashes every chain
        if (size++ == mask) {
            // With mask 31 this happens on the 32nd entry, when size was 31 before the increment;
            // the new mask is 63 and the table has 64 slots.
            int k = 2 * mask + 1;
            SymbolEntry newTable[] = new SymbolEntry[k + 1];
            for (int l = 0; l < table.length; l++) {
                for (SymbolEntry current = table[l]; current != null; ) {
                    // Entries move by their stored hash, and because each is pushed to the head of
                    // its new chain, order within a bucket may reverse.
                    int i1 = k & current.hash;
                    SymbolEntry following = current.next;
                    current.next = newTable[i1];
                    newTable[i1] = current;
                    current = following;
                }

            }

            table = newTable;
            mask = k;
        }
        return entry.text;
    }

    public String internChars(char chars[], int i, int j) {
        // An empty range returns the literal without touching the table, so empty text is never
        // stored.
        if (j == 0) {
            return "";
        }
        int k = seed + j;
        // The first char is mixed before the loop and the rest inside it, which gives the same
        // value internString gets for equal text, so either method finds entries the other added.
        k += (k << 7) ^ chars[i];
        int l = i + j;
        for (int i1 = i + 1; i1 < l; i1++) {
            k += (k << 7) ^ chars[i1];
        }

        // These shifts fold high bits downward, so high bits also affect the bucket that mask
        // picks.
        k -= k >> 17;
        k -= k >> 11;
        k -= k >> 5;
        for (SymbolEntry entry = table[mask & k]; entry != null; entry = entry.next) {
            if (entry.hash != k) {
                continue;
            }
            String s = entry.text;
            // A matching hash is not enough: the length and then every char are compared with the
            // range starting at offset i.
            boolean flag = s.length() == j;

            if (flag) {
                for (int k1 = 0; k1 < s.length(); k1++) {
                    if (s.charAt(k1) == chars[i + k1]) {
                        continue;
                    }
                    flag = false;
                    break;
                }

            }

            if (flag) {
                return entry.text;
            }
        }

        // With no match, the new String copies the range, so later changes to chars do not alter
        // the stored text.
        return addEntry(new String(chars, i, j), k);
    }

    public String internString(String s)
    {
        // Null and empty input both return the empty literal and add nothing.
        if (s == null)
            return "";
        int i = s.length();
        if (i == 0)
            return "";
        int j = i + seed;
        for (int k = 0; k < s.length(); k++)
            j += (j << 7) ^ s.charAt(k);

        j -= j >> 17;
        j -= j >> 11;
        j -= j >> 5;
        for (SymbolEntry entry = table[mask & j]; entry != null; entry = entry.next)
            if (entry.hash == j && entry.text.equals(s))
                return entry.text;

        // The caller's own String object is stored, so later calls with equal text return this
        // instance.
        return addEntry(s, j);
    }
}
