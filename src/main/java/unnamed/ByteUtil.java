/*
 * Gathers static helpers: little-endian integer and double codecs built on le and readLE, loose
 * value conversions, edits to raw ArrayLists and FileStream creation. le and readLE take the byte
 * count, so every fixed-width reader and writer shares one loop.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Little-endian byte conversions for record writers, list steps of the formula decompiler, value
 * conversions and temporary files.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    // ---- bytes, little endian

    private static byte[] le(long v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Lowest byte first: le(0x01020304, 4) gives 04 03 02 01.
            b[i] = (byte) (v >>> (8 * i));
        }
        return b;
    }

    private static long readLE(byte[] data, int offset, int n) {
        long v = 0;
        // Walks from the last byte down, shifting earlier bytes up, so 04 03 02 01 reads back as
        // 0x01020304.
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (data[offset + i] & 0xFF);
        }
        return v;
    }

    /** The four bytes of v; callers copy the two low ones for 16-bit fields. */
    public static byte[] toBytes(int v) {
        return le(v, 4);
    }

    public static byte[] toShortBytes(int v) {
        return le(v, 2);
    }

    public static byte[] toDoubleBytes(double v) {
        return le(Double.doubleToLongBits(v), 8);
    }

    public static byte[] longToBytes(long v) {
        return le(v, 8);
    }

    public static void putDouble(byte[] target, int offset, double v) {
        System.arraycopy(toDoubleBytes(v), 0, target, offset, 8);
    }

    public static void putInt(byte[] target, int offset, int v) {
        System.arraycopy(toBytes(v), 0, target, offset, 4);
    }

    public static void putShort(byte[] target, int offset, short v) {
        System.arraycopy(toShortBytes(v), 0, target, offset, 2);
    }

    public static int readInt(byte[] data, int offset) {
        return (int) readLE(data, offset, 4);
    }

    /** A 16-bit field; callers mask it to read it unsigned. */
    public static short readShort(byte[] data, int offset) {
        // Bytes FF FF give -1; masking that with 0xFFFF gives 65535.
        return (short) readLE(data, offset, 2);
    }

    public static long readLong(byte[] data, int offset) {
        return readLE(data, offset, 8);
    }

    public static double readDouble(byte[] data, int offset) {
        return Double.longBitsToDouble(readLE(data, offset, 8));
    }

    public static long readUInt32(byte[] data, int offset) {
        // Kept as a long, so FF FF FF FF reads as 4294967295, where readInt gives -1.
        return readLE(data, offset, 4);
    }

    // ---- values

    /** Numbers as they are; null as 0; booleans as 1 or 0; text parsed. */
    public static double toDouble(Object value) {
        // Null is handled here because toNumber(null) would parse the text "null" and throw.
        return value == null ? 0.0 : toNumber(value).doubleValue();
    }

    public static int toInt(Object value) {
        return ((Number) value).intValue();
    }

    public static float toFloat(Object value) {
        return ((Number) value).floatValue();
    }

    /** The value as a number: numbers as they are, booleans as 1 or 0, text parsed. */
    public static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        // Surrounding blanks are trimmed, so " 2.5 " gives 2.5. Text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(String.valueOf(value).trim());
    }

    /** The key a label value is matched by: numbers by their double bits, others by hash. */
    public static long keyOf(Object value) {
        if (value instanceof Number) {
            // Integer 1 and Double 1.0 give the same key. 0.0 and -0.0 give different keys because
            // their bit patterns differ.
            return Double.doubleToLongBits(((Number) value).doubleValue());
        }
        // Null shares key 0 with any value whose hash is 0.
        return value == null ? 0 : value.hashCode();
    }

    public static String toText(StringBuilder text) {
        return text.toString();
    }

    public static void checkNotNullWithMessage(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    // ---- lists

    public static void addItem(ArrayList list, Object item) {
        list.add(item);
    }

    /** Adds item and returns its index. */
    public static int append(ArrayList list, Object item) {
        list.add(item);
        return list.size() - 1;
    }

    /** Removes count entries starting at from. */
    public static void removeRange(ArrayList list, int from, int count) {
        for (int i = 0; i < count; i++) {
            // Removing at from each time works because later entries shift down. If from + count
            // exceeds the size, it throws IndexOutOfBoundsException.
            list.remove(from);
        }
    }

    /** Merges the operands from index from on: their count recorded starts are dropped. */
    public static void collapseRange(ArrayList starts, int from, int count) {
        removeRange(starts, from, count);
    }

    /** Leaves value as the only entry. */
    public static void truncateList(ArrayList list, int value) {
        list.clear();
        // The value is stored boxed as an Integer.
        list.add(value);
    }

    // ---- temporary files (FileStream modes: 2 create, 3 open; access 1 read, 3 read/write)

    public static FileStream createFile(String path) {
        return new FileStream(path, 2, 3);
    }

    public static FileStream openFile(String path) {
        return new FileStream(path, 3, 1);
    }

    public static void deleteFile(String path) {
        // The result of delete is dropped, so a file that could not be deleted goes unreported.
        new File(path).delete();
    }
}
