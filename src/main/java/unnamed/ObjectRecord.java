/*
 * Holds one drawing object record as mutable fields; copyFrom overwrites them from another record.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The object record of a drawing: object type, print/lock options, automatic fill and line, and
 * the raw sub-records kept as read.
 */
public class ObjectRecord {
    public int type;
    /**
     * New records start printable, locked, and with automatic fill and line.
     */
    public boolean printable = true;
    public boolean locked = true;
    public boolean autoFill = true;
    public boolean autoLine = true;
    public ArrayList subRecords = new ArrayList();

    public ObjectRecord(int type) {
        this.type = type;
    }

    public void copyFrom(ObjectRecord source) {
        type = source.type;
        printable = source.printable;
        locked = source.locked;
        autoFill = source.autoFill;
        autoLine = source.autoLine;
        // Each sub-record byte array is cloned, so the two records share no bytes; every element
        // must be a byte[] or the cast fails.
        subRecords = new ArrayList();
        for (Object data : source.subRecords) {
            subRecords.add(((byte[]) data).clone());
        }
    }
}
