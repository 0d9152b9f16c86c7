package unnamed;

import android.content.Context;

/**
 * Static helpers: one-time startup loading and in-place rewriting of a formula token stream when
 * references at or past a limit move by a delta.
 */
public class ByteUtil2 {

    /**
     * Stores the application context rather than the passed one, so the holder never keeps a
     * shorter-lived context alive; the holder is set before the tables and cache are loaded.
     */
    public static void initCaches(Context context) {
        ContextHolder.set(context.getApplicationContext());
        StartupTables.load();
        StartupCache.load();
    }

    /**
     * Walks tokens from startPos up to endPos, shifting each reference that is at or above
     * lowLimit by delta. Each tag has a fixed or self-described length, and the walk advances by
     * it. A wrong length misreads every later token. An unknown tag ends the walk, leaving the
     * rest of the stream unchanged. With adjust false, the walk only skips most tokens.
     */
    public static void rewriteBytecode(CellAddress address, boolean adjust, int lowLimit, int delta, int base, int offset,
            int startPos, int endPos, byte[] buffer) {
        // Token stream with 4-byte references, limit 1048575
        if (address.sheet.document.usesLargeGrid()) {
            // Whole buffer: 4-byte length prefix followed by the tokens
            if (startPos == -1) {
                int dataLength = readInt(buffer, 0);
                // Example: a prefix of 20 makes the tokens span offsets 4 to 24.
                startPos = 4;
                endPos = dataLength + startPos;
            }
            int index2 = startPos;
            while (index2 < endPos) {
                switch (buffer[index2]) {
                    case 1:
                    case 2:
                        if (adjust) {
                            int address2 = readInt(buffer, index2 + 1);
                            if (address2 >= lowLimit) {
                                // Only values at or above lowLimit move, and the result is capped
                                // rather than wrapped. Example: 1048570 plus 10 becomes 1048575.
                                int newRow = address2 + delta;
                                if (newRow > 1048575) {
                                    newRow = 1048575;
                                }
                                ByteUtils.writeIntAdjusted(buffer, index2 + 1, newRow, 0, false, false);
                            }
                        }
                        // This 7-byte advance holds whether or not the value was rewritten.
                        index2 += 7;
                        break;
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
                        index2++;
                        break;
                    case 23:
                        // The count is unsigned; each unit takes 2 bytes, plus a 3-byte header.
                        // Example: a count of 5 advances 13 bytes.
                        index2 += (readUnsignedShort(buffer, index2 + 1) & 65535) * 2 + 3;
                        break;
                    case 24:
                        // The length depends on the byte after the tag: 25 gives 14 bytes, 29
                        // gives 6, and anything else gives only the tag byte.
                        if (buffer[index2 + 1] == 25) {
                            index2 += 14;
                            break;
                        } else if (buffer[index2 + 1] == 29) {
                            index2 += 6;
                            break;
                        } else {
                            index2++;
                            break;
                        }
                    case 25:
                        switch (buffer[index2 + 1]) {
                            case 1:
                            case 2:
                                index2 += 4;
                                break;
                            case 3:
                            default:
                                index2 += 4;
                                break;
                            case 4:
                                // For sub-tag 4, the unsigned 16-bit value at offset 4 gives the
                                // extra length. Example: 10 advances 14 bytes.
                                index2 += (readUnsignedShort(buffer, index2 + 4) & 65535) + 4;
                                break;
                        }
                        break;
                    case 28:
                    case 29:
                        index2 += 2;
                        break;
                    case 30:
                    case 33:
                    case 41:
                    case 65:
                    case 73:
                    case 97:
                    case 105:
                        index2 += 3;
                        break;
                    case 34:
                    case 66:
                    case 98:
                        index2 += 4;
                        break;
                    case 35:
                    case 67:
                    case 99:
                        index2 += 5;
                        break;
                    case 38:
                    case 39:
                    case 40:
                    case 42:
                    case 57:
                    case 70:
                    case 71:
                    case 72:
                    case 74:
                    case 89:
                    case 102:
                    case 103:
                    case 104:
                    case 106:
                    case 121:
                        index2 += 7;
                        break;
                    case 31:
                    case 60:
                    case 92:
                    case 124:
                        index2 += 9;
                        break;
                    case 43:
                    case 75:
                    case 107:
                        index2 += 13;
                        break;
                    case 32:
                    case 61:
                    case 64:
                    case 93:
                    case 96:
                    case 125:
                        index2 += 15;
                        break;
                    case 36:
                    case 68:
                    case 100:
                        if (adjust) {
                            int ref = readInt(buffer, index2 + 1);
                            int[] output = {ref};
                            boolean overflow = FormulaFunctions.addWithLimit(lowLimit, delta, output, 1048575);
                            int ref2 = output[0];
                            if (overflow) {
                                // Overflow retags the token instead of writing the value. Tag plus
                                // 6 has the same length in this table (36 to 42, 68 to 74, 100 to
                                // 106, all 7 bytes), so later passes still step over it correctly.
                                buffer[index2] = (byte) ((buffer[index2] & 255) + 6);
                            } else {
                                ByteUtils.writeIntAdjusted(buffer, index2 + 1, ref2, 0, false, false);
                            }
                        }
                        index2 += 7;
                        break;
                    case 37:
                    case 69:
                    case 101:
                        if (adjust) {
                            int ref5 = readInt(buffer, index2 + 1);
                            int start = readInt(buffer, index2 + 5);
                            // A pair spanning 0 to the limit covers every position and is left as
                            // is. Clamping it would shrink the whole span.
                            if (ref5 != 0 || start != 1048575) {
                                int[] refs1 = {ref5};
                                int[] refs2 = {start};
                                boolean tooBig = FormulaFunctions.clampPair(lowLimit, delta, refs1, refs2, 1048575);
                                int ref6 = refs1[0];
                                int ref7 = refs2[0];
                                if (tooBig) {
                                    // Tag plus 6 again keeps the length: 37, 69 and 101 become 43,
                                    // 75 and 107, all 13 bytes.
                                    buffer[index2] = (byte) ((buffer[index2] & 255) + 6);
                                } else {
                                    ByteUtils.writeIntAdjusted(buffer, index2 + 1, ref6, 0, false, false);
                                    ByteUtils.writeIntAdjusted(buffer, index2 + 5, ref7, 0, false, false);
                                }
                            }
                        }
                        index2 += 13;
                        break;
                    case 44:
                    case 76:
                    case 108:
                        if (adjust) {
                            // The flag byte's high bit marks a value stored relative to base. It
                            // is rewritten in the same form, less offset, so the flag stays
                            // consistent with the stored value.
                            boolean startIsSmall = hasHighBit(buffer[index2 + 6]);
                            int ref8 = ByteUtils.readWrappedIndex(buffer, index2 + 1, base, buffer[index2 + 6]);
                            boolean isBase = ref8 == base;
                            int[] output3 = {ref8};
                            boolean overflow3 = FormulaFunctions.addWithLimit(lowLimit, delta, output3, 1048575);
                            int ref10 = output3[0];
                            if (overflow3) {
                                // When the reference equals base, overflow leaves the tag
                                // unchanged. Otherwise, tag minus 2 (44 to 42) keeps the 7-byte
                                // length.
                                if (!isBase) {
                                    buffer[index2] = (byte) ((buffer[index2] & 255) - 2);
                                }
                            } else {
                                ByteUtils.writeIntAdjusted(buffer, index2 + 1, ref10, offset, !startIsSmall, true);
                            }
                        }
                        index2 += 7;
                        break;
                    case 45:
                    case 77:
                    case 109:
                        if (adjust) {
                            boolean startIsSmall2 = hasHighBit(buffer[index2 + 10]);
                            boolean startIsSmall3 = hasHighBit(buffer[index2 + 12]);
                            int ref11 = ByteUtils.readWrappedIndex(buffer, index2 + 1, base, buffer[index2 + 10]);
                            int ref12 = ByteUtils.readWrappedIndex(buffer, index2 + 5, base, buffer[index2 + 12]);
                            int[] refs12 = {ref11};
                            int[] refs22 = {ref12};
                            boolean tooBig2 = FormulaFunctions.clampPair(lowLimit, delta, refs12, refs22, 1048575);
                            int ref13 = refs12[0];
                            int ref14 = refs22[0];
                            if (tooBig2) {
                                // Tag minus 2 maps 45, 77 and 109 onto 43, 75 and 107, which are
                                // the same 13 bytes long.
                                buffer[index2] = (byte) ((buffer[index2] & 255) - 2);
                            } else {
                                ByteUtils.writeIntAdjusted(buffer, index2 + 1, ref13, offset, !startIsSmall2, true);
                                ByteUtils.writeIntAdjusted(buffer, index2 + 5, ref14, offset, !startIsSmall3, true);
                            }
                        }
                        index2 += 13;
                        break;
                    case 58:
                    case 90:
                    case 122:
                        // Reference on another sheet: only adjusted when it points at this sheet
                        int sheetIndex = readUnsignedShort(buffer, index2 + 1) & 65535;
                        // Only tokens whose sheet index resolves to this address's sheet are
                        // shifted. Others are skipped at the same length.
                        if (address.sheet.externSheets.isSameSheet(sheetIndex, address)) {
                            int[] output4 = {readInt(buffer, index2 + 3)};
                            boolean overflow4 = FormulaFunctions.addWithLimit(lowLimit, delta, output4, 1048575);
                            int ref15 = output4[0];
                            if (overflow4) {
                                // Tag plus 2 maps 58 onto 60, both 9 bytes long, so the stream
                                // stays aligned.
                                buffer[index2] = (byte) ((buffer[index2] & 255) + 2);
                            } else {
                                ByteUtils.writeIntAdjusted(buffer, index2 + 3, ref15, 0, false, false);
                            }
                        }
                        index2 += 9;
                        break;
                    case 59:
                    case 91:
                    case 123:
                        int sheetIndex2 = readUnsignedShort(buffer, index2 + 1) & 65535;
                        if (address.sheet.externSheets.isSameSheet(sheetIndex2, address)) {
                            int first = readInt(buffer, index2 + 3);
                            int last = readInt(buffer, index2 + 7);
                            if (first != 0 || last != 1048575) {
                                int[] refs13 = {first};
                                int[] refs23 = {last};
                                boolean tooBig3 = FormulaFunctions.clampPair(lowLimit, delta, refs13, refs23, 1048575);
                                int ref16 = refs13[0];
                                int ref17 = refs23[0];
                                if (tooBig3) {
                                    // Tag plus 2 maps 59 onto 61, both 15 bytes long.
                                    buffer[index2] = (byte) ((buffer[index2] & 255) + 2);
                                } else {
                                    ByteUtils.writeIntAdjusted(buffer, index2 + 3, ref16, 0, false, false);
                                    ByteUtils.writeIntAdjusted(buffer, index2 + 7, ref17, 0, false, false);
                                }
                            }
                        }
                        index2 += 15;
                        break;
                    default:
                        return;
                }
            }
            return;
        }
        // Token stream with 2-byte references, limit 65535
        if (startPos == -1) {
            // A 2-byte length prefix here. Example: a prefix of 20 gives tokens at offsets 2 to
            // 22.
            int dataLength2 = readUnsignedShort(buffer, 0) & 65535;
            startPos = 2;
            endPos = dataLength2 + startPos;
        }
        int index5 = startPos;
        while (index5 < endPos) {
            switch (buffer[index5]) {
                case 1:
                    if (adjust) {
                        int ref15 = readUnsignedShort(buffer, index5 + 1) & 65535;
                        if (ref15 >= lowLimit) {
                            // Example: 65530 plus 10 is capped to 65535.
                            int newRow2 = ref15 + delta;
                            if (newRow2 > 65535) {
                                newRow2 = 65535;
                            }
                            System.arraycopy(intToBytes(newRow2), 0, buffer, index5 + 1, 2);
                        }
                    }
                    index5 += 5;
                    break;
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
                    index5++;
                    break;
                case 23:
                    // When the byte at offset 2 is 0, units take 1 byte each; otherwise they take
                    // 2. Example: a count of 5 advances 8 or 13 bytes.
                    index5 += buffer[index5 + 2] == 0 ? (buffer[index5 + 1] & 255) + 3
                            : ((buffer[index5 + 1] & 255) * 2) + 3;
                    break;
                case 24:
                    if (buffer[index5 + 1] == 25) {
                        index5 += 14;
                        break;
                    } else if (buffer[index5 + 1] == 29) {
                        index5 += 6;
                        break;
                    } else {
                        index5++;
                        break;
                    }
                case 25:
                    if (buffer[index5 + 1] == 1 || buffer[index5 + 1] == 2) {
                        index5 += 4;
                        break;
                    } else if (buffer[index5 + 1] == 4) {
                        index5 += (readUnsignedShort(buffer, index5 + 4) & 65535) + 4;
                        break;
                    } else {
                        index5 += 4;
                        break;
                    }
                case 28:
                case 29:
                    index5 += 2;
                    break;
                case 30:
                case 33:
                case 41:
                case 65:
                case 73:
                case 97:
                case 105:
                    index5 += 3;
                    break;
                case 34:
                case 66:
                case 98:
                    index5 += 4;
                    break;
                case 35:
                case 42:
                case 67:
                case 74:
                case 99:
                case 106:
                    index5 += 5;
                    break;
                case 38:
                case 39:
                case 40:
                case 57:
                case 60:
                case 70:
                case 71:
                case 72:
                case 89:
                case 92:
                case 102:
                case 103:
                case 104:
                case 121:
                case 124:
                    index5 += 7;
                    break;
                case 32:
                case 64:
                case 96:
                    index5 += 8;
                    break;
                case 31:
                case 43:
                case 75:
                case 107:
                    index5 += 9;
                    break;
                case 61:
                case 93:
                case 125:
                    index5 += 11;
                    break;
                case 45:
                case 77:
                case 109:
                    if (adjust) {
                        // The flag bytes at offsets 6 and 8 decide, per end, between a signed
                        // value relative to base and an absolute unsigned one.
                        boolean isShort1 = hasHighBit(buffer[index5 + 6]);
                        boolean isShort2 = hasHighBit(buffer[index5 + 8]);
                        int start3 = index5 + 1;
                        int ref16 = isShort1 ? readShort(buffer, start3) + base : readUnsignedShort(buffer, start3) & 65535;
                        int start4 = index5 + 3;
                        int ref17 = isShort2 ? readShort(buffer, start4) + base : readUnsignedShort(buffer, start4) & 65535;
                        int[] output4 = {ref16};
                        int[] output22 = {ref17};
                        boolean tooBig3 = FormulaFunctions.clampPairFlag(lowLimit, delta, output4, output22, 65535);
                        int ref18 = output4[0];
                        int ref19 = output22[0];
                        if (tooBig3) {
                            // Tag minus 2 maps 45 onto 43, both 9 bytes long in this table.
                            buffer[index5] = (byte) ((buffer[index5] & 255) - 2);
                        } else {
                            if (isShort1) {
                                // A relative end is stored back as a signed short minus offset,
                                // keeping its relative form.
                                System.arraycopy(shortToBytes((short) (ref18 - offset)), 0, buffer, start3, 2);
                            } else {
                                System.arraycopy(intToBytes(ref18), 0, buffer, start3, 2);
                            }
                            if (isShort2) {
                                System.arraycopy(shortToBytes((short) (ref19 - offset)), 0, buffer, start4, 2);
                            } else {
                                System.arraycopy(intToBytes(ref19), 0, buffer, start4, 2);
                            }
                        }
                    }
                    index5 += 9;
                    break;
                case 44:
                case 76:
                case 108:
                    if (adjust) {
                        boolean startIsShort = hasHighBit(buffer[index5 + 4]);
                        int ref20 = startIsShort ? readShort(buffer, index5 + 1) + base : readUnsignedShort(buffer, index5 + 1) & 65535;
                        boolean isBase2 = ref20 == base;
                        int[] output5 = {ref20};
                        boolean tooBig4 = FormulaFunctions.addWithLimitShort(lowLimit, delta, output5, 65535);
                        int ref21 = output5[0];
                        if (tooBig4) {
                            // When the reference equals base, overflow leaves the tag unchanged.
                            // Otherwise, 44 becomes 42, both 5 bytes long.
                            if (!isBase2) {
                                buffer[index5] = (byte) ((buffer[index5] & 255) - 2);
                            }
                        } else if (startIsShort) {
                            System.arraycopy(shortToBytes((short) (ref21 - offset)), 0, buffer, index5 + 1, 2);
                        } else {
                            System.arraycopy(intToBytes(ref21), 0, buffer, index5 + 1, 2);
                        }
                    }
                    index5 += 5;
                    break;
                case 37:
                case 69:
                case 101:
                    if (adjust) {
                        int ref22 = readUnsignedShort(buffer, index5 + 1) & 65535;
                        int ref23 = readUnsignedShort(buffer, index5 + 3) & 65535;
                        // A pair spanning 0 to 65535 covers everything and is left unchanged.
                        if (ref22 != 0 || ref23 != 65535) {
                            int[] output23 = {ref22};
                            int[] output32 = {ref23};
                            boolean tooBig5 = FormulaFunctions.clampPairFlag(lowLimit, delta, output23, output32, 65535);
                            int ref24 = output23[0];
                            int ref25 = output32[0];
                            if (tooBig5) {
                                // Tag plus 6 maps 37 onto 43, both 9 bytes long here.
                                buffer[index5] = (byte) ((buffer[index5] & 255) + 6);
                            } else {
                                ByteWriter.writePair(ref24, 0, buffer, index5 + 1, 2, ref25, 0, buffer, index5 + 3, 2);
                            }
                        }
                    }
                    index5 += 9;
                    break;
                case 36:
                case 68:
                case 100:
                    if (adjust) {
                        int[] output6 = {readUnsignedShort(buffer, index5 + 1) & 65535};
                        boolean tooBig6 = FormulaFunctions.addWithLimitShort(lowLimit, delta, output6, 65535);
                        int ref26 = output6[0];
                        if (tooBig6) {
                            // Tag plus 6 maps 36 onto 42, both 5 bytes long here.
                            buffer[index5] = (byte) ((buffer[index5] & 255) + 6);
                        } else {
                            System.arraycopy(intToBytes(ref26), 0, buffer, index5 + 1, 2);
                        }
                    }
                    index5 += 5;
                    break;
                case 58:
                case 90:
                case 122:
                    // Reference on another sheet: only adjusted when it points at this sheet
                    int sheetIndex3 = readUnsignedShort(buffer, index5 + 1) & 65535;
                    if (address.sheet.externSheets.isSameSheet(sheetIndex3, address)) {
                        int[] output7 = {readUnsignedShort(buffer, index5 + 3) & 65535};
                        boolean tooBig7 = FormulaFunctions.addWithLimitShort(lowLimit, delta, output7, 65535);
                        int ref27 = output7[0];
                        if (tooBig7) {
                            // Tag plus 2 maps 58 onto 60, both 7 bytes long here.
                            buffer[index5] = (byte) ((buffer[index5] & 255) + 2);
                        } else {
                            System.arraycopy(intToBytes(ref27), 0, buffer, index5 + 3, 2);
                        }
                    }
                    index5 += 7;
                    break;
                case 59:
                case 91:
                case 123:
                    int sheetIndex4 = readUnsignedShort(buffer, index5 + 1) & 65535;
                    if (address.sheet.externSheets.isSameSheet(sheetIndex4, address)) {
                        int ref28 = readUnsignedShort(buffer, index5 + 3) & 65535;
                        int ref29 = readUnsignedShort(buffer, index5 + 5) & 65535;
                        if (ref28 != 0 || ref29 != 65535) {
                            int[] output8 = {ref28};
                            int[] output33 = {ref29};
                            boolean tooBig8 = FormulaFunctions.clampPairFlag(lowLimit, delta, output8, output33, 65535);
                            int ref30 = output8[0];
                            int ref31 = output33[0];
                            if (tooBig8) {
                                // Tag plus 2 maps 59 onto 61, both 11 bytes long here.
                                buffer[index5] = (byte) ((buffer[index5] & 255) + 2);
                            } else {
                                ByteWriter.writePair(ref30, 0, buffer, index5 + 3, 2, ref31, 0, buffer, index5 + 5, 2);
                            }
                        }
                    }
                    index5 += 11;
                    break;
                default:
                    return;
            }
        }
    }
}
