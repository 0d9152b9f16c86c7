/*
 * Keeps a 128-byte buffer with typed field objects at fixed offsets over it: the name area from
 * offset 0, the name length at 64, flag bytes at 66 and 67, ints at 68, 72 and 76, a ClassIdField
 * at 80, and ints at 116 and 120. One constructor builds a fresh record whose sibling and child
 * fields are constructed with -1 and whose name is empty. The other copies 128 bytes from a larger
 * array and rebuilds the fields and the name from them. The setters update both a field's cached
 * value and the buffer, so the two stay in step.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 128-byte record: a UTF-16 name of up to 31 characters, its byte length at offset 64,
 * two flag bytes and several int fields.
 */
public abstract class BufferedRecord {
    public byte[] data;
    public ShortField header;
    public ByteField flagC;
    public ByteField flagD;
    public IntField leftSibling;
    public IntField rightSibling;
    public IntField child;
    public ClassIdField nameField;
    public IntField startBlock;
    public IntField timeoutField;
    public int mode;
    public String name;

    public BufferedRecord() {
        // Every byte starts at zero before the fields are laid over it.
        Arrays.fill(data = new byte[128], (byte) 0);
        header = new ShortField(64);
        flagC = new ByteField(66);
        flagD = new ByteField(67);
        leftSibling = new IntField(68, -1, data);
        rightSibling = new IntField(72, -1, data);
        child = new IntField(76, -1, data);
        nameField = new ClassIdField(data, 80);
        // Offsets 96 to 115 are zeroed as five ints, and no field objects are kept for them.
        PreferenceHelper.writeInt(data, 96, 0);
        PreferenceHelper.writeInt(data, 100, 0);
        PreferenceHelper.writeInt(data, 104, 0);
        PreferenceHelper.writeInt(data, 108, 0);
        PreferenceHelper.writeInt(data, 112, 0);
        startBlock = new IntField(116);
        timeoutField = new IntField(120, 0, data);
        mode = -1;
        // setName("") zeroes all 32 name units and sets the length header to 2: no characters plus
        // one terminating unit, times 2.
        setName("");
        // set also stores -1 in the buffer, which isSet treats as unset.
        rightSibling.set(-1, data);
        leftSibling.set(-1, data);
    }

    /**
     * Writes the cached value and the int at offset 120 together, so hasShortTimeout sees the new
     * value.
     */
    public void setTimeout(int timeout) {
        IntField field = this.timeoutField;
        byte[] bArr = this.data;
        field.value = timeout;
        PreferenceHelper.writeInt(bArr, field.offset, timeout);
    }

    /**
     * True for any timeout below 4096, including negative values.
     */
    public boolean hasShortTimeout() {
        return timeoutField.value < 4096;
    }

    /**
     * Keeps the cached byte and the buffer byte at offset 67 in step.
     */
    public void setFlagD(byte byteVal) {
        ByteField field = this.flagD;
        byte[] bArr = this.data;
        field.value = byteVal;
        bArr[field.offset] = byteVal;
    }

    /**
     * Keeps the cached byte and the buffer byte at offset 66 in step.
     */
    public void setFlagC(byte byteVal) {
        ByteField field = this.flagC;
        byte[] bArr = this.data;
        field.value = byteVal;
        bArr[field.offset] = byteVal;
    }

    /**
     * Copies 128 bytes starting at offset; System.arraycopy throws if fewer than 128 remain in
     * bArr. mode is stored as given, whereas the other constructor sets -1.
     */
    public BufferedRecord(int mode, byte[] bArr, int offset) {
        System.arraycopy(bArr, offset, this.data = new byte[128], 0, 128);
        ShortField nameLength = new ShortField(64);
        nameLength.value = PreferenceHelper.readShort(this.data, nameLength.offset);
        this.header = nameLength;
        ByteField first = new ByteField(66);
        first.value = this.data[first.offset];
        this.flagC = first;
        ByteField second = new ByteField(67);
        second.value = this.data[second.offset];
        this.flagD = second;
        this.leftSibling = new IntField(68, this.data);
        this.rightSibling = new IntField(72, this.data);
        this.child = new IntField(76, this.data);
        this.nameField = new ClassIdField(this.data, 80);
        PreferenceHelper.writeInt(this.data, 96, 0);
        PreferenceHelper.readInt(this.data, 100);
        PreferenceHelper.readInt(this.data, 104);
        PreferenceHelper.readInt(this.data, 108);
        PreferenceHelper.readInt(this.data, 112);
        this.startBlock = new IntField(116, this.data);
        this.timeoutField = new IntField(120, this.data);
        this.mode = mode;
        // The header counts one terminating unit, so halving it and subtracting one gives the
        // character count. For example, 12 gives 5 characters, and any header below 4, including
        // negatives, gives an empty name.
        int length = this.header.value / 2 - 1;
        if (length < 1) {
            this.name = "";
        } else {
            char[] cArr = new char[length];
            int position = 0;
            for (int index = 0; index < length; index++) {
                byte[] bArr3 = this.data;
                if (position < 0) {
                    throw new ArrayIndexOutOfBoundsException(MathStringHelpers.concat("Illegal offset: ", position));
                }
                // Each character is read as a 2-byte unit from consecutive positions, starting at
                // offset 0.
                cArr[index] = (char) PreferenceHelper.readShort(bArr3, position);
                position += 2;
            }
            this.name = new String(cArr, 0, length);
        }
    }

    /**
     * -1 is the only unset marker; every other value, including 0, counts as set.
     */
    public static boolean isSet(int i) {
        return i != -1;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Keeps at most 31 characters so that one of the 32 units remains for the terminator. For
     * example, a 40-character name stores its first 31 and sets the header to 64, while "abc"
     * writes 3 units, pads 29 zero units and sets the header to 8.
     */
    public void setName(String str) {
        char[] chars = str.toCharArray();
        int min = Math.min(chars.length, 31);
        this.name = new String(chars, 0, min);
        int index = 0;
        int position = 0;
        for (; index < min; index++) {
            short value = (short) chars[index];
            byte[] bArr = this.data;
            if (position < 0) {
                throw new ArrayIndexOutOfBoundsException(MathStringHelpers.concat("Illegal offset: ", position));
            }
            PreferenceHelper.writeShort(bArr, position, value);
            position += 2;
            // With at most 32 units the position never exceeds 64, so the short cast leaves it
            // unchanged.
            position = (short) position;
        }
        // Pad the rest of the 32-character name area with zeros.
        for (; index < 32; index++) {
            byte[] bArr = this.data;
            if (position < 0) {
                throw new ArrayIndexOutOfBoundsException(MathStringHelpers.concat("Illegal offset: ", position));
            }
            PreferenceHelper.writeShort(bArr, position, (short) 0);
            position += 2;
            position = (short) position;
        }
        // The header stores (characters + 1) × 2, which is the inverse of the decoding in the
        // reading constructor.
        ShortField field = this.header;
        min++;
        short byteLength = (short) (min * 2);
        byte[] bArr = this.data;
        field.value = byteLength;
        PreferenceHelper.writeShort(bArr, field.offset, byteLength);
    }

    public abstract boolean isValid();
}
