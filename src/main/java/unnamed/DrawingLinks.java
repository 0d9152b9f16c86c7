/*
 * Keeps a drawing's links in insertion order, builds them directly or from HLINK record bytes, and
 * can set the list aside once to put it back later.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The hyperlinks and cell links of a drawing, each a DrawingEntry over a cell range.
 */
public class DrawingLinks {
    public Object owner;
    public ArrayList entries = new ArrayList();

    public DrawingLinks(Object owner) {
        this.owner = owner;
    }

    /**
     * Adds a link over rows firstRow..lastRow and columns firstColumn..lastColumn to address.
     */
    public DrawingEntry add(int firstRow, int firstColumn, int lastRow, int lastColumn, String address) {
        // The entry gets only the range and address here. The caller fills in label and the other
        // fields.
        DrawingEntry entry = new DrawingEntry();
        entry.range = new CellRange(firstRow, firstColumn, lastRow, lastColumn);
        entry.address = address;
        entries.add(entry);
        return entry;
    }

    public DrawingEntry get(int index) {
        return (DrawingEntry) entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    /**
     * Adds the hyperlink of a BIFF HLINK record: the cell range (rows, then columns, 16-bit each), the
     * hyperlink class id, then the link stream: version, flags, display name (0x10), target frame (0x80),
     * URL or file moniker (0x01) or a moniker saved as text (0x100), and the location in the target (0x08).
     */
    public DrawingEntry parse(byte[] data) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // These reads take absolute offsets and leave the buffer's position at 0, which is why the
        // position is set explicitly to 28 below.
        int firstRow = in.getShort(0) & 0xFFFF, lastRow = in.getShort(2) & 0xFFFF;
        int firstColumn = in.getShort(4) & 0xFFFF, lastColumn = in.getShort(6) & 0xFFFF;
        // Offset 28 is past the 8 bytes of the range, the 16-byte class id and the 4-byte version,
        // so the next int is the flags word.
        in.position(28);
        int flags = in.getInt();
        String label = (flags & 0x10) != 0 ? readText(in) : null;
        if ((flags & 0x80) != 0) {
            // The target frame is read only to advance past it. Its value is not kept.
            readText(in);
        }
        String address = "";
        // Text saved in place of a moniker takes precedence when both 0x100 and 0x01 are set.
        if ((flags & 0x100) != 0) {
            address = readText(in);
        } else if ((flags & 0x01) != 0) {
            long monikerId = in.getLong();
            in.getLong();
            // When the 8 bytes match this class id, the body is a byte-length-prefixed UTF-16
            // text. Otherwise it is read as a file path.
            if (monikerId == 0x11CEBAF979EAC9E0L) {
                int length = in.getInt();
                byte[] url = new byte[length];
                in.get(url);
                address = new String(url, java.nio.charset.StandardCharsets.UTF_16LE).replace("\0", "");
            } else {
                int upLevels = in.getShort();
                byte[] path = new byte[in.getInt()];
                in.get(path);
                in.position(in.position() + 24);
                int unicodeSize = in.getInt();
                in.position(in.position() + unicodeSize);
                // Each up level adds "../" in front, so 2 levels and the path a.xls give
                // ../../a.xls. The 24 skipped bytes and the Unicode block that follows are not
                // used.
                address = "../".repeat(upLevels) + new String(path, java.nio.charset.StandardCharsets.ISO_8859_1).replace("\0", "");
            }
        }
        // The location follows a '#' and is appended only when at least its 4-byte length remains.
        // A link with only a location becomes "#Sheet2!A1".
        if ((flags & 0x08) != 0 && in.remaining() >= 4) {
            address += "#" + readText(in);
        }
        DrawingEntry entry = add(firstRow, firstColumn, lastRow, lastColumn, address);
        entry.label = label;
        return entry;
    }

    /** A length-prefixed UTF-16 text (the count includes the closing null). */
    private static String readText(java.nio.ByteBuffer in) {
        // The count is in UTF-16 characters, hence times 2. A count of 3 reads 6 bytes, and
        // removing the nulls leaves 2 characters.
        byte[] chars = new byte[in.getInt() * 2];
        in.get(chars);
        return new String(chars, java.nio.charset.StandardCharsets.UTF_16LE).replace("\0", "");
    }

    /** The entries kept by save, put back by restore. */
    private ArrayList saved;

    public void save() {
        // This takes a snapshot of the list itself. Entries changed in place stay changed after
        // restore.
        saved = new ArrayList(entries);
    }

    public void restore() {
        // Restoring clears the snapshot, so a second restore, or one without a prior save, does
        // nothing.
        if (saved != null) {
            entries.clear();
            entries.addAll(saved);
            saved = null;
        }
    }
}
