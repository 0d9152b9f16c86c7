/*
 * Reads the 16-byte class id that starts at offset in data, through POI's ClassID constructor.
 */
package unnamed;

import org.apache.poi.hpsf.ClassID;

/** The 16-byte class id (a GUID) at an offset of a record's bytes: POI's ClassID. */
public final class ClassIdField extends ClassID {
    public ClassIdField(byte[] data, int offset) {
        super(data, offset);
    }
}
