/*
 * Decodes the operands of a formula token stream held in the byte array code, using two cursors:
 * pos walks the tokens and operandPos walks an additional-data area that follows them. setSource
 * must run first because it sets code, pos, end and operandPos. The reference readers decode
 * fixed-width fields (4-byte rows, 2-byte column words), shift relative rows and columns by the
 * FormulaOperand's row and col with a single wrap past the maximum, and then move pos over the
 * whole token. advanceOpcode skips one token, also skipping any additional-data entries that token
 * owns, and passes unknown tokens to the base class. The constant and long readers consume from
 * operandPos.
 */
package unnamed;

/**
 * Reads formula tokens and their operands from parsed workbook formula data.
 */
public class CodeInstructionReader
    extends BaseCodeReader
{
    @Override
    public int getOperandSize()
    {
        return 4;
    }

    @Override
    public StoredReference readBranchTarget(FormulaOperand f)
    {
        // Layout is a token byte, a 4-byte row at pos+1 and a 2-byte column word at pos+5; pos is
        // advanced first, so the fields are read back at pos-6 and pos-2. No relative shifting is
        // applied and f is not used.
        pos += 7;
        int val = ByteUtil2.getInt(code, pos - 6);
        int trgt = (int) ByteUtil2.getShort(code, pos - 2);
        return new StoredReference(val, (short) trgt);
    }

    @Override
    public StoredReference readJumpTarget(FormulaOperand f)
    {
        // Same 7-byte layout and decoding as readBranchTarget.
        pos += 7;
        int val = ByteUtil2.getInt(code, pos - 6);
        int trgt = (int) ByteUtil2.getShort(code, pos - 2);
        return new StoredReference(val, (short) trgt);
    }

    @Override
    public StoredReference readRelocatedWide(FormulaOperand f)
    {
        // This 9-byte token holds a 2-byte unsigned index at pos+1, a 4-byte row at pos+3 and a
        // 2-byte column word at pos+7; pos is not moved until every field is read.
        int extx = ByteUtil2.readShort(code, pos + 1) & 0xffff;
        int val = ByteUtil2.getInt(code, pos + 3);
        int trgt = (int) ByteUtil2.getShort(code, pos + 7);

        // Relative shifting happens only when f.flagSet is true; otherwise row and column are kept
        // exactly as stored.
        if (f.flagSet) {
            if ((trgt & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
                // in the xls sheet!
                val += f.row;
                // A shifted row past MAX_ROW wraps once to the start: with MAX_ROW as M, row M+3
                // becomes M+3-1-M = 2, which is the same as taking it modulo M+1 for a single
                // overflow.
                if (val > StoredReference.MAX_ROW) {  //out of the array
                    val -= 1;
                    val -= StoredReference.MAX_ROW;
                }
            }
            // column is relative
            if ((trgt & StoredReference.COL_RELATIVE) != 0) {
                // in the xls sheet!
                int tem = (trgt & StoredReference.MAX_COL) + f.col;
                // The column sum wraps the same way, so MAX_COL+1 becomes 0.
                if (tem > StoredReference.MAX_COL) {        //out of the array
                    tem -= 1;
                    tem -= StoredReference.MAX_COL;
                }
                // 49152 is 0xC000, so the top two bits of the column word are kept and the
                // adjusted column replaces the remaining bits.
                trgt = (short) ((trgt & 49152) | tem);
            }
        }

        pos += 9;
        // Type 3 resolves the index through the workbook's calcChain list into a SingleRef; any
        // other type keeps the raw index in an ExternalCell.
        return f.getType() != 3
               ? (StoredReference) new StoredReference.ExternalCell(
                       extx,
                       val, (short) trgt
                   )
               : new StoredReference.SingleRef(
                       f.getWorkbook()
                           .calcChain.get(
                               extx
                           ),
                       val, (short) trgt
                   );
    }

    @Override
    public StoredReference readRelocatedBranch(FormulaOperand f)
    {
        // Same 7-byte layout as readBranchTarget, but here relative row and column are always
        // shifted by f's position, with no flagSet check.
        int val = ByteUtil2.getInt(code, pos + 1);
        int trgt = (int) ByteUtil2.getShort(code, pos + 5);

        if ((trgt & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
            // in the xls sheet!
            val += f.row;
            if (val > StoredReference.MAX_ROW) {  //out of the array
                val -= 1;
                val -= StoredReference.MAX_ROW;
            }
        }
        // column is relative
        if ((trgt & StoredReference.COL_RELATIVE) != 0) {
            // in the xls sheet!
            int tem = (trgt & StoredReference.MAX_COL) + f.col;
            if (tem > StoredReference.MAX_COL) {        //out of the array
                tem -= 1;
                tem -= StoredReference.MAX_COL;
            }
            trgt = (short) ((trgt & 49152) | tem);
        }
        pos += 7;
        return new StoredReference(
            val, (short) trgt
        );
    }

    @Override
    public StoredReference readPairOperand(FormulaOperand f)
    {
        // This 13-byte token holds two 4-byte rows at pos+1 and pos+5, then two 2-byte column
        // words at pos+9 and pos+11; the values are returned with no relative shifting.
        int row = ByteUtil2.getInt(code, pos + 1);
        int row2 = ByteUtil2.getInt(code, pos + 5);
        int col = (int) ByteUtil2.getShort(code, pos + 9);
        int col2 = (int) ByteUtil2.getShort(code, pos + 11);
        pos += 13;
        return new StoredReference.RangeRef(
            row, (short) col,
            row2, (short) col2
        );
    }

    @Override
    public StoredReference readRelocatedPair(FormulaOperand f)
    {
        int row = ByteUtil2.getInt(code, pos + 1);
        int row2 = ByteUtil2.getInt(code, pos + 5);
        int col = (int) ByteUtil2.getShort(code, pos + 9);
        int col2 = (int) ByteUtil2.getShort(code, pos + 11);

        // Each corner's relative bits are in its own column word: col governs row and col, and
        // col2 governs row2 and col2. Both corners are shifted unconditionally by f's row and
        // column.
        if ((col & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
            // in the xls sheet!
            row += f.row;
            if (row > StoredReference.MAX_ROW) {  //out of the array
                row -= 1;
                row -= StoredReference.MAX_ROW;
            }
        }
        // column is relative
        if ((col & StoredReference.COL_RELATIVE) != 0) {
            // in the xls sheet!
            int tem = (col & StoredReference.MAX_COL) + f.col;
            if (tem > StoredReference.MAX_COL) {        //out of the array
                tem -= 1;
                tem -= StoredReference.MAX_COL;
            }
            col = (short) ((col & 49152) | tem);
        }

        if ((col2 & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
            // in the xls sheet!
            row2 += f.row;
            if (row2 > StoredReference.MAX_ROW) {  //out of the array
                row2 -= 1;
                row2 -= StoredReference.MAX_ROW;
            }
        }
        // column is relative
        if ((col2 & StoredReference.COL_RELATIVE) != 0) {
            // in the xls sheet!
            int tem = (col2 & StoredReference.MAX_COL) + f.col;
            if (tem > StoredReference.MAX_COL) {        //out of the array
                tem -= 1;
                tem -= StoredReference.MAX_COL;
            }
            col2 = (short) ((col2 & 49152) | tem);
        }

        pos += 13;
        return new StoredReference.RangeRef(
            row, (short) col,
            row2, (short) col2
        );
    }

    @Override
    public StoredReference readRelocatedWidePair(FormulaOperand f)
    {
        // This 15-byte token holds a 2-byte index, two 4-byte rows and two 2-byte column words;
        // shifting happens only when f.flagSet is true, as in readRelocatedWide.
        int extx = ByteUtil2.readShort(code, pos + 1) & 0xffff;
        int row = ByteUtil2.getInt(code, pos + 3);
        int row2 = ByteUtil2.getInt(code, pos + 7);
        int col = (int) ByteUtil2.getShort(code, pos + 11);
        int col2 = (int) ByteUtil2.getShort(code, pos + 13);

        if (f.flagSet) {
            if ((col & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
                row += f.row;
                if (row > StoredReference.MAX_ROW) {  //out of the array
                    row -= 1;
                    row -= StoredReference.MAX_ROW;
                }
            }
            // column is relative
            if ((col & StoredReference.COL_RELATIVE) != 0) {
                int tem = (col & StoredReference.MAX_COL) + f.col;
                if (tem > StoredReference.MAX_COL) {        //out of the array
                    tem -= 1;
                    tem -= StoredReference.MAX_COL;
                }
                col = (short) ((col & 49152) | tem);
            }

            if ((col2 & StoredReference.ROW_RELATIVE) != 0) {  // the row is relative
                row2 += f.row;
                if (row2 > StoredReference.MAX_ROW) {  //out of the array
                    row2 -= 1;
                    row2 -= StoredReference.MAX_ROW;
                }
            }
            // column is relative
            if ((col2 & StoredReference.COL_RELATIVE) != 0) {
                int tem = (col2 & StoredReference.MAX_COL) + f.col;
                if (tem > StoredReference.MAX_COL) {        //out of the array
                    tem -= 1;
                    tem -= StoredReference.MAX_COL;
                }
                col2 = (short) ((col2 & 49152) | tem);
            }
        }

        pos += 15;
        // Type 3 resolves the index through calcChain via withArea; other types keep the raw index
        // in an ExternalArea.
        if (f.getType() != 3) {
            return new StoredReference.ExternalArea(
                extx,
                row, (short) col,
                row2, (short) col2
            );
        }
        return StoredReference.withArea(
            f.getWorkbook()
                .calcChain.get(
                    extx
                ),
            row, (short) col,
            row2, (short) col2
        );
    }

    @Override
    public int readInt()
    {
        // Reads from the token cursor pos, unlike readLongOperand, which reads from operandPos.
        int elt = ByteUtil2.getInt(code, pos);
        pos += 4;
        return elt;
    }

    @Override
    public int readUnsignedShort()
    {
        int elt = ByteUtil2.readShort(code, pos) & 0xffff;
        // Any value from 0 to 65535 lands in 0 to 16383; for example, 0xC005 yields 5.
        elt &= 0x3fff; // keep only the low 14 bits
        pos += 2;
        return elt;
    }

    @Override
    public long readLongOperand()
    {
        long elt1 = ByteUtil2.getInt(code, operandPos);
        operandPos += 4;
        long elt2 = ByteUtil2.getInt(code, operandPos);
        operandPos += 4;

        // The high word comes first, and elt2 is masked to 32 unsigned bits so a negative low word
        // cannot sign-fill the high half; elt1 1 with elt2 -1 gives 0x1FFFFFFFF.
        elt1 = (elt1 << 32) | (elt2 & 0xffffffffL);
        return elt1;
    }

    @Override
    public Value readConstantValue()
    {
        Value elt;
        // Each entry is a type byte followed by a payload. Type 0 is an 8-byte double (9 bytes in
        // all), 2 is a one-byte boolean (2 bytes), 4 is an error code in the byte after the type
        // followed by three skipped bytes (5 bytes), and 1 is a length-prefixed string. Any other
        // type byte throws without moving operandPos.
        switch (code[operandPos]) {
        case 0:
            operandPos += 9;
            long bits = ByteUtil2
                .readLong(code, operandPos - 8);
            elt = new IntNode(Double.longBitsToDouble(bits));
            break;
        case 2:
            operandPos += 2;
            elt = (code[operandPos - 1] != 0)
                  ? BooleanValue2.TRUE
                  : BooleanValue2.FALSE;
            break;
        case 4:
            operandPos += 5;
            elt = EvalError
                .forCode(
                    code[operandPos - 4]
                );
            break;
        case 1:
            operandPos++;
            elt = new StringValue(
                readUtf8String(true)
            );
            break;
        default:
            throw new BiffException(
                5,
                "Unrecognized token in additional data: "
                + (code[operandPos] & 0xff));
        }
        return elt;
    }

    @Override
    public EvalError readTokenType()
    {
        EvalError elt;
        // Each listed token is consumed at its full size (7, 9, 13 or 15 bytes) and yields REF;
        // for any other byte, pos is left unchanged and null is returned.
        switch (code[pos]) {

        case (byte) 0x4A:
            elt = EvalError.REF;
            pos += 7;
            break;
        case (byte) 0x6a:
            elt = EvalError.REF;
            pos += 7;
            break;
        case (byte) 0x4b:
            elt = EvalError.REF;
            pos += 13;
            break;
        case (byte) 0x6b:
            elt = EvalError.REF;
            pos += 13;
            break;
        case (byte) 0x2a:
            elt = EvalError.REF;
            pos += 7;
            break;
        case (byte) 0x2b:
            elt = EvalError.REF;
            pos += 13;
            break;
        case (byte) 0x3c:
            elt = EvalError.REF;
            pos += 9;
            break;
        case (byte) 0x5c:
            elt = EvalError.REF;
            pos += 9;
            break;
        case (byte) 0x3d:
            elt = EvalError.REF;
            pos += 15;
            break;
        case (byte) 0x5d:
            elt = EvalError.REF;
            pos += 15;
            break;
        case (byte) 0x7c:
            elt = EvalError.REF;
            pos += 9;
            break;
        case (byte) 0x7d:
            elt = EvalError.REF;
            pos += 15;
            break;
        default:
            // not one of these tokens, position stays
            elt = null;
        }
        return elt;
    }

    @Override
    public int readOperandByte()
    {
        // Reads the byte after the current token without moving pos; Java sign-extends it, so byte
        // values above 0x7F come back negative.
        return code[pos + 1];
    }

    @Override
    public String readUtf8String(boolean insideInstruction)
    {
        // insideInstruction selects the cursor: operandPos for the additional data, or pos for the
        // token stream. The 2-byte prefix is doubled into a byte count, so a prefix of 3 means 6
        // bytes of text and a total advance of 8.
        int p = insideInstruction ? operandPos : pos;
        int nameLen = ByteUtil2.readShort(code, p) & 0xffff;
        nameLen <<= 1;
        // The long arithmetic keeps the bounds check from overflowing int, and a string running
        // past code.length throws before any decoding.
        if ((long) p + 2 + nameLen > code.length) {
            throw new BiffException(
                5,
                "String length exceeds formula data: " + nameLen);
        }
        String elt = Charset2.unicode()
            .decode(
                code, p + 2,
                nameLen
            );
        if (insideInstruction) {
            operandPos += nameLen + 2;
        } else {
            pos += nameLen + 2;
        }
        return elt;
    }

    @Override
    public void skipUtf8String(boolean insideInstruction)
    {
        // Advances by the same amount as readUtf8String, but performs no bounds check and no
        // decoding.
        if (insideInstruction) {
            operandPos += (ByteUtil2
                .readShort(
                    code, operandPos
                ) & 0xffff) * 2
                + 2;
        } else {
            pos += (ByteUtil2
                .readShort(code, pos) & 0xffff) * 2
                + 2;
        }
    }

    @Override
    public boolean advanceOpcode()
    {
        //go to a proper position, if fail, advance failed
        switch (code[pos]) {
        // Tokens that take 7 bytes.
        case (byte) 0x01:
        case (byte) 0x02:
        case (byte) 0x24:
        case (byte) 0x2a:
        case (byte) 0x2c:
        case (byte) 0x44:
        case (byte) 0x4a:
        case (byte) 0x4c:
        case (byte) 0x64:
        case (byte) 0x6a:
        case (byte) 0x6c:
            pos += 7;
            break;
        // Tokens that take 13 bytes.
        case (byte) 0x25:
        case (byte) 0x2b:
        case (byte) 0x2d:
        case (byte) 0x45:
        case (byte) 0x4b:
        case (byte) 0x4d:
        case (byte) 0x65:
        case (byte) 0x6b:
        case (byte) 0x6d:
            pos += 13;
            break;
        // 0x18 takes 14 bytes when the next byte is 0x19 and 6 bytes otherwise; in the 14-byte
        // case, the byte at pos+5 decides whether additional-data entries belong to this token.
        case (byte) 0x18:
            if (code[pos + 1] == 0x19) {
                int c = ((int) code[pos + 5]) & 0xff;
                // skip the strings stored in the additional data
                if ((c & 0x30) == 0x20) {
                    // When bits 4 and 5 of that byte equal 0x20, up to three entries are skipped
                    // at operandPos. The first entry takes 5 bytes plus a string whose count is at
                    // offset 3. A nonzero first byte adds 2 bytes and a second entry of 6 bytes
                    // plus a string counted at offset 4. If that second entry's first byte is
                    // 0x02, a third entry of 5 bytes plus a string counted at offset 3 follows.
                    // All counts are doubled into bytes.
                    boolean hasSecond
                        = code[operandPos] != 0;
                    int off
                        = ((
                        (ByteUtil2
                            .readShort(
                                code,
                                operandPos + 3
                            )
                        ) & 0xffff) << 1);
                    operandPos += (5 + off);
                    if (hasSecond) {
                        operandPos += 2;
                        boolean hasThird
                            = code[operandPos]
                            == 0x02;
                        off = ((
                            (ByteUtil2
                                .readShort(
                                    code,
                                    operandPos + 4
                                )
                            ) & 0xffff) << 1);
                        operandPos += (6 + off);
                        if (hasThird) {
                            off = ((
                                (ByteUtil2
                                    .readShort(
                                        code,
                                        operandPos + 3
                                    )
                                ) & 0xffff) << 1);
                            operandPos += (5 + off);
                        }
                    }
                }
                pos += 14;
            } else {
                pos += 6;
            }
            break;
        case (byte) 0x3a:
        case (byte) 0x3c:
        case (byte) 0x5a:
        case (byte) 0x5c:
        case (byte) 0x7a:
        case (byte) 0x7c:
            // Tokens that take 9 bytes; when trackControls is set, onControlToken runs after pos
            // has already moved past the token.
            pos += 9;
            if (trackControls) {
                onControlToken();
            }
            break;
        case (byte) 0x3b:
        case (byte) 0x3d:
        case (byte) 0x5b:
        case (byte) 0x5d:
        case (byte) 0x7b:
        case (byte) 0x7d:
            // Tokens that take 15 bytes, with the same trackControls hook.
            pos += 15;
            if (trackControls) {
                onControlToken();
            }
            break;
        case (byte) 0x20:
        case (byte) 0x40:
        case (byte) 0x60:
            // Array tokens read row and column counts from the additional data, then skip every
            // element using the same type-byte sizes as readConstantValue.
            int rows = ByteUtil2.getInt(code, operandPos);
            operandPos += 4;
            int cols = ByteUtil2.getInt(code, operandPos);
            operandPos += 4;
            // Negative counts, or a product larger than the bytes remaining, throw; the long
            // multiply keeps the product from overflowing.
            if (rows < 0 || cols < 0
                || (long) rows * cols > (long) code.length - operandPos) {
                throw new BiffException(
                    5,
                    "Invalid array dimensions in additional data: "
                    + rows + " x " + cols);
            }
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    switch (code[operandPos]) {
                    case 0:
                        operandPos += 9;
                        break;
                    case 1:
                        operandPos++;
                        skipUtf8String(true);
                        break;
                    case 2:
                        operandPos += 2;
                        break;
                    case 4:
                        operandPos += 5;
                        break;
                    default:
                        byte var = code[operandPos];
                        Diagnostics.unexpectedToken();
                    }
                }
            }
            // The array token always takes 15 bytes in the token stream, whatever its element
            // count.
            pos += 15;
            break;
        default:
            // Any other token byte is passed to the base class, and its false result is returned
            // unchanged; every case handled here returns true.
            boolean advnaced = super.advanceOpcode();
            if (!advnaced) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void skipWideInstruction()
    {
        // Moves pos over a 15-byte token, the same size that readRelocatedWidePair consumes.
        pos += 15;
    }

    @Override
    public int getTargetIndex(int trgt)
    {
        // Reads 4 bytes at the absolute offset trgt rather than at pos and subtracts one, so a
        // stored 1 gives 0.
        return ByteUtil2.getInt(code, trgt) - 1;
    }

    @Override
    public void setSource(byte[] code, int pos2, int andctn)
    {
        this.code = code;
        // A negative andctn means the data carries its own 4-byte length at pos2. Tokens start
        // after that length, end is pos plus the length, and the additional data starts 4 bytes
        // past end; for example, pos2 10 with length 20 gives pos 14, end 34 and operandPos 38.
        // Otherwise tokens start at pos2, and end and the additional data both start at andctn.
        if (andctn < 0) {
            pos = pos2 + 4;
            int off = ByteUtil2.getInt(code, pos2)
                + pos;
            end = off;
            operandPos = end + 4;
        } else {
            pos = pos2;
            end = andctn;
            operandPos = andctn;
        }
    }
}
