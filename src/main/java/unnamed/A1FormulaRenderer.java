/*
 * Turns binary formula tokens into formula text, all written into one shared buffer, out. The
 * operand helpers format cell references, areas, sheet names and array constants. appendFunction
 * then rewrites text that is already in out: it inserts ';' between pending arguments, puts the
 * function name at the first argument's start and closes with ')'. The caller's list sp records
 * where each pending argument begins in out, so calls must follow token order, with arguments
 * before the function that uses them. Only appendArrayConstant advances the field pos; the other
 * helpers read at the offset they are given.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Takes a Formula, and renders it to a String (Text).
 */
public class A1FormulaRenderer {
    /**
     * Renders binary formula data as text. Argument text is written into out first, and a function
     * token then wraps it. The sp lists record where each pending argument starts in out.
     */
    public int count;
    /**
     * Read cursor for appendArrayConstant, which advances it past everything it consumes. The
     * other methods take their own pos parameter, which hides this field.
     */
    public int pos;
    public boolean enabled = true;
    /**
     * Every offset stored in sp indexes into this buffer. Inserting text before a recorded offset
     * shifts what that offset should point to.
     */
    public StringBuilder out = new StringBuilder();
    /**
     * Read only by renderRef, for the extern sheet table in calcChain and for the sheet count.
     */
    public Workbook2 workbook;

    public A1FormulaRenderer(Workbook2 w) {
        this.workbook = w;
    }

    /**
     * Renders the sheet part of a 3d reference, or "#REF!" when the referenced sheet does not exist.
     */
    public final String renderRef(byte[] data, int pos, boolean[] haveError) {
        // haveError needs at least one element. It is cleared first so a reused array does not
        // keep an earlier error.
        haveError[0] = false;
        // Read unsigned so that values 0x8000 to 0xFFFF index the extern sheet table rather than
        // going negative.
        int wbIndex = ByteUtil2.readShort(data, pos) & 0xffff;
        // Only this entry's firstSheet is range-checked. The text comes from SheetNameFormatter,
        // which is passed the index and the workbook rather than the sheet number.
        int sheet = workbook.calcChain.get(wbIndex).firstSheet;
        // A negative sheet index and one at or past sheetCount both take the #REF! path, with
        // haveError[0] set.
        if (sheet >= 0 && sheet < workbook.sheetCount()) {
            return SheetNameFormatter.format(wbIndex, workbook, 0, null);
        }
        // The flag lets the caller tell this result from a sheet name, since both come back as
        // plain text.
        haveError[0] = true;
        return "#REF!";
    }

    /**
     * Appends an array constant like {1,2;3,4} starting at the current position.
     */
    public final void appendArrayConstant(byte[] data, ArrayList sp) {
        // The offset is pushed before the '{' so the whole constant, braces included, counts as
        // one argument entry for appendFunction.
        sp.add(Integer.valueOf(out.length()));
        out.append('{');
        // Three header bytes are needed. Otherwise the output is "{}" and pos is left where it
        // was.
        if (pos < 0 || pos + 3 > data.length) {
            out.append('}');
            return;
        }
        // layout: u8 (colCount-1), u16 (rowCount-1), then one typed entry per value
        int colCount = (data[pos] & 0xff) + 1;
        // pos moves past each header field as it is read, so after the header it points at the
        // first entry, 3 bytes past where it began.
        pos++;
        // Both counts are stored minus one. Header bytes 2 then 1,0 give 3 columns and 2 rows. The
        // ranges are 1 to 256 columns and 1 to 65536 rows.
        int rowCount = (ByteUtil2.readShort(data, pos) & 0xffff) + 1;
        pos += 2;
        // The label lets a truncated or unknown entry stop both loops at once. The closing '}' is
        // still appended, so output stays bracketed, for example "{1,2;3}" when data ends after
        // the third value.
        entries:
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                // at marks the entry's type byte. For typed values, pos moves past an entry only
                // after its length has been checked against data.
                int at = pos;
                // Empty entries skip 9 bytes without a length check, so this test is what ends the
                // loop when such a skip lands at or past the end; the closing '}' still follows.
                if (at >= data.length) {
                    break entries;
                }
                byte type = data[at];
                // The type is compared as a signed byte. All known codes are small positive
                // values, so any byte of 0x80 or above goes to default.
                switch (type) {
                case 0: // empty
                    // An empty entry takes 9 bytes and writes nothing, so it shows as a gap
                    // between separators, for example "{1,,3}".
                    pos = at + 9;
                    break;
                case 1: // float 64
                    // A float entry is 1 type byte plus 8 data bytes.
                    if (at + 9 > data.length) {
                        break entries;
                    }
                    // pos now points at the first data byte. readDouble reads the next 8, which
                    // the at+9 check above keeps inside data.
                    pos = at + 1;
                    // StringBuilder.append(double) uses Java's Double.toString form, so 2 prints
                    // as "2.0" and 1e20 as "1.0E20".
                    out.append(ByteUtil2.readDouble(data, pos));
                    pos += 8;
                    break;
                case 2: { // string
                    // The string header is type byte, u16 character count and option byte, 4 bytes
                    // in all. This check keeps the option byte read below inside the array.
                    if (at + 4 > data.length) {
                        break entries;
                    }
                    pos = at + 1;
                    // The count is read unsigned, so a string can hold up to 65535 characters,
                    // which is 131070 bytes as UTF-16.
                    int len = ByteUtil2.readShort(data, pos) & 0xffff;
                    // The opening quote is written before the length is looked at, so empty and
                    // non-empty strings are both quoted.
                    out.append("\"");
                    if (len != 0) {
                        Charset2 cs;
                        int start;
                        // An option byte of 0 means one byte per character. Any other value means
                        // UTF-16, two bytes per character.
                        if (data[pos + 2] == 0) {
                            // compressed
                            cs = Charset2.getLocal();
                            // Both encodings put the text at at+4, after the type byte, the two
                            // count bytes and the option byte; only the byte length differs.
                            start = pos + 3;
                        } else {
                            cs = Charset2.unicode();
                            start = pos + 3;
                            // len becomes a byte count here: 3 characters make 6 bytes.
                            len *= 2;
                        }
                        // This check covers the text itself, because the first one only covered
                        // the 4-byte header. A single-byte count of 5 needs bytes at+4 to at+8.
                        if (start + len > data.length) {
                            break entries;
                        }
                        String str = cs.decode(data, start, len);
                        // pos was at+1, so adding len+3 skips the length field, the option byte
                        // and the text. "ab" ends at at+6 single-byte and at at+8 as UTF-16.
                        pos += len + 3;
                        if (str != null && !"".equals(str)) {
                            // Doubling embedded quotes keeps the literal delimited: a"b renders as
                            // "a""b".
                            str = TextUtil.replace(str, "\"", "\"\"");
                        }
                        out.append(str);
                    } else {
                        // A zero-length string still carries its option byte, so 3 bytes are
                        // skipped and it renders as "".
                        pos += 3;
                    }
                    // Every string entry, empty or not, ends with the closing quote and then
                    // reaches the shared separator below.
                    out.append("\"");
                    break;
                }
                case 4: // bool
                    if (at + 2 > data.length) {
                        break entries;
                    }
                    // Only the byte value 1 renders TRUE. 0 and every other value render FALSE.
                    out.append(data[at + 1] == 1 ? "TRUE" : "FALSE");
                    // Bool and error entries write their own separator and then continue, skipping
                    // the shared separator at the bottom of the loop.
                    if (col != colCount - 1) {
                        out.append(',');
                    }
                    // pos still equals at in this case, so it lands on at+9, the same 9-byte
                    // stride as the other fixed-size entries.
                    pos += 9;
                    // continue skips only the shared ',' at the bottom of the inner loop; the ';'
                    // after the row still runs.
                    continue;
                case 16: // error type
                    if (at + 2 > data.length) {
                        break entries;
                    }
                    // The error code is the byte right after the type byte.
                    out.append(EvalError.errorName(data[at + 1]));
                    if (col != colCount - 1) {
                        out.append(',');
                    }
                    // As for bool, the 9-byte stride is not checked against data; the next
                    // iteration's at test ends the loop if it runs past the end.
                    pos += 9;
                    continue;
                default:
                    // An unknown type code has no known size, so the remaining entries cannot be
                    // located and parsing stops.
                    break entries;
                }
                // Columns are separated by ',' and rows by ';'. Two rows of two values render as
                // {1,2;3,4}.
                if (col != colCount - 1) {
                    out.append(',');
                }
            }
            // ',' goes only between columns and ';' only between rows, so one column of 3 rows
            // renders as {1;2;3} and one row of 3 columns as {1,2,3}.
            if (row != rowCount - 1) {
                out.append(';');
            }
        }
        out.append('}');
    }

    /**
     * Formats a single cell reference; relative parts are offset by pr/pc.
     */
    public final String formatArea(byte[] data, int pos, int pr, int pc) {
        // The layout is u16 row, u8 column, then a flag byte. Bit 0x80 set means the row is
        // relative and bit 0x40 set means the column is relative. A clear bit means absolute,
        // written with '$'.
        int rawRow = ByteUtil2.readShort(data, pos);
        byte rawCol = data[pos + 2];
        int row = rawRow & 0xffff;
        // With row 3 and pr 2, relRow is 5. Bit 0x80 below decides whether 5 or the stored 3 is
        // printed.
        int relRow = pr + row;
        // The row wraps modulo 65536. Row 65535 with pr 10 gives 65545-65536=9, so a stored 0xFFFF
        // acts as an offset of -1. One subtraction is enough only while pr+row stays below 131072.
        if (relRow > 65535) {
            relRow = relRow - 65535 - 1;
        }
        // rawCol is a signed byte, and the mask gives 0 to 255, so a stored 0x80 is column 128,
        // not -128.
        int col = rawCol & 0xff;
        int relCol = pc + col;
        // The column wraps modulo 256: column 254 with pc 5 gives 259-256=3.
        if (relCol > 255) {
            relCol -= 255;
            relCol--;
        }
        // Only bits 0x80 and 0x40 of this byte are tested; the other six bits do not change the
        // text.
        int flags = data[pos + 3] & 0xff;
        StringBuilder builder = new StringBuilder();
        // An absolute column keeps its stored value and gets '$'. A relative column prints the
        // offset value without '$'. The row follows the same rule below.
        if ((flags & 0x40) == 0) {
            builder.append('$');
            CellRefWriter.appendNumber(builder, col);
        } else {
            CellRefWriter.appendNumber(builder, relCol);
        }
        String rowText;
        if ((flags & 0x80) == 0) {
            builder.append('$');
            rowText = CellRefWriter.columnLetters(row);
        } else {
            rowText = CellRefWriter.columnLetters(relRow);
        }
        // The row's '$' is already in builder, so appending the row text last puts it right after
        // that '$'. When both parts are absolute the text is '$', column part, '$', row part.
        return ByteUtil2.toText(builder.append(rowText));
    }

    /**
     * Formats an area reference; whole columns and whole rows get a short form.
     * When normalIs3d is set, relative parts are offset by pr/pc.
     */
    public final String formatArea3d(byte[] data, int pos, int pr, int pc, boolean normalIs3d) {
        // The 8-byte layout is row1 u16 at +0, row2 u16 at +2, col1 at +4, flags1 at +5, col2 at
        // +6 and flags2 at +7. The flag bits mean the same as in formatArea.
        int row1 = ByteUtil2.readShort(data, pos);
        byte col1 = data[pos + 4];
        int relRow1 = (row1 & 0xffff) + pr;
        // The same wrap as formatArea: modulo 65536 for rows, then modulo 256 for columns below.
        if (relRow1 > 65535) {
            relRow1 = relRow1 - 65535 - 1;
        }
        // With col1 250 and pc 10, relCol1 is 260, which folds to 4.
        int relCol1 = (col1 & 0xff) + pc;
        if (relCol1 > 255) {
            relCol1 -= 255;
            relCol1--;
        }
        StringBuilder builder = new StringBuilder();
        // flags1 is an index into data, not the flag value itself.
        int flags1 = pos + 5;
        boolean rowAbs1;
        // The byte is masked before the bit test, so the test sees the byte's own bits whatever
        // its sign.
        if ((data[flags1] & 0xff & 0x80) != 0) {
            // Without normalIs3d a relative part keeps its stored value. Only the '$' is left off.
            if (normalIs3d) {
                row1 = relRow1;
            }
            rowAbs1 = false;
        } else {
            rowAbs1 = true;
        }
        boolean colAbs1;
        if ((data[flags1] & 0xff & 0x40) != 0) {
            if (normalIs3d) {
                // After the wrap relCol1 is 0 to 255, so the byte cast keeps it, and it is read
                // back with & 0xff.
                col1 = (byte) relCol1;
            }
            colAbs1 = false;
        } else {
            colAbs1 = true;
        }
        // The mask covers both sources of row1: the raw short and relRow1, which is already 0 to
        // 65535.
        int row = row1 & 0xffff;
        // This compares the first row, after any offset, with the raw last row 65535. It is tested
        // before the whole-row case, so an area spanning every row and column renders as columns,
        // "$A:.$IV" when both ends are absolute.
        if (row == 0 && (ByteUtil2.readShort(data, pos + 2) & 0xffff) == 65535) {
            // whole columns
            if (colAbs1) {
                builder.append("$");
            }
            // col1 is the stored column or, for a relative column with normalIs3d, the offset one.
            appendColumn(col1, builder);
            builder.append(':');
            // Every range form separates the endpoints with ":.".
            builder.append('.');
            // Only bit 0x40 of the second flag byte is read here, because a whole-column range
            // prints no row numbers.
            if ((data[pos + 7] & 0xff & 0x40) == 0) {
                builder.append("$");
            }
            appendColumn(data[pos + 6], builder);
        } else if (col1 == 0 && (data[pos + 6] & 0xff) == 255) {
            // whole rows
            if (rowAbs1) {
                builder.append("$");
            }
            // Rows print 1-based. Stored rows 0 and 9 give "$1:.$10" when both are absolute.
            builder.append(row + 1);
            builder.append(':');
            builder.append('.');
            // The second row's '$' depends only on bit 0x80 of the second flag byte. Its number is
            // the raw stored value plus one.
            if ((data[pos + 7] & 0xff & 0x80) == 0) {
                builder.append("$");
            }
            builder.append((ByteUtil2.readShort(data, pos + 2) & 0xffff) + 1);
        } else {
            // In the general case each endpoint is formatted with its own absolute flags.
            builder.append(CellRefWriter.formatRef(row, col1 & 0xff, !rowAbs1, !colAbs1));
            builder.append(':');
            builder.append('.');
            // The second endpoint is decoded only in this general case. The whole-column and
            // whole-row forms print its parts straight from data.
            int row2 = ByteUtil2.readShort(data, pos + 2);
            byte col2 = data[pos + 6];
            // The second endpoint is offset and wrapped exactly like the first.
            int relRow2 = (row2 & 0xffff) + pr;
            if (relRow2 > 65535) {
                relRow2 = relRow2 - 65535 - 1;
            }
            int relCol2 = (col2 & 0xff) + pc;
            if (relCol2 > 255) {
                relCol2 -= 255;
                relCol2--;
            }
            // flags2, like flags1, is an offset into data, and the byte at pos+7 is read again for
            // each bit test.
            int flags2 = pos + 7;
            boolean rowAbs2;
            if ((data[flags2] & 0xff & 0x80) != 0) {
                if (normalIs3d) {
                    row2 = relRow2;
                }
                rowAbs2 = false;
            } else {
                rowAbs2 = true;
            }
            // colAbs2 starts true and is cleared only when bit 0x40 is set. That matches the
            // if/else used for the other flags.
            boolean colAbs2 = true;
            if ((data[flags2] & 0xff & 0x40) != 0) {
                if (normalIs3d) {
                    col2 = (byte) relCol2;
                }
                colAbs2 = false;
            }
            // row2 is masked only here, because unlike row1 it has not passed through an earlier
            // mask. A relative row2 taken from relRow2 is already 0 to 65535.
            builder.append(CellRefWriter.formatRef(row2 & 0xffff, col2 & 0xff, !rowAbs2, !colAbs2));
        }
        // Every path above reaches this return with one pair of endpoints joined by ":.".
        return ByteUtil2.toText(builder);
    }

    /**
     * Appends the column letters (A..Z, AA..) of a zero based column index.
     */
    public final void appendColumn(byte cr, StringBuilder out) {
        // The byte is masked to 0..255, so at most two letters result. col/26 picks the leading
        // letter (1 is 'A') and col%26 the trailing one. 0 gives "A", 25 "Z", 26 "AA" and 255 "IV"
        // (9 is 'I', 21 is 'V').
        int col = cr & 0xff;
        // For a masked byte the quotient is 0 to 9, so first+64 stays within 'A' to 'I'.
        byte colharmond = (byte) (col / 26);
        byte colOffset = (byte) (col % 26);
        int first = colharmond & 0xff;
        char last;
        // A leading value of 0 means the column is below 26 and prints as a single letter.
        if (first > 0) {
            first += 64;
            // Both branches compute the same trailing letter. Only whether a leading letter is
            // written depends on first.
            last = (char) ((colOffset & 0xff) + 65);
            out.append((char) first);
        } else {
            last = (char) ((colOffset & 0xff) + 65);
        }
        // The trailing letter is always written, so every column gives at least one letter.
        out.append(last);
    }

    /**
     * Same layout and flag bits as formatArea, but nothing is offset: relative parts print their
     * stored values without '$'.
     */
    public final String formatCellRef(byte[] data, int pos) {
        int r = ByteUtil2.readShort(data, pos);
        byte c = data[pos + 2];
        int flags = data[pos + 3] & 0xff;
        boolean rowAbsolute = (flags & 0x80) == 0;
        boolean colAbsolute = (flags & 0x40) == 0;
        // Flags 0xC0 pass true for both relative arguments and 0x00 passes false for both. The row
        // is masked to 0 to 65535 and the column to 0 to 255.
        return CellRefWriter.formatRef(0xffff & r, c & 0xff, !rowAbsolute, !colAbsolute);
    }

    /**
     * Wraps the arguments already rendered into the output with the function of the given id.
     * sp holds the output positions where the arguments start.
     */
    public final void appendFunction(byte[] data, int pos, ArrayList sp) {
        // Function tokens follow their arguments, so every case wraps text already in out. sp
        // holds argument start offsets, with the last argument's entry last.
        int funcId = ByteUtil2.readShort(data, pos);
        switch (funcId) {
        case 2:
            // With one argument the name goes at that argument's start, and the shared ')' at the
            // end closes the call. "x" becomes "SIN(x)". The entry keeps its offset because the
            // call starts where its argument did.
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISNA(");
            break;
        case 3:
            // An insert at the top entry's offset moves none of the entries below it, which point
            // earlier in out. With out "A1" and sp [0], ISERROR( goes in at 0, and the closing ')'
            // gives ISERROR(A1).
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISERROR(");
            break;
        case 10:
            // A zero-argument function has no argument text. The current length is pushed as a new
            // entry so "NA()" counts as one argument of any enclosing call.
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            out.append("NA(");
            break;
        case 15:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "SIN(");
            break;
        case 16:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "COS(");
            break;
        case 17:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "TAN(");
            break;
        case 18:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ATAN(");
            break;
        case 19:
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            // PI and the other zero-argument cases push an entry before appending, so that entry
            // is where the name starts. With 5 characters already in out, the new entry is 5 and
            // the call fills offsets 5 onward.
            out.append("PI(");
            break;
        case 20:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "SQRT(");
            break;
        case 21:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "EXP(");
            break;
        case 22:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "LN(");
            break;
        case 23:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "LOG10(");
            break;
        case 24:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ABS(");
            break;
        case 25:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "INT(");
            break;
        case 26:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "SIGN(");
            break;
        case 27: {
            // With fewer pending arguments than the function takes, the return leaves out and sp
            // untouched and skips the closing ')'.
            if (sp.size() < 2) return;
            // sep is the top entry, which is where the second argument starts, and the ';' goes
            // there.
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            // insertAndGetOffset inserts that ';' and returns the offset where the name is placed.
            // With out "23" and sp [0,1], the ';' at 1 gives "2;3". When the returned offset is 0,
            // ROUND( goes in at 0 and the closing ')' gives ROUND(2;3).
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // When entries remain, the top one is set to the call's start, so the call counts as
            // one argument of any enclosing function. At size 0, sp stays empty.
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "ROUND(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            // The case uses break, not return, so the shared ')' is appended. The guard above is
            // its only exit that skips it.
            break;
        }
        case 30: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "REPT(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 31: {
            // The guard returns before any insert, so a short stack leaves out exactly as it was.
            if (sp.size() < 3) return;
            // Separators go in from the last argument backwards. An insert at a later offset never
            // moves an earlier one, so the remaining offsets stay valid. Going forwards, each
            // later offset would be one short per ';' already inserted.
            for (int c = 1; c < 3; c++) {
                // c takes 1 and then 2, so the third argument's start gets its ';' first and the
                // second argument's start after it.
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            // The name goes at the first argument's start, so the call text runs from there to the
            // end of out.
            int start = (Integer) sp.get(sp.size() - 3);
            // Here removeEntries alone updates sp, and no entry is reset to start afterwards.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "MID(", sp, 2), 2);
            break;
        }
        case 32:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "LEN(");
            break;
        case 33:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "VALUE(");
            break;
        case 34:
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            // TRUE and FALSE are written as calls, so the output reads TRUE() and FALSE() rather
            // than bare constants.
            out.append("TRUE(");
            break;
        case 35:
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            out.append("FALSE(");
            break;
        case 38:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "NOT(");
            break;
        case 39: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // MOD combines both forms: the ';' step of the two-argument cases, then the removal
            // step of the three-argument ones, and then the same top-entry reset.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "MOD(", sp, 2), 1);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 40: {
            if (sp.size() < 3) return;
            // With out "abc" and sp [0,1,2], the loop inserts at 2 and then at 1, giving "a;b;c".
            // The third entry back is 0, so DCOUNT( goes in at 0 and the result is DCOUNT(a;b;c).
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            // length is read after the inserts. The first argument's offset is smaller than both
            // insert points, so the inserts do not move it.
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            // insertAndGetSizeDiff inserts the name at length, and its result is the start index
            // given to removeEntries, with a count of 2 for the two separators.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DCOUNT(", sp, 3), 2);
            // The reset runs only when entries remain; an empty sp stays empty in this case.
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 41: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DSUM(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 42: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DAVERAGE(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 43: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            // start is read after both ';' inserts. That is sound because both went in at later
            // offsets than this entry.
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "DMIN(", sp, 2), 2);
            break;
        }
        case 44: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DMAX(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            } else {
                // If the removals empty the stack, the call's start is pushed back so the call
                // still counts as one argument.
                ByteUtil2.addIndex(sp, length);
            }
            break;
        }
        case 45: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DSTDEV(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 47: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DVAR(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 48: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "TEXT(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 63:
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            out.append("RAND(");
            break;
        case 65: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            // As in DMAX, the fallback below pushes length when the removals leave sp empty. The
            // other three-argument cases leave sp empty instead.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DATE(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            } else {
                ByteUtil2.addIndex(sp, length);
            }
            break;
        }
        case 66: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "TIME(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 67:
            // DAY, MONTH and YEAR, like HOUR, MINUTE and SECOND, each take one argument and use
            // the plain insert form.
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "DAY(");
            break;
        case 68:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "MONTH(");
            break;
        case 69:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "YEAR(");
            break;
        case 71:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "HOUR(");
            break;
        case 72:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "MINUTE(");
            break;
        case 73:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "SECOND(");
            break;
        case 74:
            MathStringHelpers.addBuilderLengthEntry(out, sp);
            out.append("NOW(");
            break;
        case 75:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "AREAS(");
            break;
        case 76:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ROWS(");
            break;
        case 77:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "COLUMNS(");
            break;
        case 83:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "TRANSPOSE(");
            break;
        case 97: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "ATAN2(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 98:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ASIN(");
            break;
        case 99:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ACOS(");
            break;
        case 105:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISREF(");
            break;
        case 111:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "CHAR(");
            break;
        case 112:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "LOWER(");
            break;
        case 113:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "UPPER(");
            break;
        case 114:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "PROPER(");
            break;
        case 117: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "EXACT(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 118:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "TRIM(");
            break;
        case 119: {
            // Four-argument cases need three separators. With out "abcd" and sp [0,1,2,3], the
            // inserts at 3, 2 and 1 give "a;b;c;d", and REPLACE( goes in at the fourth entry back,
            // 0.
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 4);
            // removeEntries is asked for 3 entries here, against 2 in the three-argument cases:
            // one for each separator inserted.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "REPLACE(", sp, 3), 3);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 121:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "CODE(");
            break;
        case 127:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISTEXT(");
            break;
        case 128:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISNUMBER(");
            break;
        case 129:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISBLANK(");
            break;
        case 130:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "T(");
            break;
        case 131:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "N(");
            break;
        case 140:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "DATEVALUE(");
            break;
        case 141:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "TIMEVALUE(");
            break;
        case 142: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "SLN(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 143: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 4);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "SYD(", sp, 3), 3);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 163:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "MDETERM(");
            break;
        case 164:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "MINVERSE(");
            break;
        case 165: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "MMULT(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 184:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "FACT(");
            break;
        case 189: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DPRODUCT(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 190:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISNONTEXT(");
            break;
        case 195: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DSTDEVP(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 196: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DVARP(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 198:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ISLOGICAL(");
            break;
        case 199: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DCOUNTA(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 212: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "ROUNDUP(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 213: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "ROUNDDOWN(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 214:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ASC(");
            break;
        case 215:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "WIDECHAR(");
            break;
        case 221: {
            // The length is taken before appending, so the new entry points at the 'T' of
            // "TODAY(".
            int length = out.length();
            out.append("TODAY(");
            ByteUtil2.addIndex(sp, length);
            break;
        }
        case 229:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "SINH(");
            break;
        case 230:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "COSH(");
            break;
        case 231:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "TANH(");
            break;
        case 232:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ASINH(");
            break;
        case 233:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ACOSH(");
            break;
        case 234:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ATANH(");
            break;
        case 235: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "DGET(", sp, 3), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 252: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // FREQUENCY inserts its name directly instead of through insertRemoveAndGetSize, then
            // pops the top entry.
            out.insert(start, "FREQUENCY(");
            // Popping the top leaves the first argument's entry on top. When start is that
            // argument's offset, that entry now marks where FREQUENCY( begins.
            sp.remove(sp.size() - 1);
            break;
        }
        case 273: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 4);
            // BINOMDIST follows the four-argument form: three ';' inserts, the name at the fourth
            // entry back, three entries removed, then the top entry reset to the call's start.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "BINOMDIST(", sp, 3), 3);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 274: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "CHIDIST(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 275: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "CHIINV(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 276: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "COMBIN(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 277: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "CONFIDENCE(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 278: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "CRITBINOM(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 279:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "EVEN(");
            break;
        case 280: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            // EXPONDIST reads sp directly with sp.get(sp.size() - c) and leaves the whole sp
            // update to removeEntries.
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "EXPONDIST(", sp, 2), 2);
            break;
        }
        case 281: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "FDIST(", sp, 2), 2);
            break;
        }
        case 282: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "FINV(", sp, 2), 2);
            break;
        }
        case 283:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "FISHER(");
            break;
        case 284:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "FISHERINV(");
            break;
        case 285: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // FLOOR, CEILING, FTEST, INTERCEPT, LARGE and POWER all use this insert-then-pop form
            // for two arguments.
            out.insert(start, "FLOOR(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 286: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 4);
            // GAMMADIST is the four-argument form with direct sp reads: the name goes at the
            // fourth entry back and three entries are removed.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "GAMMADIST(", sp, 3), 3);
            break;
        }
        case 287: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "GAMMAINV(", sp, 2), 2);
            break;
        }
        case 288: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            out.insert(start, "CEILING(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 289: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 4);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "HYPGEOMDIST(", sp, 3), 3);
            break;
        }
        case 290: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "LOGNORMDIST(", sp, 2), 2);
            break;
        }
        case 291: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "LOGINV(", sp, 2), 2);
            break;
        }
        case 292: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "NEGBINOMDIST(", sp, 2), 2);
            break;
        }
        case 293: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) sp.get(sp.size() - c);
                out.insert(sep, ';');
            }
            int start = (Integer) sp.get(sp.size() - 4);
            // With out "wxyz" and sp [0,1,2,3], the three inserts and the name give
            // NORMDIST(w;x;y;z) once the closing ')' is appended.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, start, "NORMDIST(", sp, 3), 3);
            break;
        }
        case 294:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "NORMSDIST(");
            break;
        case 295: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "NORMINV(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 296:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "NORMSINV(");
            break;
        case 297: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "STANDARDIZE(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 298:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "ODD(");
            break;
        case 299: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "PERMUT(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 300: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "POISSON(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 301: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "TDIST(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 302: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 4);
            // The guard returns unless four entries are pending, so every index up to the fourth
            // entry back exists.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "WEIBULL(", sp, 3), 3);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 303: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "SUMXMY2(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 304: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "SUMX2MY2(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 305: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "SUMX2PY2(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 306: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "CHITEST(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 307: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "CORREL(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 308: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "COVAR(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 309: {
            if (sp.size() < 3) return;
            for (int c = 1; c < 3; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 3);
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "FORECAST(", sp, 2), 2);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 310: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            out.insert(start, "FTEST(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 311: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            out.insert(start, "INTERCEPT(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 312: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "PEARSON(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 313: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "RSQ(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 314: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "STEYX(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 315: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "SLOPE(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 316: {
            if (sp.size() < 4) return;
            for (int c = 1; c < 4; c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            int length = (Integer) MathStringHelpers.getListItemMinus(sp, 4);
            // TTEST takes four arguments and, like REPLACE, removes three entries, one for each
            // separator.
            ByteUtil2.removeEntries(sp, MathStringHelpers.insertAndGetSizeDiff(out, length, "TTEST(", sp, 3), 3);
            if (sp.size() > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 325: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            out.insert(start, "LARGE(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 326: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "SMALL(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 327: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "QUARTILE(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 328: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "PERCENTILE(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 331: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "TRIMMEAN(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 332: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "TINV(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 337: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int start = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // With out "23" and sp [0,1], the ';' goes in at 1 and POWER( at the returned offset,
            // and the pop leaves sp [0].
            out.insert(start, "POWER(");
            sp.remove(sp.size() - 1);
            break;
        }
        case 342:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "RADIANS(");
            break;
        case 343:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "DEGREES(");
            break;
        case 346: {
            if (sp.size() < 2) return;
            int sep = (Integer) MathStringHelpers.getListItemMinus(sp, 1);
            int length = (Integer) MathUtils.insertAndGetOffset(out, sep, ';', sp, 2);
            // COUNTIF is the last two-argument case in the table. Any function id not listed
            // reaches the default lookup.
            if (MathStringHelpers.insertRemoveAndGetSize(out, length, "COUNTIF(", sp, 1) > 0) {
                sp.set(sp.size() - 1, length);
            }
            break;
        }
        case 347:
            out.insert((Integer) MathStringHelpers.getListItemMinus(sp, 1), "COUNTBLANK(");
            break;
        default: {
            // any other function: look up its name and argument count
            BuiltinFunctionInfo info = BuiltinFunctionInfo.lookup(funcId & 0xffff);
            if (info == null) {
                // For an unknown id nothing is written, not even the closing ')'.
                return;
            }
            // argCount is treated as an unsigned byte, 0 to 255.
            if (sp.size() < (info.argCount & 0xff)) {
                return;
            }
            // The backward order is the same as in the fixed-arity cases. With out "xyz" and sp
            // [0,1,2], ';' goes in at 2 and then at 1, giving "x;y;z".
            for (int c = 1; c < (info.argCount & 0xff); c++) {
                int sep = (Integer) MathStringHelpers.getListItemMinus(sp, c);
                out.insert(sep, ';');
            }
            // The name is inserted at the first argument's offset. Continuing the example, out
            // becomes "F(x;y;z" and ')' follows at the end.
            int start = (Integer) sp.get(sp.size() - (info.argCount & 0xff));
            out.insert(start, info.name + "(");
            // A one-argument function has no separators and keeps its single entry, so only the
            // top-entry reset below applies to it.
            if ((info.argCount & 0xff) > 1) {
                int size = sp.size();
                int argCount = info.argCount & 0xff;
                // This removes argCount-1 entries starting just after the first argument's entry.
                // With size 3 and argCount 3 that is index 1, count 2, which leaves sp as [0].
                ByteUtil2.removeEntries(sp, size - argCount + 1, argCount - 1);
            }
            if (sp.size() > 0) {
                // The last entry becomes the call's start, so the whole call reads as a single
                // argument of whatever encloses it.
                sp.set(sp.size() - 1, start);
            }
            break;
        }
        }
        // Every path that does not return closes the call here. Zero-argument functions end up as
        // "NAME()".
        out.append(")");
    }
}
