/*
 * Public mutable fields with no logic. Whoever builds a group fills them in before
 * FormatRecordWriter writes its records. The two lists may be null or empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What FormatRecordWriter writes (records 447-458): the group's index, kind, name index and title, its header
 * fields, and its blocks and tips (null or empty when it has none).
 */
public class RecordGroupInfo {
    public int index;
    public int kind;
    public int nameIndex;
    public String title;
    public int headerKind;
    public int commentIndex;
    public int headerFlags;
    public int headerType;
    public ArrayList<Descriptor2> blocks;
    public ArrayList<Descriptor2> tips;
}
