/*
 * A plain mutable holder for one entry's flags, title index, type index and optional comment, with
 * no behaviour.
 */
package unnamed;

/**
 * One entry FormatRecordWriter writes for a RecordGroupInfo: a block (flags, title and type indexes, an optional
 * comment; flag 0x10 marks the comment) or a tip (its comment text).
 */
public class Descriptor2 {
    public int flags;
    public int titleIndex;
    public int typeIndex;
    public String comment;
}
