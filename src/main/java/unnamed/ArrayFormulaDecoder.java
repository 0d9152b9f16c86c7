/*
 * Turns the stored data of an array constant back into formula text of the form {a,b;c,d}. decode
 * walks the values row by row from end[0] and appends each one in the form its type byte selects.
 * It then writes the position after the last value back into end[0], so the caller learns where
 * the constant's data ends. readLong assembles the little-endian 8-byte doubles.
 */
package unnamed;

import java.util.HashMap;

/** Renders the array constant of a formula token, read from the data after the tokens. */
public final class ArrayFormulaDecoder {
    private ArrayFormulaDecoder() {
    }

    /**
     * The constant as {a,b;c,d}. end[0] is where the constant's data starts: columns - 1 in a
     * byte, rows - 1 in 2 bytes, then each value as a type byte (1 number, 2 text, 4 boolean,
     * 16 error) and its data; end[0] is moved past it.
     */
    public static String decode(Workbook2 workbook, CellHandle cell, byte[] bytes, int tokenPos, int countFormula, int insertRow, int mode,
            boolean arrayFlag, HashMap names, int[] end) {
        int at = end[0];
        // Example: a byte of 1 followed by a short of 2 gives 2 columns and 3 rows.
        int columns = (bytes[at] & 0xff) + 1;
        int rows = (ByteUtil2.readShort(bytes, at + 1) & 0xffff) + 1;
        at += 3;
        StringBuilder sb = new StringBuilder("{");
        for (int r = 0; r < rows; r++) {
            if (r > 0) {
                sb.append(';');
            }
            for (int c = 0; c < columns; c++) {
                if (c > 0) {
                    sb.append(',');
                }
                int type = bytes[at] & 0xff;
                switch (type) {
                    case 1: {
                        double value = Double.longBitsToDouble(readLong(bytes, at + 1));
                        // Whole numbers below 1e15 print without a decimal point, so 3.0 becomes
                        // 3; 2.5 and 1e20 keep the Double.toString form.
                        sb.append(value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value));
                        at += 9;
                        break;
                    }
                    case 2: {
                        // Text stores a 2-byte length and a flag byte whose low bit selects 2-byte
                        // characters. It advances 4 plus length, or 4 plus twice length, rather
                        // than the fixed 9.
                        int length = ByteUtil2.readShort(bytes, at + 1) & 0xffff;
                        boolean wide = (bytes[at + 3] & 1) != 0;
                        at += 4;
                        sb.append('"');
                        for (int k = 0; k < length; k++) {
                            char ch = wide ? (char) (ByteUtil2.readShort(bytes, at) & 0xffff) : (char) (bytes[at] & 0xff);
                            at += wide ? 2 : 1;
                            // Embedded quotes are doubled, so a"b prints as "a""b".
                            sb.append(ch == '"' ? "\"\"" : String.valueOf(ch));
                        }
                        sb.append('"');
                        break;
                    }
                    case 4:
                        // Booleans and errors read only the byte after the tag, but still take 9
                        // bytes.
                        sb.append(bytes[at + 1] != 0 ? "TRUE" : "FALSE");
                        at += 9;
                        break;
                    case 16:
                        sb.append(EvalError.errorText(bytes[at + 1]));
                        at += 9;
                        break;
                    default:
                        // Unknown types append nothing between the separators and skip 9 bytes.
                        at += 9;
                        break;
                }
            }
        }
        end[0] = at;
        return sb.append('}').toString();
    }

    public static long readLong(byte[] bytes, int at) {
        long value = 0;
        // Little-endian: the byte at at is the lowest and the byte at at + 7 the highest, so 01
        // followed by seven zero bytes reads as 1.
        for (int i = 7; i >= 0; i--) {
            value = value << 8 | (bytes[at + i] & 0xff);
        }
        return value;
    }
}
