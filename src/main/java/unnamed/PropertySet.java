/*
 * Holds drawing properties keyed by integer id, each a TableEntry with a type code and a value,
 * and serializes them into one record. Type codes used here are 0 for ints such as flag sets and
 * 16.16 fixed-point numbers, 1 for resolved colors, 2 for strings, 3 for drawing entries, and 4
 * and 5 for byte arrays. Some getters decode values and cache the result in the entry. computeSize
 * rewrites type 3 entries as type 4 bytes, which is why writeRecord calls it before laying out the
 * table. An owner that is a ShapeLocator supplies the palette for indexed colors and receives a
 * drawing label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class PropertySet {
    /**
     * Maps Integer ids to TableEntry objects; copyFrom replaces the whole map instead of clearing
     * it.
     */
    public HashMap properties;
    /**
     * Used only when it is a ShapeLocator: for palette lookups in getColor and for storing a label
     * in computeSize.
     */
    public Object owner;

    /**
     * Only the low 14 bits of option pick the property, so higher flag bits are ignored; a zero
     * length is never flagged.
     */
    public static boolean isTextFlagged(int option, int length) {
        if (length == 0) {
            return false;
        }
        switch (option & 0x3FFF) {
            case 325:
            case 326:
            case 337:
            case 341:
            case 342:
            case 343:
                return true;
            default:
                return false;
        }
    }

    /**
     * Encodes as 16.16 fixed point: the integer part is shifted into the high half and the
     * fraction times 65536 is added; e.g. 1.5 gives 65536 + 32768 = 98304, and -1.5 gives -98304
     * because both parts truncate toward zero.
     */
    public static int toFixedPoint(float fp) {
        int base = (int) fp;
        int rem = (int) ((fp - base) * 65536);
        return (base << 16) + rem;
    }

    public PropertySet(Object owner) {
        this.owner = owner;
        this.properties = new HashMap();
    }

    /**
     * Copies the other set's entries into a new map. Type 4 byte arrays are duplicated, and type 3
     * drawing entries get a new DrawingEntry with a copied range. Label, kind and extra are
     * carried over as they are, and all other values are shared. The owner is not copied.
     */
    public void copyFrom(PropertySet ps) {
        this.properties = new HashMap();
        for (TableEntry te : (Collection<TableEntry>) ps.properties.values()) {
            Object entryValue = te.value;
            int type = te.type;
            if (type != 3) {
                if (type == 4) {
                    entryValue = ByteUtil2.copyBytes((byte[]) entryValue);
                }
            } else {
                DrawingEntry newDrawing = new DrawingEntry();
                DrawingEntry oldDrawing = (DrawingEntry) entryValue;
                newDrawing.range = CellRange.copy(oldDrawing.range);
                newDrawing.kind = oldDrawing.kind;
                newDrawing.label = oldDrawing.label;
                newDrawing.extra = oldDrawing.extra;
                entryValue = newDrawing;
            }
            TableEntry newEntry = new TableEntry(te.id, te.type, entryValue);
            this.properties.put(newEntry.id, newEntry);
        }
    }

    public void setFlag(int id, int position, boolean value) {
        // 1 << position is an int shift, and the marker bit n << 16 fits in 32 bits only for
        // positions 0 to 15.
        long n = 1 << position;
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            // A missing entry starts as type 0 with value 0, meaning no flag is marked.
            te = new TableEntry(id, 0, 0);
            this.properties.put(id, te);
        }
        long x = ((Number) te.value).longValue();
        // the upper half marks the flag as set, the lower half holds its value
        long q = n << 16 & 0xFFFFFFFFL;
        long t = (q & 0xFFFFFFFFL) + (n & 0xFFFFFFFFL);
        // ~t & x clears both bits of this flag; then value ? t : q sets the marker and, for true,
        // also the value bit. E.g. position 2 set to true on 0 gives 0x40004, and set to false
        // gives 0x40000.
        te.value = (int) ((~t & x | (value ? t : q)) & 0xFFFFFFFFL);
    }
    public void set(int id, int type, Object value) {
        // A null value removes the property instead of storing null.
        if (value == null) {
            this.properties.remove(id);
            return;
        }
        TableEntry te = (TableEntry) this.properties.get(id);
        // An existing entry is updated in place, so a TableEntry obtained earlier from getEntry
        // sees the new type and value.
        if (te != null) {
            te.type = type;
            te.value = value;
        } else {
            this.properties.put(id, new TableEntry(id, type, value));
        }
    }

    public TableEntry getEntry(int id) {
        return (TableEntry) this.properties.get(id);
    }

    public void remove(int id) {
        this.properties.remove(id);
    }

    public boolean has(int id) {
        return this.properties.containsKey(id);
    }

    public int size() {
        return this.properties.size();
    }

    /**
     * Same 16.16 encoding as toFixedPoint, stored as type 0.
     */
    public void setFloat(int id, float value) {
        int base = (int) value;
        int rem = (int) ((value - base) * 65536);
        set(id, 0, (base << 16) + rem);
    }

    /**
     * Inverse of setFloat: the arithmetic shift restores the signed integer part and the low 16
     * bits add the fraction; e.g. 98304 gives 1 + 0.5 = 1.5, and -98304 gives -2 + 0.5 = -1.5.
     */
    public float getFloat(int id, float defaultValue) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return defaultValue;
        }
        // The stored value must be an Integer here.
        int val = (Integer) te.value;
        return ((val & 0xffff) / 65536f) + (val >> 16);
    }

    /**
     * A flag counts as present only when its marker bit in the upper half is set; otherwise
     * defaultValue is returned even if the entry exists. E.g. 0x40000 at position 2 has the marker
     * but not the value bit, so the result is false.
     */
    public boolean getFlag(int id, int position, boolean defaultValue) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return defaultValue;
        }
        long val = 1 << position;
        long set = ((Integer) te.value).intValue() & 0xffffffffL;
        long settable = (set >> 16) & val;
        if (settable == 0) {
            return defaultValue;
        }
        return (set & val) != 0;
    }

    /**
     * An Integer value keeps a selector in its top byte. 0, 2 and 4 hold red, green and blue in
     * the low three bytes, 1 and 8 hold an index into the palette of the owner's workbook, and any other
     * selector yields defaultValue. A resolved color replaces the entry as type 1, so later reads
     * skip decoding.
     */
    public Color2 getColor(int id, Color2 defaultValue) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return defaultValue;
        }
        if (te.type == 1) {
            return (Color2) te.value;
        }
        int rgb = (Integer) te.value;
        // Masking with 0xFF after the shift drops the sign extension, so the selector is the
        // unsigned top byte.
        int type = rgb >> 24 & 0xFF;
        if (type != 0) {
            if (type != 1) {
                if (type == 2 || type == 4) {
                    // Red comes from the lowest byte, green from the next, blue from the third;
                    // e.g. 0x02332211 yields red 0x11, green 0x22, blue 0x33.
                    Color2 c = Color2.fromRgb(rgb & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 16) & 0xFF);
                    te.value = c;
                    te.type = 1;
                    return c;
                }
                if (type != 8) {
                    return defaultValue;
                }
            }
            // indexed color, resolved through the palette of the owner's workbook
            if (!(this.owner instanceof ShapeLocator)) {
                return defaultValue;
            }
            Workbook2 book = ((ShapeLocator) this.owner).host.owner.workbook;
            // The low 24 bits form the palette index.
            Color2 realColor = book.workbookSettings.calcSettings.palette.colorAt(rgb & 0xFFFFFF);
            // An unset palette color falls back to defaultValue and leaves the entry undecoded, so
            // the lookup repeats on the next call.
            if (SystemColors.isUnset(realColor)) {
                return defaultValue;
            }
            te.value = realColor;
            te.type = 1;
            return realColor;
        } else {
            Color2 c = Color2.fromRgb(rgb & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 16) & 0xFF);
            te.value = c;
            te.type = 1;
            return c;
        }
    }

    /**
     * An entry already turned into a Color2 by getColor yields that color's rgb with its top byte
     * masked off, instead of the original encoded int.
     */
    public int getInt(int id, int defaultValue) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return defaultValue;
        }
        if (te.value instanceof Color2) {
            return (((Color2) te.value).rgb) & 0xFFFFFF;
        }
        return (Integer) te.value;
    }

    /**
     * A missing entry gives an empty string, while an entry of a type other than 2 or 4 gives
     * null.
     */
    public String getString(int id) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return "";
        }
        int type = te.type;
        if (type == 2) {
            return (String) te.value;
        }
        if (type != 4) {
            return null;
        }
        byte[] encoded = (byte[]) te.value;
        // The last two bytes are left out of the decoded text, matching the two extra bytes
        // writeRecord reserves after string data.
        return Charset2.unicode().decode(encoded, 0, encoded.length - 2);
    }

    /**
     * Returns null for a missing entry and for any type other than 4.
     */
    public byte[] getBytes(int id) {
        TableEntry te = (TableEntry) this.properties.get(id);
        if (te == null) {
            return null;
        }
        if (te.type == 4) {
            return (byte[]) te.value;
        }
        return null;
    }

    /**
     * Looks up id 49542 first and falls back to 33158 only when that entry is missing. If the
     * found entry is not type 4, the result is null even when the other id holds bytes.
     */
    public byte[] getPictureBytes() {
        TableEntry te = getEntry(49542);
        if (te == null) {
            te = getEntry(33158);
            if (te == null) {
                return null;
            }
        }
        if (te.type == 4) {
            return (byte[]) te.value;
        }
        return null;
    }

    /**
     * Each property takes 6 bytes in the fixed table, 2 for the id and 4 for the value, and
     * complex properties add variable data. This method also changes state: type 3 entries become
     * type 4 byte arrays, and a drawing label may be stored on the owner.
     */
    public int computeSize() {
        int size = this.properties.size() * 6;
        DrawingEntry specialEntry = null;

        for (TableEntry te : (Collection<TableEntry>) this.properties.values()) {
            // only complex properties carry extra data
            if (((te.id & 0xFFFF) & 0x8000) == 0) {
                continue;
            }
            switch (te.type) {
                case 2:
                    size = MathStringHelpers.computeLengthSum(
                            (String) te.value,
                            2, 2,
                            size);
                    continue;
                case 3:
                    specialEntry = (DrawingEntry) te.value;
                    // The drawing entry is rendered as an HLinkRecord, and that record's data from
                    // byte 8 onward becomes the property's bytes.
                    BasePacket loc = new HLinkRecord(specialEntry.range, "", specialEntry.kind, specialEntry);
                    byte[] data = new byte[loc.size - 8];
                    System.arraycopy(loc.data, 8, data, 0, data.length);
                    // The conversion is permanent, so a later computeSize or writeRecord reads the
                    // bytes directly, and specialEntry then stays null, skipping the label step.
                    te.value = data;
                    te.type = 4;
                    size += data.length;
                    continue;
                case 4:
                    size += ((byte[]) te.value).length;
                    continue;
                case 5:
                    size += ((byte[]) te.value).length;
                    continue;
                default:
                    continue;
            }
        }
        // Only the last type 3 entry the loop visits supplies the label, which is stored as string
        // property 50061 on the owner's own property set.
        if ((this.owner instanceof ShapeLocator) && specialEntry != null) {
            String label = specialEntry.label;
            if (label != null && !"".equals(label)) {
                ((ShapeLocator) this.owner).getProperties().set(50061, 2, specialEntry.label);
            }
        }
        return size;
    }

    /**
     * Writes an 8-byte header, then one 6-byte table slot per property in TableEntryComparator
     * order, then the variable data of complex properties. Returns the total length, size + 8, so
     * arr needs that much room from pos.
     */
    public int writeRecord(DrawingObject drawing, byte[] arr, int pos, boolean alternateParse) {
        // The first short holds the property count shifted left by 4 with 3 in the low bits; e.g.
        // 5 properties give 0x53.
        int flagPos = MathStringHelpers.putShortAt(size() << 4 | 3, 0, arr, pos, 2, pos, 2);
        // alternateParse changes only the two type bytes written after that short.
        if (alternateParse) {
            arr[flagPos] = 34;
            arr[pos + 3] = -15;
        } else {
            arr[flagPos] = 0xB;
            arr[pos + 3] = -16;
        }
        // computeSize must run before the table is laid out, because it turns type 3 entries into
        // the type 4 bytes the loop below writes.
        int size = computeSize();
        int dataPos = MathStringHelpers.putIntAfter(pos, 4, ByteUtil2.toBytes(size), 0, arr, 4, pos, 8);
        ArrayList entries = new ArrayList();
        for (TableEntry te : (Collection<TableEntry>) this.properties.values()) {
            entries.add(te);
            entries.size();
        }
        // Sorting makes the table order independent of HashMap iteration order.
        Collections.sort(entries, new TableEntryComparator());
        // Variable data starts right after the table; e.g. 5 entries put it 30 bytes past the
        // first slot.
        int dataStart = dataPos + (6 * entries.size());

        for (TableEntry te : (ArrayList<TableEntry>) entries) {
            byte[] data;
            System.arraycopy(ByteUtil2.toBytes(te.id), 0, arr, dataPos, 2);
            switch (te.type) {
                case 0: {
                    // Id 4 in the low 16 bits is treated as an angle. When the drawing is flipped
                    // on exactly one axis, its sign is reversed and wrapped into 0 to 360; e.g. 30
                    // becomes 330. Without a drawing, the value is re-encoded unchanged.
                    if ((te.id & 0xffff) != 0x4) {
                        ByteUtil2.putInt(arr, dataPos + 2, ByteUtil2.toInt(te.value));
                    } else {
                        int angle = (Integer) te.value;
                        float fp = (angle & 0xffff) / 65536f + (angle >> 16);
                        if (drawing != null) {
                            if (drawing.isHorizontallyFlipped()
                                    ^ drawing.isVerticallyFlipped()) {
                                fp = -fp;
                                if (fp < 0) {
                                    fp += 360;
                                }
                            }
                        }
                        ByteUtil2.putInt(arr, dataPos + 2, toFixedPoint(fp));
                    }
                    break;
                }
                case 1: {
                    Color2 color = (Color2) te.value;
                    // An unset color writes byte 8 into the last value byte instead of RGB, and
                    // for id 448 also 0x40 into the first.
                    if (SystemColors.isUnset(color)) {
                        if (te.id == 448) {
                            arr[dataPos + 2] = 0x40;
                        }
                        arr[dataPos + 5] = 8;
                    } else {
                        arr[dataPos + 2] = (byte) color.getRed();
                        arr[dataPos + 3] = (byte) color.getGreen();
                        arr[dataPos + 4] = (byte) color.getBlue();
                    }
                    break;
                }
                case 2: {
                    data = Charset2.unicode().encode((String) te.value);
                    // The recorded length counts two more bytes than the encoded text, and
                    // dataStart skips them too, so two bytes follow each string.
                    System.arraycopy(
                            ByteUtil2.toBytes(data.length + 2),
                            0, arr, dataPos + 2, 4);
                    System.arraycopy(data, 0, arr, dataStart, data.length);
                    dataStart += (data.length + 2);
                    break;
                }
                case 4: {
                    data = (byte[]) te.value;
                    System.arraycopy(ByteUtil2.toBytes(data.length),
                            0, arr, dataPos + 2,
                            4);
                    System.arraycopy(data, 0, arr, dataStart, data.length);
                    dataStart += data.length;
                    break;
                }
                case 5: {
                    data = (byte[]) te.value;
                    // Type 5 data holds 6 bytes beyond its recorded length, so the slot gets
                    // length - 6. The exception is id 0xc145 with exactly 6 bytes, where only the
                    // first value byte is set to 6. The full data is copied in both cases.
                    if ((te.id & 0xffff) != 0xc145
                            || (data.length != 6)) {
                        System.arraycopy(
                                ByteUtil2.toBytes(data.length - 6), 0,
                                arr, dataPos + 2, 4);
                    } else {
                        arr[dataPos + 2] = 0x6;
                    }
                    System.arraycopy(data, 0, arr, dataStart, data.length);
                    dataStart += data.length;
                    break;
                }
            }
            // Each table slot is 6 bytes whatever the type.
            dataPos += 6;
        }
        // The extra 8 covers the header; the total is correct only while computeSize counts the
        // same bytes the loop writes.
        return size + 8;
    }

}
