package unnamed;

/**
 * Static helpers that rewrite formula token bytes in place.
 */
public class ByteUtil2 {

    /**
     * Walks the formula tokens in data between start and end and shifts the row and column
     * references they hold by rowShift and columnShift, clamping them to the grid limits.
     * A start of -1 reads the token length from the length prefix at the front of data.
     */
    public static void resizeInstructions(Workbook workbook, int index, int rowShift, int minRow, int column, int columnShift, int minColumn, byte[] data, int start, int end) {
        // Both branches edit data in place and stop at the first token number they do not list,
        // leaving later tokens unshifted. Callers must keep end within data; a token cut short
        // near the end reads past the array and throws ArrayIndexOutOfBoundsException.
        if (workbook.workbookSettings.usesLargeGrid()) {
            // Large grid: 4-byte length prefix, 4-byte rows, 14-bit columns.
            if (start == -1) {
                // The prefix counts only the token bytes after itself. For example, a prefix of 20
                // gives end 24, so the tokens are data[4..23].
                end = readInt(data, 0) + 4;
                start = 4;
            }
            // The labelled outer loop is there only so case 24 can restart the inner walk from a
            // new position. Every other path leaves through the return after the inner loop.
            scan: while (true) {
                int pos = start;
                while (pos < end) {
                    byte token = data[pos];
                    skip7: {
                        int size;
                        // Breaking to skip4, skip7 or skip13 advances pos by 4, 7 or 13 bytes with
                        // no edit. Breaking to ref, area, ref3d or area3d runs the shift code for
                        // that layout. Token numbers repeat in groups 32 apart (34/66/98,
                        // 36/68/100, 57/89/121 and so on) with the same size and handling.
                        skip4: switch (token) {
                            case 1:
                                if (rowShift != 0) {
                                    int offset = pos + 1;
                                    // The row is clamped to 0..1048575, the largest 20-bit value,
                                    // and minRow is not applied here. For example, 1048570 + 10
                                    // gives 1048575, and 3 - 5 gives 0.
                                    int row = readInt(data, offset) + rowShift;
                                    ByteUtils.writeIntAdjusted(data, offset, row < 0 ? 0 : row > 1048575 ? 1048575 : row, 0, true, false);
                                }
                                if (columnShift != 0) {
                                    int offset = pos + 5;
                                    ByteUtils.readUnsigned14(data, offset);
                                    ByteUtils.writeShortAdjusted(data, offset, column, 0, true, false);
                                }
                                // Token 1 is 7 bytes: the token, a 4-byte row at pos+1 and a
                                // 2-byte column at pos+5.
                                break skip7;
                            case 2:
                                break skip7;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                // Tokens 3 to 22 carry no operand bytes and take one byte each.
                                pos++;
                                continue;
                            case 23:
                                // The unsigned 16-bit count at pos+1 counts 2-byte units, plus 3
                                // bytes for the token and the count. For example, a count of 5
                                // spans 13 bytes.
                                size = (readUnsignedShort(data, pos + 1) & 0xffff) * 2 + 3;
                                pos += size;
                                continue;
                            case 24:
                                // Setting start and restarting the scan makes pos continue at
                                // pos+1, so a token 24 followed by anything other than 25 or 29
                                // advances just one byte.
                                start = pos + 1;
                                if (data[start] == 25) {
                                    pos += 14;
                                    continue;
                                }
                                if (data[start] == 29) {
                                    pos += 6;
                                    continue;
                                }
                                continue scan;
                            case 25:
                                {
                                    byte kind = data[pos + 1];
                                    if (kind != 1 && kind != 2 && kind == 4) {
                                        // The count at pos+2 is in 2-byte units, plus 6 fixed
                                        // bytes. For example, a count of 3 spans 12 bytes. Any
                                        // other kind falls through to the 4-byte skip.
                                        size = (readUnsignedShort(data, pos + 2) & 0xffff) * 2 + 6;
                                        pos += size;
                                        continue;
                                    }
                                    break;
                                }
                            default:
                                {
                                    ref: {
                                        skip13: {
                                            area: switch (token) {
                                                case 28:
                                                case 29:
                                                    pos += 2;
                                                    continue;
                                                case 30:
                                                case 33:
                                                case 41:
                                                    pos += 3;
                                                    continue;
                                                case 31:
                                                    pos += 9;
                                                    continue;
                                                case 32:
                                                    pos += 15;
                                                    continue;
                                                case 34:
                                                    break skip4;
                                                case 35:
                                                    pos += 5;
                                                    continue;
                                                case 36:
                                                    break ref;
                                                case 37:
                                                    break;
                                                case 38:
                                                case 39:
                                                case 40:
                                                case 42:
                                                case 44:
                                                    break skip7;
                                                case 43:
                                                case 45:
                                                    break skip13;
                                                default:
                                                    ref3d: {
                                                        area3d: switch (token) {
                                                            case 57:
                                                                break skip7;
                                                            case 58:
                                                                break ref3d;
                                                            case 59:
                                                                break;
                                                            case 60:
                                                                pos += 9;
                                                                continue;
                                                            case 61:
                                                                pos += 15;
                                                                continue;
                                                            default:
                                                                switch (token) {
                                                                    case 64:
                                                                        pos += 15;
                                                                        continue;
                                                                    case 65:
                                                                    case 73:
                                                                        pos += 3;
                                                                        continue;
                                                                    case 66:
                                                                        break skip4;
                                                                    case 67:
                                                                        pos += 5;
                                                                        continue;
                                                                    case 68:
                                                                        break ref;
                                                                    case 69:
                                                                        break area;
                                                                    case 70:
                                                                    case 71:
                                                                    case 72:
                                                                    case 74:
                                                                    case 76:
                                                                        break skip7;
                                                                    case 75:
                                                                    case 77:
                                                                        break skip13;
                                                                    default:
                                                                        switch (token) {
                                                                            case 89:
                                                                                break skip7;
                                                                            case 90:
                                                                                break ref3d;
                                                                            case 91:
                                                                                break area3d;
                                                                            case 92:
                                                                                pos += 9;
                                                                                continue;
                                                                            case 93:
                                                                                pos += 15;
                                                                                continue;
                                                                            default:
                                                                                switch (token) {
                                                                                    case 96:
                                                                                        pos += 15;
                                                                                        continue;
                                                                                    case 97:
                                                                                    case 105:
                                                                                        pos += 3;
                                                                                        continue;
                                                                                    case 98:
                                                                                        break skip4;
                                                                                    case 99:
                                                                                        pos += 5;
                                                                                        continue;
                                                                                    case 100:
                                                                                        break ref;
                                                                                    case 101:
                                                                                        break area;
                                                                                    case 102:
                                                                                    case 103:
                                                                                    case 104:
                                                                                    case 106:
                                                                                    case 108:
                                                                                        break skip7;
                                                                                    case 107:
                                                                                    case 109:
                                                                                        break skip13;
                                                                                    default:
                                                                                        switch (token) {
                                                                                            case 121:
                                                                                                break skip7;
                                                                                            case 122:
                                                                                                break ref3d;
                                                                                            case 123:
                                                                                                break area3d;
                                                                                            case 124:
                                                                                                pos += 9;
                                                                                                continue;
                                                                                            case 125:
                                                                                                pos += 15;
                                                                                                continue;
                                                                                            default:
                                                                                                // An unknown token size means the rest of the stream
                                                                                                // cannot be walked, so the whole call ends here.
                                                                                                return;
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                        // Starting at 16383, the largest 14-bit column,
                                                        // means a shifted last column above the limit keeps
                                                        // 16383. Only results from 0 to 16383 replace it.
                                                        int lastColumn = 16383;
                                                        if (rowShift != 0) {
                                                            // Area3d layout, 15 bytes: the token, two bytes at
                                                            // pos+1 left untouched, first row at pos+3, last row
                                                            // at pos+7, first column at pos+11 and last column
                                                            // at pos+13. Each column's high byte (pos+12,
                                                            // pos+14) carries the two flag bits that gate the
                                                            // row and column edits.
                                                            if (hasHighBit((byte) (data[pos + 12] & 0xff & 0xc0))) {
                                                                int offset = pos + 3;
                                                                int row = readInt(data, offset) + rowShift;
                                                                // Only when shifting up (rowShift < 0) is a row that
                                                                // lands below minRow pinned to minRow. For example,
                                                                // minRow 10, row 12 and shift -5 give 7, which
                                                                // becomes 10. The 0 and 1048575 clamps are checked
                                                                // first.
                                                                ByteUtils.writeIntAdjusted(data, offset,
                                                                        row > 1048575 ? 1048575
                                                                        : row < 0 ? 0
                                                                        : row < minRow & rowShift < 0
                                                                        ? minRow : row, 0, false, false);
                                                            }
                                                            if (hasHighBit((byte) (data[pos + 14] & 0xff & 0xc0))) {
                                                                int offset = pos + 7;
                                                                int row = readInt(data, offset) + rowShift;
                                                                ByteUtils.writeIntAdjusted(data, offset,
                                                                        row > 1048575 ? 1048575
                                                                        : row < 0 ? 0
                                                                        : row < minRow & rowShift < 0
                                                                        ? minRow : row, 0, false, false);
                                                            }
                                                        }
                                                        if (columnShift != 0) {
                                                            int flagsOffset = pos + 12;
                                                            // The masked flags are kept before the write because
                                                            // the 16-bit column write at pos+11 covers the flag
                                                            // byte at pos+12.
                                                            byte flags = (byte) (data[flagsOffset] & 0xff & 0xc0);
                                                            if (isBit6Set(flags)) {
                                                                int offset = pos + 11;
                                                                int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                                                if (col > 16383) {
                                                                    col = 16383;
                                                                } else if (col < 0) {
                                                                    col = 0;
                                                                }
                                                                // minColumn is applied only when shifting left, just
                                                                // as minRow is applied only when shifting up.
                                                                ByteUtils.writeShortAdjustedAlt(data, offset, col < minColumn && columnShift < 0 ? minColumn : col, 0, false,
                                                                        false);
                                                                // ORing back the saved top two bits puts the flags
                                                                // back after the column write, whatever that write
                                                                // left in them.
                                                                data[flagsOffset] |= flags;
                                                            }
                                                            int lastFlagsOffset = pos + 14;
                                                            byte lastFlags = (byte) (data[lastFlagsOffset] & 0xff & 0xc0);
                                                            if (isBit6Set(lastFlags)) {
                                                                int offset = pos + 13;
                                                                int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                                                if (col <= 16383) {
                                                                    if (col < 0) {
                                                                        lastColumn = 0;
                                                                    } else {
                                                                        lastColumn = col;
                                                                    }
                                                                }
                                                                // The same minColumn rule as the first column is
                                                                // applied to the clamped last column.
                                                                ByteUtils.writeShortAdjustedAlt(data, offset, lastColumn < minColumn && columnShift < 0 ? minColumn : lastColumn, 0, false,
                                                                        false);
                                                                data[lastFlagsOffset] |= lastFlags;
                                                            }
                                                        }
                                                        pos += 15;
                                                        continue;
                                                    }
                                                    // Ref3d layout, 9 bytes: the token, two untouched
                                                    // bytes, a 4-byte row at pos+3 and a 14-bit column
                                                    // at pos+7. The flag bits sit in the column's high
                                                    // byte at pos+8. There is no minRow or minColumn
                                                    // pinning in this layout.
                                                    if (rowShift != 0 && hasHighBit((byte) (data[pos + 8] & 0xff & 0xc0))) {
                                                        int offset = pos + 3;
                                                        int row = readInt(data, offset) + rowShift;
                                                        ByteUtils.writeIntAdjusted(data, offset, row > 1048575 ? 1048575 : row < 0 ? 0 : row, 0,
                                                                false, false);
                                                    }
                                                    if (columnShift != 0) {
                                                        int flagsOffset = pos + 8;
                                                        byte flags = (byte) (data[flagsOffset] & 0xff & 0xc0);
                                                        if (isBit6Set(flags)) {
                                                            int offset = pos + 7;
                                                            int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                                            ByteUtils.writeShortAdjustedAlt(data, offset, col > 16383 ? 16383 : col < 0 ? 0 : col, 0,
                                                                    false, false);
                                                            // This restores the flag bits that share the column
                                                            // word written at pos+7.
                                                            data[flagsOffset] |= flags;
                                                        }
                                                    }
                                                    pos += 9;
                                                    continue;
                                            }
                                            // Area layout, 13 bytes: first row at pos+1, last row
                                            // at pos+5, first column at pos+9 (flags in pos+10)
                                            // and last column at pos+11 (flags in pos+12). Values
                                            // are clamped to the grid limits; the token is never
                                            // renumbered.
                                            if (rowShift != 0) {
                                                if (hasHighBit(data[pos + 10])) {
                                                    int offset = pos + 1;
                                                    int row = readInt(data, offset) + rowShift;
                                                    ByteUtils.writeIntAdjusted(data, offset, row > 1048575 ? 1048575 : row < 0 ? 0 : row, 0,
                                                            false, false);
                                                }
                                                if (hasHighBit(data[pos + 12])) {
                                                    int offset = pos + 5;
                                                    int row = readInt(data, offset) + rowShift;
                                                    if (row > 1048575) {
                                                        row = 1048575;
                                                    } else if (row < 0) {
                                                        row = 0;
                                                    }
                                                    ByteUtils.writeIntAdjusted(data, offset, row, 0, false, false);
                                                }
                                            }
                                            if (columnShift != 0) {
                                                if (isBit6Set((byte) (data[pos + 10] & 0xff & 0xc0))) {
                                                    int offset = pos + 9;
                                                    int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                                    ByteUtils.writeShortAdjustedAlt(data, offset, col < 0 ? 0 : col > 16383 ? 16383 : col, 0, false,
                                                            false);
                                                }
                                                if (isBit6Set((byte) (data[pos + 12] & 0xff & 0xc0))) {
                                                    int offset = pos + 11;
                                                    int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                                    ByteUtils.writeShortAdjustedAlt(data, offset, col < 0 ? 0 : col > 16383 ? 16383 : col, 0, false,
                                                            false);
                                                }
                                            }
                                        }
                                        pos += 13;
                                        continue;
                                    }
                                    // Ref layout, 7 bytes: a 4-byte row at pos+1 and a 14-bit
                                    // column at pos+5, whose high byte at pos+6 holds the two flag
                                    // bits.
                                    int flagsOffset = pos + 6;
                                    byte flags = (byte) (data[flagsOffset] & 0xff & 0xc0);
                                    if (rowShift != 0 && hasHighBit(flags)) {
                                        int offset = pos + 1;
                                        int row = readInt(data, offset) + rowShift;
                                        if (row <= 1048575) {
                                            if (row < 0) {
                                                // A row shifted below 0 adds 6 to the token number
                                                // (36 to 42, 68 to 74, 100 to 106), which this table
                                                // treats as a plain 7-byte skip. The record length
                                                // stays the same, and the column step is not
                                                // reached.
                                                data[pos] = (byte) ((data[pos] & 0xff) + 6);
                                                break skip7;
                                            }
                                            ByteUtils.writeIntAdjusted(data, offset, row, 0, false, false);
                                        }
                                    }
                                    if (columnShift != 0 && isBit6Set(flags)) {
                                        int offset = pos + 5;
                                        int col = ByteUtils.readUnsigned14(data, offset) + columnShift;
                                        if (col < 0) {
                                            // A column shifted below 0 renumbers the token the
                                            // same way as a negative row and skips the flag
                                            // restore.
                                            data[pos] = (byte) ((data[pos] & 0xff) + 6);
                                            break skip7;
                                        }
                                        ByteUtils.writeShortAdjustedAlt(data, offset, col > 16383 ? 16383 : col, 0, false, false);
                                    }
                                    // The two flag bits read before the column write are put back
                                    // into the shared high byte.
                                    data[flagsOffset] |= flags;
                                    break skip7;
                                }
                        }
                        // This 4-byte skip is reached by tokens 34, 66 and 98, and by token 25
                        // with a kind other than 4.
                        pos += 4;
                        continue;
                    }
                    // This is the 7-byte advance shared by token 1, token 2, the listed skip7
                    // tokens and the ref layout.
                    pos += 7;
                }
                return;
            }
        }
        // Compact grid: 2-byte length prefix, 2-byte rows, 1-byte columns.
        if (start == -1) {
            // Example: a 2-byte prefix of 20 gives end 22, so the tokens are data[2..21].
            end = (readUnsignedShort(data, 0) & 0xffff) + 2;
            start = 2;
        }
        while (start < end) {
            byte token = data[start];
            skip5: {
                // Token 1 is handled after the switch and advances 5 bytes: a 2-byte row at
                // start+1 and a 1-byte column at start+3.
                if (token != 1) {
                    skip4: switch (token) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            // One-byte tokens, as in the large grid.
                            start++;
                            continue;
                        case 23:
                            {
                                // The size is count bytes, doubled when the flag at start+2 is
                                // nonzero, plus 3. For example, count 5 gives 8 bytes narrow or 13
                                // wide.
                                byte count = data[start + 1];
                                byte wide = data[start + 2];
                                int size = count & 0xff;
                                if (wide != 0) {
                                    size *= 2;
                                }
                                size += 3;
                                start += size & 0xffff;
                                continue;
                            }
                        case 24:
                            {
                                int next = start + 1;
                                if (data[next] == 25) {
                                    start += 14;
                                    continue;
                                }
                                if (data[next] == 29) {
                                    start += 6;
                                    continue;
                                }
                                // Unlike the other sizes here, an unmatched byte after 24 advances
                                // just one byte.
                                start = next;
                                continue;
                            }
                        case 25:
                            {
                                byte kind = data[start + 1];
                                // Any kind other than 4 falls through to the 4-byte skip.
                                if (kind != 1 && kind != 2 && kind == 4) {
                                    start = MathStringHelpers.computeMulAdd(readUnsignedShort(data, start + 2) & 0xffff, 2, 6, start);
                                    continue;
                                }
                                break;
                            }
                        default:
                            {
                                ref: {
                                    area: {
                                        // In this grid, skip4, skip5, skip7 and skip11 advance by
                                        // 4, 5, 7 and 11 bytes. Several tokens share a label
                                        // differently than in the large grid; for example, 43 and
                                        // 45 are 9 bytes here and 13 there.
                                        skip7: switch (token) {
                                            case 28:
                                            case 29:
                                                start += 2;
                                                continue;
                                            case 30:
                                            case 33:
                                            case 41:
                                                start += 3;
                                                continue;
                                            case 31:
                                            case 43:
                                            case 45:
                                                start += 9;
                                                continue;
                                            case 32:
                                                start += 8;
                                                continue;
                                            case 34:
                                                break skip4;
                                            case 35:
                                            case 42:
                                            case 44:
                                                break skip5;
                                            case 36:
                                                break ref;
                                            case 37:
                                                break area;
                                            case 38:
                                            case 39:
                                            case 40:
                                                break;
                                            default:
                                                ref3d: {
                                                    skip11: {
                                                        area3d: switch (token) {
                                                            case 57:
                                                            case 60:
                                                                break skip7;
                                                            case 58:
                                                                break ref3d;
                                                            case 59:
                                                                break;
                                                            case 61:
                                                                break skip11;
                                                            default:
                                                                switch (token) {
                                                                    case 64:
                                                                        start += 8;
                                                                        continue;
                                                                    case 65:
                                                                    case 73:
                                                                        start += 3;
                                                                        continue;
                                                                    case 66:
                                                                        break skip4;
                                                                    case 67:
                                                                    case 74:
                                                                    case 76:
                                                                        break skip5;
                                                                    case 68:
                                                                        break ref;
                                                                    case 69:
                                                                        break area;
                                                                    case 70:
                                                                    case 71:
                                                                    case 72:
                                                                        break skip7;
                                                                    case 75:
                                                                    case 77:
                                                                        start += 9;
                                                                        continue;
                                                                    default:
                                                                        switch (token) {
                                                                            case 89:
                                                                            case 92:
                                                                                break skip7;
                                                                            case 90:
                                                                                break ref3d;
                                                                            case 91:
                                                                                break area3d;
                                                                            case 93:
                                                                                break skip11;
                                                                            default:
                                                                                switch (token) {
                                                                                    case 96:
                                                                                        start += 8;
                                                                                        continue;
                                                                                    case 97:
                                                                                    case 105:
                                                                                        start += 3;
                                                                                        continue;
                                                                                    case 98:
                                                                                        break skip4;
                                                                                    case 99:
                                                                                    case 106:
                                                                                    case 108:
                                                                                        break skip5;
                                                                                    case 100:
                                                                                        break ref;
                                                                                    case 101:
                                                                                        break area;
                                                                                    case 102:
                                                                                    case 103:
                                                                                    case 104:
                                                                                        break skip7;
                                                                                    case 107:
                                                                                    case 109:
                                                                                        start += 9;
                                                                                        continue;
                                                                                    default:
                                                                                        switch (token) {
                                                                                            case 121:
                                                                                            case 124:
                                                                                                break skip7;
                                                                                            case 122:
                                                                                                break ref3d;
                                                                                            case 123:
                                                                                                break area3d;
                                                                                            case 125:
                                                                                                break skip11;
                                                                                            default:
                                                                                                // An unknown token stops the scan, leaving the rest
                                                                                                // unshifted.
                                                                                                return;
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                        // Area3d layout, 11 bytes: two untouched bytes,
                                                        // first row at start+3, last row at start+5, first
                                                        // column at start+7 (flags in start+8) and last
                                                        // column at start+9 (flags in start+10).
                                                        if (rowShift != 0) {
                                                            if (hasHighBit(data[start + 8])) {
                                                                int offset = start + 3;
                                                                int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                                                                if (row > 65535) {
                                                                    row = 65535;
                                                                } else if (row < 0) {
                                                                    row = 0;
                                                                } else if (row < minRow & rowShift < 0) {
                                                                    row = minRow;
                                                                }
                                                                System.arraycopy(intToBytes(row), 0, data, offset, 2);
                                                            }
                                                            if (hasHighBit(data[start + 10])) {
                                                                int offset = start + 5;
                                                                int row = readUnsignedShort(data, offset) & 0xffff;
                                                                // A last row of 65535 is never shifted and keeps
                                                                // that value.
                                                                if (row != 65535) {
                                                                    int shifted = row + rowShift;
                                                                    if (shifted > 65535) {
                                                                        shifted = 65535;
                                                                    }
                                                                    if (shifted < minRow & rowShift < 0) {
                                                                        shifted = minRow;
                                                                    }
                                                                    System.arraycopy(intToBytes(shifted), 0, data, offset, 2);
                                                                }
                                                            }
                                                        }
                                                        if (columnShift != 0) {
                                                            if (isBit6Set(data[start + 8])) {
                                                                int offset = start + 7;
                                                                int col = (data[offset] & 0xff) + columnShift;
                                                                if (col < 0) {
                                                                    // A first column below 0 adds 2 to the token (59 to
                                                                    // 61, 91 to 93, 123 to 125), which this table skips
                                                                    // as 11 bytes unedited. Breaking to skip11 leaves
                                                                    // the last column untouched.
                                                                    data[start] = (byte) ((data[start] & 0xff) + 2);
                                                                    break skip11;
                                                                }
                                                                if (col > 255) {
                                                                    col = 255;
                                                                }
                                                                data[offset] = (byte) col;
                                                            }
                                                            if (isBit6Set(data[start + 10])) {
                                                                int offset = start + 9;
                                                                int col = (data[offset] & 0xff) + columnShift;
                                                                if (col > 255) {
                                                                    col = 255;
                                                                }
                                                                // The last column is raised to at least minColumn
                                                                // after the 255 cap.
                                                                if (col < minColumn) {
                                                                    col = minColumn;
                                                                }
                                                                data[offset] = (byte) col;
                                                            }
                                                        }
                                                    }
                                                    start += 11;
                                                    continue;
                                                }
                                                // Ref3d layout, 7 bytes: two untouched bytes, a row
                                                // at start+3, a column at start+5 and a flag byte at
                                                // start+6.
                                                if (rowShift != 0 && hasHighBit(data[start + 6])) {
                                                    int offset = start + 3;
                                                    int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                                                    if (row > 65535) {
                                                        row = 65535;
                                                    } else if (row < 0) {
                                                        row = 0;
                                                    }
                                                    System.arraycopy(intToBytes(row), 0, data, offset, 2);
                                                }
                                                if (columnShift != 0 && isBit6Set(data[start + 6])) {
                                                    int offset = start + 5;
                                                    int col = (data[offset] & 0xff) + columnShift;
                                                    if (col < 0) {
                                                        // Adding 2 turns 58, 90 and 122 into 60, 92 and 124,
                                                        // which this table skips as 7 bytes. The break leads
                                                        // to the same 7-byte advance.
                                                        data[start] = (byte) ((data[start] & 0xff) + 2);
                                                        break;
                                                    }
                                                    if (col > 255) {
                                                        col = 255;
                                                    }
                                                    data[offset] = (byte) col;
                                                }
                                                break;
                                        }
                                        start += 7;
                                        continue;
                                    }
                                    // Area layout, 9 bytes: rows at start+1 and start+3, first
                                    // column at start+5 (flags in start+6) and last column at
                                    // start+7 (flags in start+8). Bit 0x80 gates the row, and bit
                                    // 0x40 gates the column.
                                    if (rowShift != 0) {
                                        if ((data[start + 6] & 0xff & 0x80) != 0) {
                                            int offset = start + 1;
                                            int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                                            if (row > 65535) {
                                                row = 65535;
                                            } else if (row < 0) {
                                                row = 0;
                                            }
                                            System.arraycopy(intToBytes(row), 0, data, offset, 2);
                                        }
                                        if ((data[start + 8] & 0xff & 0x80) != 0) {
                                            int offset = start + 3;
                                            int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                                            if (row > 65535) {
                                                row = 65535;
                                            }
                                            System.arraycopy(intToBytes(row), 0, data, offset, 2);
                                        }
                                    }
                                    if (columnShift != 0) {
                                        if ((data[start + 6] & 0xff & 0x40) != 0) {
                                            int offset = start + 5;
                                            int col = (data[offset] & 0xff) + columnShift;
                                            if (col < 0) {
                                                // Adding 6 turns 37, 69 and 101 into 43, 75 and 107,
                                                // which are unedited 9-byte tokens here. The last
                                                // column is not shifted.
                                                data[start] = (byte) ((data[start] & 0xff) + 6);
                                                start += 9;
                                                continue;
                                            }
                                            if (col > 255) {
                                                col = 255;
                                            }
                                            data[offset] = (byte) col;
                                        }
                                        if ((data[start + 8] & 0xff & 0x40) != 0) {
                                            int offset = start + 7;
                                            int col = (data[offset] & 0xff) + columnShift;
                                            if (col < 0) {
                                                col = 0;
                                            } else if (col > 255) {
                                                col = 255;
                                            }
                                            data[offset] = (byte) col;
                                        }
                                    }
                                    start += 9;
                                    continue;
                                }
                                // Ref layout, 5 bytes: a row at start+1, a column at start+3 and a
                                // flag byte at start+4.
                                byte flags = data[start + 4];
                                if (rowShift != 0 && (flags & 0xff & 0x80) != 0) {
                                    int offset = start + 1;
                                    int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                                    if (row <= 65535) {
                                        if (row < 0) {
                                            // Adding 6 turns 36, 68 and 100 into 42, 74 and 106,
                                            // which are 5-byte skip tokens here, so the record
                                            // length is kept.
                                            data[start] = (byte) ((data[start] & 0xff) + 6);
                                            break skip5;
                                        }
                                        System.arraycopy(intToBytes(row), 0, data, offset, 2);
                                    }
                                }
                                if (columnShift != 0 && (flags & 0xff & 0x40) != 0) {
                                    int offset = start + 3;
                                    int col = (data[offset] & 0xff) + columnShift;
                                    if (col < 0) {
                                        // A negative column renumbers the token the same way and
                                        // leaves the column byte as it was.
                                        data[start] = (byte) ((data[start] & 0xff) + 6);
                                    } else {
                                        if (col > 255) {
                                            col = 255;
                                        }
                                        data[offset] = (byte) col;
                                    }
                                }
                                break skip5;
                            }
                    }
                    start += 4;
                    continue;
                }
                // Token 1 clamps to 0..65535 rows and 0..255 columns, with no minRow or minColumn
                // pinning.
                if (rowShift != 0) {
                    int offset = start + 1;
                    int row = (readUnsignedShort(data, offset) & 0xffff) + rowShift;
                    if (row < 0) {
                        row = 0;
                    } else if (row > 65535) {
                        row = 65535;
                    }
                    System.arraycopy(intToBytes(row), 0, data, offset, 2);
                }
                if (columnShift != 0) {
                    int offset = start + 3;
                    int col = (data[offset] & 0xff) + columnShift;
                    if (col < 0) {
                        col = 0;
                    } else if (col > 255) {
                        col = 255;
                    }
                    data[offset] = (byte) col;
                }
            }
            // This 5-byte advance is shared by token 1, the skip5 tokens and the ref layout.
            start += 5;
        }
    }
}
