/*
 * A base class that stores a record's type and version as final ints set once; subclasses with
 * parameters override write.
 */
package unnamed;

/**
 * A record of an EMF (enhanced metafile): its record type and the format version that brought it.
 * write puts the record's parameters on the stream; a record without parameters writes none.
 */
public abstract class EmfOutputRecord {
    public final int type;
    public final int version;

    public EmfOutputRecord(int type, int version) {
        this.type = type;
        this.version = version;
    }

    /** Writes the parameters of the record (tag: the record type being written). */
    public void write(int tag, EmfOutputStream out) {
    }
}
