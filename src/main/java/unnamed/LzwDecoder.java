/*
 * Decompresses LZW data into a caller-supplied buffer, then undoes horizontal differencing when
 * predictor is 2. decode drives the loop: readCode pulls variable-width codes from a bit buffer,
 * resetTable rebuilds the string table, and writeOutput copies strings without passing the
 * buffer's end. All state lives in fields, so an instance decodes one stream at a time.
 */
package unnamed;

public class LzwDecoder {

    public byte[] input = null;
    public byte[] output;
    public int inputPos;
    public int outPos;
    public byte[][] table;
    public int nextCode;
    public int codeSize = 9;
    public int bitBuffer = 0;
    public int bitCount = 0;
    /**
     * Indexed by codeSize minus 9, so a 9-bit code keeps only its low 9 bits.
     */
    public int[] codeMasks = { 0x01FF, 0x03FF, 0x07FF, 0x0FFF };
    public int imageWidth;
    public int predictor;
    public int samplesPerPixel;

    public byte[] decode(byte[] data, byte[] output, int rows) {
        // Data starting with bytes 0x00 0x01 is rejected as TIFF 5.0 style codes.
        if (data[0] == 0 && data[1] == 1) {
            throw new UnsupportedOperationException(Messages.get("tiff.5.0.style.lzw.codes.are.not.supported"));
        }
        resetTable();
        this.input = data;
        this.output = output;
        inputPos = 0;
        outPos = 0;
        bitBuffer = 0;
        bitCount = 0;
        int code;
        int oldCode = 0;
        while ((code = readCode()) != 257) {
            if (outPos >= output.length) {
                break;
            }
            // Code 256 clears the table, and the code after it must be a single-byte literal or
            // decoding stops.
            if (code == 256) {
                resetTable();
                code = readCode();
                if (code == 257 || code > 255) {
                    break;
                }
                writeOutput(table[code]);
                oldCode = code;
            } else {
                // A code past the next free slot cannot be valid, so decoding stops there.
                if (code > nextCode) {
                    break;
                }
                if (code < nextCode) {
                    byte[] inString = table[code];
                    writeOutput(inString);
                    byte[] outString = table[oldCode];
                    byte[] newString = new byte[outString.length + 1];
                    System.arraycopy(outString, 0, newString, 0, outString.length);
                    newString[newString.length - 1] = inString[0];
                    if (nextCode < table.length) {
                        table[nextCode++] = newString;
                    }
                    // The code width grows one code early, at 511, 1023 and 2047, and never
                    // exceeds 12 bits.
                    if (nextCode == 511) {
                        codeSize = 10;
                    } else if (nextCode == 1023) {
                        codeSize = 11;
                    } else if (nextCode == 2047) {
                        codeSize = 12;
                    }
                } else {
                    // This code is not in the table yet, so its string is the previous string plus
                    // that string's first byte.
                    byte[] oldString = table[oldCode];
                    byte[] outString = new byte[oldString.length + 1];
                    System.arraycopy(oldString, 0, outString, 0, oldString.length);
                    outString[outString.length - 1] = oldString[0];
                    writeOutput(outString);
                    if (nextCode < table.length) {
                        table[nextCode++] = outString;
                    }
                    if (nextCode == 511) {
                        codeSize = 10;
                    } else if (nextCode == 1023) {
                        codeSize = 11;
                    } else if (nextCode == 2047) {
                        codeSize = 12;
                    }
                }
                oldCode = code;
            }
        }
        // 2: horizontal differencing, each sample is stored as the difference to the one before it
        if (predictor == 2) {
            for (int y = 0; y < rows; y++) {
                // Each row starts one pixel in and adds the sample one pixel to the left. With 3
                // samples and width 4, row 0 covers indices 3 to 11, and output[3] gains
                // output[0].
                for (int i = samplesPerPixel + y * imageWidth * samplesPerPixel; i < (y + 1) * imageWidth * samplesPerPixel; i++) {
                    output[i] += output[i - samplesPerPixel];
                }
            }
        }
        return output;
    }

    public LzwDecoder(int imageWidth, int predictor, int samplesPerPixel) {
        this.imageWidth = imageWidth;
        this.predictor = predictor;
        this.samplesPerPixel = samplesPerPixel;
    }

    /**
     * Adds one byte, or two when fewer than codeSize bits are held, then returns the top codeSize
     * unread bits with the higher bits masked off. Running past the input returns 257, which ends
     * decode.
     */
    public int readCode() {
        try {
            bitBuffer <<= 8;
            bitBuffer |= (input[inputPos++] & 0xFF);
            bitCount += 8;
            if (bitCount < codeSize) {
                bitBuffer <<= 8;
                bitBuffer |= (input[inputPos++] & 0xFF);
                bitCount += 8;
            }
            int code = bitBuffer >> (bitCount - codeSize);
            code &= codeMasks[codeSize - 9];
            bitCount -= codeSize;
            return code;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 257;
        }
    }

    public void resetTable() {
        table = new byte[4096][];
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[1];
            table[i][0] = (byte) i;
        }
        // Slots 256 and 257 are the clear and end codes, so new strings start at 258.
        nextCode = 258;
        codeSize = 9;
    }

    public void writeOutput(byte[] outString) {
        // A string that would overrun output is cut to the space left, and decode stops at its
        // next check.
        int len = output.length - outPos;
        if (outString.length < len) {
            len = outString.length;
        }
        System.arraycopy(outString, 0, output, outPos, len);
        outPos += len;
    }

}
