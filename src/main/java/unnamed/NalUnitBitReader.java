/*
 * Reads a byte range bit by bit, most significant bit first, stepping over emulation prevention
 * bytes so callers see the unescaped bits. bytePos and bitPos form the shared cursor. Every
 * reading or skipping method moves it and then calls checkBounds, which fails unless the cursor is
 * inside the range or exactly at its end on a byte boundary. readUE and readSE decode Exp-Golomb
 * codes on top of readBit and readBits, while canAdvance and peekUnaryFits test a move without
 * making it.
 */
package unnamed;

public final class NalUnitBitReader {
    public byte[] data;
    public int bytePos, bitPos, length;

    public NalUnitBitReader(byte[] data, int pos, int length) {
        this.data = data;
        this.bytePos = pos;
        this.length = length;
        bitPos = 0;
        checkBounds();
    }

    public final void checkBounds() {
        boolean valid = bytePos >= 0 && (bytePos < length ||
                bytePos == length && bitPos == 0);
        Logger4.checkState(valid);
    }

    public int readBits(int bits) {
        int result = 0;
        // Example: with bitPos 6, readBits(4) sets bitPos to 10, takes the low 2 bits of the
        // current byte shifted left by 2, then the top 2 bits of the next byte; the mask keeps the
        // low 4 bits.
        bitPos += bits;
        for (; bitPos > 8; bitPos -= 8) {
            result |= (data[bytePos] & 0xff) << (bitPos - 8);
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        result |= (data[bytePos] & 0xff) >> (8 - bitPos);
        result &= -1 >>> (32 - bits);

        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }

        checkBounds();

        return result;
    }

    public boolean canAdvance(int bits) {
        int skipBytes = bits / 8;
        int skipBits = bits - skipBytes * 8;
        int tempBytePos = bytePos + skipBytes;
        int tempBitPos = bitPos + skipBits;
        if (tempBitPos > 7) {
            tempBitPos -= 8;
            ++tempBytePos;
        }

        boolean result = true;
        // Each emulation prevention byte between the cursor and the target pushes the target one
        // byte further.
        for (int i = bytePos + 1; i <= tempBytePos && tempBytePos < length; ++i) {
            if (isEmulationPrevention(i)) {
                ++tempBytePos;
                i += 2;
            }
        }

        result &= !(tempBytePos >= length && (tempBytePos != length || tempBitPos != 0));
        return result;
    }

    // unsigned Exp-Golomb code
    public final int readUE() {
        int zeros = 0;
        while (!readBit()) ++zeros;
        // Example: bits 00101 give zeros = 2 and suffix 01, so (1 << 2) - 1 + 1 = 4.
        return (1 << zeros) - 1 + (zeros > 0 ? readBits(zeros) : 0);
    }

    // signed Exp-Golomb code
    public int readSE() {
        int code = readUE();
        // Odd codes map to positive values and even codes to negative: 1 → 1, 2 → -1, 3 → 2, 4 →
        // -2, and 0 stays 0.
        return (code % 2 == 0 ? -1 : 1) * ((code + 1) / 2);
    }

    public boolean peekUnaryFits() {
        int tmpBytePos = bytePos;
        int tmpBitPos = bitPos;

        int ones = 0;
        while (bytePos < length && !readBit()) ++ones;
        boolean failed = bytePos == length;
        bytePos = tmpBytePos;
        bitPos = tmpBitPos;
        // The cursor is restored before the check, so the bits needed are the zeros, the one bit
        // and an equally long suffix.
        return !failed && canAdvance(2 * ones + 1);
    }

    public boolean readBit() {
        boolean value = (data[bytePos] & (0x80 >> bitPos)) != 0;
        advanceBit();
        return value;
    }

    // a 0x03 byte after two zero bytes is an emulation prevention byte and is skipped
    public final boolean isEmulationPrevention(int pos) {
        return 2 <= pos && pos < length && data[pos] == 3 && data[pos - 2] == 0 && data[pos - 1] == 0;
    }

    public void advanceBit() {
        ++bitPos;
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        checkBounds();
    }

    public void skipBits(int bits) {
        int oldBytePos = bytePos;
        int skipBytes = bits / 8;
        int skipBits = bits - skipBytes * 8;
        bytePos += skipBytes;
        bitPos += skipBits;
        if (bitPos > 7) {
            ++bytePos;
            bitPos -= 8;
        }
        for (int i = oldBytePos + 1; i <= bytePos; ++i) {
            if (isEmulationPrevention(i)) {
                ++bytePos;
                i += 2;
            }
        }

        checkBounds();
    }
}
