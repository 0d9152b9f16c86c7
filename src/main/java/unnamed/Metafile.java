/*
 * Holds a parsed or built metafile: its format number, standard header, two record lists and
 * logical bounds.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A Windows metafile (format 1, or 2 with a placeable header) or an enhanced metafile (3, 4 with
 * EMF+ records as well). records holds the WMF records, entries the EMF records.
 */
public class Metafile {
    public int format;
    public final Header header = new Header();
    public final ArrayList<RecordEntry> records = new ArrayList<>();
    public final ArrayList<EmfRecord> entries = new ArrayList<>();
    /** The picture's bounds in logical units. */
    public Rect3 bounds = new Rect3();

    /**
     * Formats 3 and 4 are enhanced metafiles, so only they count as new.
     */
    public boolean isNew() {
        return format >= 3;
    }

    public Rect3 getBounds() {
        return bounds;
    }

    /**
     * The page is the same Rect3 object as the bounds.
     */
    public Rect3 getPage() {
        return bounds;
    }

    /**
     * The size is taken from bounds on each call, so replacing bounds changes it.
     */
    public Size2 getSize() {
        return bounds.getSize();
    }

    /** The standard header of a Windows metafile. */
    public static class Header {
        public int version;
        public long size;
        public int objectCount;
        public long maxRecord;
    }
}
