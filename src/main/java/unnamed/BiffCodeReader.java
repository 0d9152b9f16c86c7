/*
 * Decodes BIFF8 formula token bytes for BaseCodeReader. pos walks the token stream and operandPos
 * walks the additional data that setSource places after the tokens' end. Every read advances its
 * cursor by the exact size of what it consumed, so readers must be called in the order the tokens
 * appear. Row and column words go through relocateRow and relocateColumn when a shared or relative
 * formula is moved by the offsets in the FormulaOperand.
 */
package unnamed;

/**
 * Reads formula tokens in the BIFF8 layout: rows take 2 bytes, a column word 2 bytes (bit 15
 * marks a relative row, bit 14 a relative column, the low 8 bits hold the column).
 */
public class BiffCodeReader extends BaseCodeReader {
    @Override
    public int getOperandSize() {
        return 2;
    }

    public static int relocateRow(int row, int colWord, FormulaOperand f) {
        // Only the row flag bit in the column word triggers the shift, and the sum wraps at 16
        // bits. For example, row 5 with column word 0x8003 and f.row 10 gives 15.
        return (colWord & 0x8000) != 0 ? (row + f.row) & 0xffff : row;
    }

    public static int relocateColumn(int colWord, FormulaOperand f) {
        if ((colWord & 0x4000) == 0) {
            return colWord;
        }
        // Keeps both flag bits and adds f.col to the low byte modulo 256, dropping bits 8 to 13.
        // For example, 0x40FE with f.col 3 gives 0x4001.
        return (colWord & 0xc000) | ((colWord & 0xff) + f.col) & 0xff;
    }

    @Override
    public StoredReference readBranchTarget(FormulaOperand f) {
        // Byte pos is the token itself. The row word follows at pos + 1 and the column word at pos
        // + 3, so five bytes are consumed, and the flag bits stay inside the stored column.
        int row = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        pos += 5;
        return new StoredReference(row, (short) col);
    }

    @Override
    public StoredReference readJumpTarget(FormulaOperand f) {
        return readBranchTarget(f);
    }

    @Override
    public StoredReference readRelocatedBranch(FormulaOperand f) {
        int row = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        pos += 5;
        return new StoredReference(relocateRow(row, col, f), (short) relocateColumn(col, f));
    }

    @Override
    public StoredReference readRelocatedWide(FormulaOperand f) {
        // Layout: token, sheet word, row word, column word (seven bytes). Relocation applies only
        // when f.flagSet is true. Type 3 resolves the sheet through the workbook's calcChain, and
        // every other type keeps it as an external index.
        int sheet = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int row = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 5) & 0xffff;
        if (f.flagSet) {
            row = relocateRow(row, col, f);
            col = relocateColumn(col, f);
        }
        pos += 7;
        return f.getType() != 3
                ? new StoredReference.ExternalCell(sheet, row, (short) col)
                : new StoredReference.SingleRef(f.getWorkbook().calcChain.get(sheet), row, (short) col);
    }

    @Override
    public StoredReference readPairOperand(FormulaOperand f) {
        // Pair layout is token, row, row2, col, col2: both rows come before both columns, nine
        // bytes in all.
        int row = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int row2 = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 5) & 0xffff;
        int col2 = ByteUtil2.getWord(code, pos + 7) & 0xffff;
        pos += 9;
        return new StoredReference.RangeRef(row, (short) col, row2, (short) col2);
    }

    @Override
    public StoredReference readRelocatedPair(FormulaOperand f) {
        int row = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int row2 = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 5) & 0xffff;
        int col2 = ByteUtil2.getWord(code, pos + 7) & 0xffff;
        pos += 9;
        return new StoredReference.RangeRef(relocateRow(row, col, f), (short) relocateColumn(col, f),
                relocateRow(row2, col2, f), (short) relocateColumn(col2, f));
    }

    @Override
    public StoredReference readRelocatedWidePair(FormulaOperand f) {
        int sheet = ByteUtil2.getWord(code, pos + 1) & 0xffff;
        int row = ByteUtil2.getWord(code, pos + 3) & 0xffff;
        int row2 = ByteUtil2.getWord(code, pos + 5) & 0xffff;
        int col = ByteUtil2.getWord(code, pos + 7) & 0xffff;
        int col2 = ByteUtil2.getWord(code, pos + 9) & 0xffff;
        if (f.flagSet) {
            row = relocateRow(row, col, f);
            row2 = relocateRow(row2, col2, f);
            col = relocateColumn(col, f);
            col2 = relocateColumn(col2, f);
        }
        pos += 11;
        if (f.getType() != 3) {
            return new StoredReference.ExternalArea(sheet, row, (short) col, row2, (short) col2);
        }
        return StoredReference.withArea(f.getWorkbook().calcChain.get(sheet), row, (short) col, row2, (short) col2);
    }

    @Override
    public int readInt() {
        // Reads an unsigned 2-byte word, exactly as readUnsignedShort does.
        int value = ByteUtil2.getWord(code, pos) & 0xffff;
        pos += 2;
        return value;
    }

    @Override
    public int readUnsignedShort() {
        int value = ByteUtil2.getWord(code, pos) & 0xffff;
        pos += 2;
        return value;
    }

    /** Array size in the additional data: columns - 1 in a byte, rows - 1 in 2 bytes. */
    @Override
    public long readLongOperand() {
        // Bytes 02 04 00 give 3 columns and 5 rows, returned as (5 << 32) | 3.
        long columns = (code[operandPos] & 0xff) + 1;
        long rows = (ByteUtil2.getWord(code, operandPos + 1) & 0xffff) + 1;
        operandPos += 3;
        return rows << 32 | columns;
    }

    @Override
    public Value readConstantValue() {
        byte type = code[operandPos];
        // Every constant takes a type byte plus eight bytes, except strings. A string has a type
        // byte, a 2-byte length and a flags byte before its characters, which is why the
        // characters start at operandPos + 4.
        switch (type) {
            case 1: {
                double d = Double.longBitsToDouble(ByteUtil2.getLong(code, operandPos + 1));
                operandPos += 9;
                return new IntNode(d);
            }
            case 2: {
                StringBuilder sb = new StringBuilder();
                operandPos = appendChars(sb, operandPos + 4, ByteUtil2.getWord(code, operandPos + 1) & 0xffff, (code[operandPos + 3] & 1) != 0);
                return new StringValue(sb.toString());
            }
            case 4: {
                // Booleans and errors keep their value in the byte after the type; the remaining
                // seven bytes are skipped.
                boolean b = code[operandPos + 1] != 0;
                operandPos += 9;
                return b ? BooleanValue2.TRUE : BooleanValue2.FALSE;
            }
            case 16: {
                byte error = code[operandPos + 1];
                operandPos += 9;
                return EvalError.forCode(error);
            }
            default:
                operandPos += 9;
                return EmptyValue.INSTANCE;
        }
    }

    @Override
    public EvalError readTokenType() {
        // Masking to the low five bits and setting 0x20 folds the three class variants of a token
        // onto one code. Reference tokens are skipped by their size (5, 9, 7 or 11 bytes, matching
        // the readers above) and read as a #REF! error. Any other token returns null without
        // moving pos.
        switch (code[pos] & 0x1f | 0x20) {
            case 0x24:
            case 0x2a:
            case 0x2c:
                pos += 5;
                return EvalError.REF;
            case 0x25:
            case 0x2b:
            case 0x2d:
                pos += 9;
                return EvalError.REF;
            case 0x3a:
            case 0x3c:
                pos += 7;
                return EvalError.REF;
            case 0x3b:
            case 0x3d:
                pos += 11;
                return EvalError.REF;
            default:
                return null;
        }
    }

    @Override
    public int readOperandByte() {
        // The byte after the token is returned signed, so values of 0x80 and above come back
        // negative.
        return code[pos + 1];
    }

    /** A BIFF8 short string: a length byte, a flags byte (bit 0: 16-bit chars), the characters. */
    @Override
    public String readUtf8String(boolean insideInstruction) {
        int p = insideInstruction ? operandPos : pos;
        StringBuilder sb = new StringBuilder();
        // A string of length 3 that is not wide spans two header bytes plus three, so the cursor
        // moves five bytes.
        int at = appendChars(sb, p + 2, code[p] & 0xff, (code[p + 1] & 1) != 0);
        if (insideInstruction) {
            operandPos = at;
        } else {
            pos = at;
        }
        return sb.toString();
    }

    /** Appends length characters from at, 16-bit when wide, else 8-bit; returns the position after them. */
    private int appendChars(StringBuilder sb, int at, int length, boolean wide) {
        for (int i = 0; i < length; i++) {
            if (wide) {
                sb.append((char) (ByteUtil2.getWord(code, at) & 0xffff));
                at += 2;
            } else {
                sb.append((char) (code[at++] & 0xff));
            }
        }
        return at;
    }

    @Override
    public void skipUtf8String(boolean insideInstruction) {
        int p = insideInstruction ? operandPos : pos;
        // Uses the same size rule as readUtf8String, but appends nothing.
        int size = 2 + (code[p] & 0xff) * ((code[p + 1] & 1) != 0 ? 2 : 1);
        if (insideInstruction) {
            operandPos += size;
        } else {
            pos += size;
        }
    }

    @Override
    public void skipWideInstruction() {
        pos += 4;
    }

    @Override
    public int getTargetIndex(int target) {
        return target & 0xffff;
    }

    @Override
    public void setSource(byte[] code, int start, int end) {
        this.code = code;
        this.pos = start;
        // A negative end means the tokens run to the end of the array. The additional data read
        // through operandPos starts right after the tokens.
        this.end = end < 0 ? code.length : end;
        this.operandPos = this.end;
    }
}
