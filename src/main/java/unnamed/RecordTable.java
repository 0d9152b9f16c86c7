package unnamed;

/**
 * A single-method interface giving random access to records by index.
 */
public interface RecordTable {

    /** Reads the parts of record i selected by mask into into (or a shared default record). */
    Bits readRecordAt(int index, Bits into, int mask);
}
