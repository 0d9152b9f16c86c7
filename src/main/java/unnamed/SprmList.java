/*
 * Holds sprm bytes in a growable array with a logical size and a fixed limit. iterator hands the
 * array and limit to a ByteArrayReader, which toString walks; clone deep-copies the array and
 * append grows it.
 */
package unnamed;

import java.util.Arrays;

/**
 * Wrapper class for a list of sprms.
 */
public final class SprmList implements Cloneable {

    public int size;
    public byte[] data;
    public final int limit;

    public SprmList(int size) {
        // Four spare bytes go past the requested size: size 10 gives a 14-byte array, with size
        // and limit both 10.
        data = new byte[size + 4];
        this.size = size;
        limit = size;
    }

    public SprmList(byte[] sprmBuffer, int limit) {
        this(sprmBuffer, false, limit);
    }

    public SprmList(byte[] sprmBuffer, boolean copy, int limit) {
        size = sprmBuffer.length;
        // The given array itself becomes the buffer, and size is its full length.
        data = sprmBuffer;
        this.limit = limit;
    }

    public ByteArrayReader iterator() {
        return new ByteArrayReader(data, limit);
    }

    @Override
    public Object clone() {
        try {
            SprmList clone = (SprmList) super.clone();
            // The fresh array keeps in-place writes to the clone from reaching the original.
            clone.data = new byte[data.length];
            System.arraycopy(data, 0, clone.data, 0, data.length);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    @Override
    public boolean equals(Object o) {
        SprmList sprmList = (SprmList) o;
        // Whole arrays are compared, including any bytes past size.
        return Arrays.equals(data, sprmList.data);
    }

    @Override
    public String toString() {
        final ByteArrayReader ptiter = iterator();
        final StringBuilder sb = MathUtils.newBuilderWithString("Sprms (");
        sb.append(data.length);
        sb.append(" byte(s)): ");
        while (ptiter.hasRemaining()) {
            try {
                sb.append(ptiter.readNext());
            } catch (Exception e) {
                // A failing read shows as "error" in the text instead of ending it.
                sb.append("error");
            }
            sb.append("; ");
        }
        return sb.toString();
    }

    public void append(byte[] newData, int offset) {
        int newSize = size + newData.length - offset;
        // With size 10 in a 14-byte array, appending 6 bytes from offset 0 gives 16, so the array
        // grows to exactly 16.
        if (newSize >= data.length) {
            byte[] tmp = new byte[newSize];
            System.arraycopy(data, 0, tmp, 0, data.length);
            data = tmp;
        }
        System.arraycopy(newData, offset, data, size, newData.length - offset);
        size += newData.length - offset;
    }

    @Deprecated
    public SprmList() {
        // Builds an empty list over a 4-byte array.
        this(0);
    }
}
