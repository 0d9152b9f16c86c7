package unnamed;

/**
 * Holds the in-place reference shifter for encoded token buffers, which works in either the wide
 * or the narrow layout depending on the workbook settings.
 */
public class ByteUtil2 {

    /**
     * Walks the encoded tokens in {@code code} from {@code indexA} up to {@code indexB} and shifts the
     * references they hold by {@code amount} where they lie at or beyond {@code offset}. A token whose
     * reference is pushed out of range is rewritten to another token type instead. An index of -1 starts
     * after the length header. Stops at the first unknown token.
     */
    public static void rewriteBytecodeOffsets(ClassInfo classInfo, boolean shouldApply, int offset, int amount, int base, int axis, int indexA, int indexB, byte[] code) {
        if (classInfo.workbook.workbookSettings.isArrayFormula()) {
            // wide layout: 4-byte length header, 14-bit references
            if (indexA == -1) {
                // With indexA == -1, both bounds come from the buffer. The 4-byte header holds the
                // token byte count, so a header of 20 gives the token range 4..23 and indexB 24.
                indexB = readInt(code, 0) + 4;
                indexA = 4;
            }

            while (indexA < indexB) {
                byte type = code[indexA];
                switch (type) {
                    case 1:
                    case 2:
                        if (shouldApply) {
                            int pos = indexA + 5;
                            int value = ByteUtils.readUnsigned14(code, pos);
                            // Values below offset stay put. Shifted values are capped at 1048575
                            // before writing instead of being rejected.
                            if (value >= offset) {
                                int shifted = value + amount;
                                ByteUtils.writeShortAdjusted(code, pos, shifted > 1048575 ? 1048575 : shifted, 0, false, false);
                            }
                        }
                        // Types 1 and 2 are 7 bytes long whether or not they were shifted.
                        indexA += 7;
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
                        indexA++;
                        break;
                    case 23:
                        // The length is read from the two bytes after the type, and the next index
                        // comes from linearStep on it.
                        indexA = MathStringHelpers.linearStep(readUnsignedShort(code, indexA + 1) & 0xffff, 2, 3, indexA);
                        break;
                    case 24: {
                        byte subType = code[indexA + 1];
                        // Only subtype 25 carries a table reference. Subtype 29 is 5 bytes, and
                        // any other subtype is just the type byte.
                        if (subType != 25) {
                            if (subType != 29) {
                                indexA += 1;
                            } else {
                                indexA += 5;
                            }
                            break;
                        }
                        int sheetRef = readUnsignedShort(code, indexA + 2) & 0xffff;
                        int flagsPos = indexA + 4;
                        readUnsignedShort(code, flagsPos);
                        int tableIdPos = indexA + 6;
                        int tableId = readInt(code, tableIdPos);
                        Workbook workbook = classInfo.workbook;
                        int sheetIndex = workbook.calcChain.resolveSheet(sheetRef, workbook.externSheets);
                        // The table token is rewritten only when it resolves to the sheet being
                        // processed. Tokens for other sheets are skipped, but they still advance
                        // 14 bytes.
                        if (sheetIndex >= 0 && sheetIndex <= classInfo.workbook.lastSheetIndex() && classInfo.sheetIndex == sheetIndex) {
                            TableInfo table = classInfo.workbook.getSheet(sheetIndex).getTables().findById(tableId);
                            if (table != null) {
                                int flagsHighPos = indexA + 5;
                                // Only tokens with both 0x30 bits clear are rewritten. Tokens
                                // already marked by the clamp branch below are left as they are.
                                if ((code[flagsHighPos] & 0xff & 0x30) == 0) {
                                    int columnMode = code[flagsPos] & 0xff & 3;
                                    if (columnMode != 0) {
                                        int firstColPos = indexA + 10;
                                        int firstCol = readUnsignedShort(code, firstColPos) & 0xffff;
                                        // A column index beyond the table's column list is left
                                        // untouched rather than being turned into an absolute
                                        // column.
                                        if (firstCol < table.columns.size()) {
                                            int start = firstCol + table.firstColumn;
                                            int lastCol;
                                            int end;
                                            // A second column is used only in mode 2 and only when
                                            // it lies within the table. Otherwise the range
                                            // collapses to the single start column.
                                            if (columnMode == 2 && (lastCol = readUnsignedShort(code, indexA + 12) & 0xffff) < table.columns.size()) {
                                                end = lastCol + table.firstColumn;
                                            } else {
                                                end = start;
                                            }
                                            int[] newStart = new int[]{start};
                                            int[] newEnd = new int[]{end};
                                            // A clamped result means the column pair was pushed
                                            // out of 0..16383, which triggers the marking branch
                                            // instead of a column rewrite.
                                            boolean clamped = FormulaFunctions.clampPair(offset, amount, newStart, newEnd, 16383);
                                            int shiftedStart = newStart[0];
                                            int shiftedEnd = newEnd[0];
                                            if (clamped) {
                                                // If the shifted column pair leaves the range, bits
                                                // 0x30 are set in the flags byte and all four
                                                // table-id bytes are set to 0xFF. Setting 0x30 also
                                                // means a later pass fails the check at the flags
                                                // byte and leaves this token alone.
                                                code[flagsHighPos] |= 0x30;
                                                code[tableIdPos] = -1;
                                                code[indexA + 7] = -1;
                                                code[indexA + 8] = -1;
                                                code[indexA + 9] = -1;
                                            } else {
                                                int[] tableStart = new int[]{table.firstColumn};
                                                int[] tableEnd = new int[]{table.lastColumn};
                                                FormulaFunctions.clampPair(offset, amount, tableStart, tableEnd, 16383);
                                                int shiftedTableStart = tableStart[0];
                                                // The stored columns are relative to the table's
                                                // first column, so both are re-based on the table
                                                // start after it is shifted too. For example, table
                                                // start 5 shifted to 8 with column 7 shifted to 10
                                                // stores 2.
                                                System.arraycopy(MathStringHelpers.encodeShortPair(shiftedStart - shiftedTableStart, 0, code, firstColPos, 2,
                                                        shiftedEnd - shiftedTableStart), 0, code, indexA + 12, 2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A table token is always 14 bytes in this layout, whether or not it was
                        // rewritten.
                        indexA += 14;
                        break;
                    }
                    case 25: {
                        byte subType = code[indexA + 1];
                        // In effect only subtype 4 reads an extra length at indexA+4 and skips
                        // past it. Every other subtype is a fixed 4 bytes.
                        if (subType != 1 && subType != 2 && subType == 4) {
                            indexA = (readUnsignedShort(code, indexA + 4) & 0xffff) + 4 + indexA;
                        } else {
                            indexA += 4;
                        }
                        break;
                    }
                    case 28:
                    case 29:
                        indexA += 2;
                        break;
                    case 30:
                    case 33:
                    case 41:
                    case 65:
                    case 73:
                    case 97:
                    case 105:
                        indexA += 3;
                        break;
                    case 31:
                        indexA += 9;
                        break;
                    case 32:
                    case 64:
                    case 96:
                        indexA += 15;
                        break;
                    case 34:
                    case 66:
                    case 98:
                        indexA += 4;
                        break;
                    case 35:
                    case 67:
                    case 99:
                        indexA += 5;
                        break;
                    case 36:
                    case 68:
                    case 100:
                        if (shouldApply) {
                            int pos = indexA + 5;
                            int[] result = new int[]{ByteUtils.readUnsigned14(code, pos)};
                            boolean clamped = FormulaFunctions.addWithLimit(offset, amount, result, 16383);
                            int shifted = result[0];
                            if (clamped) {
                                // When the shifted value falls outside 0..16383, the type byte is
                                // raised by 6. That turns 36/68/100 into 42/74/106, which are also
                                // 7 bytes long here, so the walk stays aligned and the old
                                // reference bytes are left in place.
                                code[indexA] = (byte) ((code[indexA] & 0xff) + 6);
                            } else {
                                ByteUtils.writeShortAdjusted(code, pos, shifted, 0, false, false);
                            }
                        }
                        indexA += 7;
                        break;
                    case 37:
                    case 69:
                    case 101:
                        if (shouldApply) {
                            int startPos = indexA + 9;
                            int start = ByteUtils.readUnsigned14(code, startPos);
                            int endPos = indexA + 11;
                            int end = ByteUtils.readUnsigned14(code, endPos);
                            // A pair spanning exactly 0..16383 is kept as is. Every other pair
                            // goes through clampPair.
                            if (start != 0 || end != 16383) {
                                int[] newStart = new int[]{start};
                                int[] newEnd = new int[]{end};
                                boolean clamped = FormulaFunctions.clampPair(offset, amount, newStart, newEnd, 16383);
                                int shiftedStart = newStart[0];
                                int shiftedEnd = newEnd[0];
                                if (clamped) {
                                    // Out of range, 37/69/101 become 43/75/107. Both families are
                                    // 13 bytes wide, so only the type byte changes and indexA +=
                                    // 13 below still lands on the next token.
                                    code[indexA] = (byte) ((code[indexA] & 0xff) + 6);
                                } else {
                                    ByteUtils.writeShortAdjusted(code, startPos, shiftedStart, offset, false, false);
                                    ByteUtils.writeShortAdjusted(code, endPos, shiftedEnd, offset, false, false);
                                }
                            }
                        }
                        indexA += 13;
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
                        indexA += 7;
                        break;
                    case 43:
                    case 75:
                    case 107:
                        indexA += 13;
                        break;
                    case 44:
                    case 76:
                    case 108:
                        if (shouldApply) {
                            int flagPos = indexA + 6;
                            // The bit from isBit6Set is passed on negated to writeShortAdjusted,
                            // together with axis. The value is read through readIndex with base,
                            // so shifting works on the decoded index.
                            boolean isRelative = isBit6Set(code[flagPos]);
                            int pos = indexA + 5;
                            int[] result = new int[]{ByteUtils.readIndex(code, pos, base, code[flagPos])};
                            boolean clamped = FormulaFunctions.addWithLimit(offset, amount, result, 16383);
                            int shifted = result[0];
                            if (clamped) {
                                // Lowering the type by 2 maps 44/76/108 onto 42/74/106. Each has
                                // the same 7-byte length, so no other byte of the token needs to
                                // move.
                                code[indexA] = (byte) ((code[indexA] & 0xff) - 2);
                            } else {
                                ByteUtils.writeShortAdjusted(code, pos, shifted, axis, !isRelative, true);
                            }
                        }
                        indexA += 7;
                        break;
                    case 45:
                    case 77:
                    case 109:
                        if (shouldApply) {
                            int firstFlagPos = indexA + 10;
                            boolean firstRelative = isBit6Set(code[firstFlagPos]);
                            int lastFlagPos = indexA + 12;
                            boolean lastRelative = isBit6Set(code[lastFlagPos]);
                            int firstPos = indexA + 9;
                            int first = ByteUtils.readIndex(code, firstPos, base, code[firstFlagPos]);
                            int lastPos = indexA + 11;
                            int last = ByteUtils.readIndex(code, lastPos, base, code[lastFlagPos]);
                            int[] newFirst = new int[]{first};
                            int[] newLast = new int[]{last};
                            boolean clamped = FormulaFunctions.clampPair(offset, amount, newFirst, newLast, 16383);
                            int shiftedFirst = newFirst[0];
                            int shiftedLast = newLast[0];
                            if (clamped) {
                                // Lowering the type by 2 maps 45/77/109 onto 43/75/107. Each has
                                // the same 13-byte length, so the token keeps its size and its old
                                // first/last bytes.
                                code[indexA] = (byte) ((code[indexA] & 0xff) - 2);
                            } else {
                                ByteUtils.writeShortAdjusted(code, firstPos, shiftedFirst, axis, !firstRelative, true);
                                ByteUtils.writeShortAdjusted(code, lastPos, shiftedLast, axis, !lastRelative, true);
                            }
                        }
                        indexA += 13;
                        break;
                    case 58:
                    case 90:
                    case 122: {
                        int sheetRef = readUnsignedShort(code, indexA + 1) & 0xffff;
                        // Sheet-qualified references are gated by isRewritable instead of
                        // shouldApply, so they can be rewritten even when shouldApply is false.
                        if (classInfo.workbook.calcChain.isRewritable(sheetRef, classInfo)) {
                            int pos = indexA + 7;
                            int[] result = new int[]{ByteUtils.readUnsigned14(code, pos)};
                            boolean clamped = FormulaFunctions.addWithLimit(offset, amount, result, 16383);
                            int shifted = result[0];
                            if (clamped) {
                                // Raising the type by 2 maps 58/90/122 onto 60/92/124. Both are 9
                                // bytes wide here, and the new types are only skipped, never
                                // shifted again.
                                code[indexA] = (byte) ((code[indexA] & 0xff) + 2);
                            } else {
                                ByteUtils.writeShortAdjusted(code, pos, shifted, 0, false, false);
                            }
                        }
                        indexA += 9;
                        break;
                    }
                    case 59:
                    case 91:
                    case 123: {
                        int sheetRef = readUnsignedShort(code, indexA + 1) & 0xffff;
                        if (classInfo.workbook.calcChain.isRewritable(sheetRef, classInfo)) {
                            int startPos = indexA + 11;
                            int startRow = ByteUtils.readUnsigned14(code, startPos);
                            int endPos = indexA + 13;
                            int endRow = ByteUtils.readUnsigned14(code, endPos);
                            // A row pair spanning exactly 0..16383 is not shifted.
                            if (startRow != 0 || endRow != 16383) {
                                int[] newStartRow = new int[]{startRow};
                                int[] newEndRow = new int[]{endRow};
                                boolean clamped = FormulaFunctions.clampPair(offset, amount, newStartRow, newEndRow, 16383);
                                startRow = newStartRow[0];
                                endRow = newEndRow[0];
                                if (clamped) {
                                    // Raising the type by 2 maps 59/91/123 onto 61/93/125. Both
                                    // are 15 bytes wide here, so the rewrite cannot shift any
                                    // later token.
                                    code[indexA] = (byte) ((code[indexA] & 0xff) + 2);
                                } else {
                                    ByteUtils.writeShortAdjusted(code, startPos, startRow, 0, false, false);
                                    ByteUtils.writeShortAdjusted(code, endPos, endRow, 0, false, false);
                                }
                            }
                        }
                        indexA += 15;
                        break;
                    }
                    case 60:
                    case 92:
                    case 124:
                        indexA += 9;
                        break;
                    case 61:
                    case 93:
                    case 125:
                        indexA += 15;
                        break;
                    // An unknown type ends the walk at once. Tokens after it are left unshifted,
                    // because their boundaries cannot be known.
                    default:
                        return;
                }
            }
        } else {
            // narrow layout: 2-byte length header, 8-bit references
            if (indexA == -1) {
                // The 2-byte header holds the token byte count. For example, a header of 10 gives
                // tokens at 2..11 and indexB 12.
                indexB = (readUnsignedShort(code, 0) & 0xffff) + 2;
                indexA = 2;
            }

            while (indexA < indexB) {
                byte type = code[indexA];
                switch (type) {
                    case 1:
                        if (shouldApply) {
                            int pos = indexA + 3;
                            int value = code[pos] & 0xff;
                            // Values below offset stay put, and the result is capped at 255 so it
                            // fits one byte. For example, with offset 4 and amount 3, the value 6
                            // becomes 9, while 254 becomes 255.
                            if (value >= offset) {
                                int shifted = value + amount;
                                if (shifted > 255) {
                                    shifted = 255;
                                }
                                code[pos] = (byte) shifted;
                            }
                        }
                        // Type 1 is 5 bytes in this layout. Type 2 has no case here and ends the
                        // walk.
                        indexA += 5;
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
                        indexA++;
                        break;
                    // The length byte counts characters, and the wide flag doubles it. For
                    // example, 5 characters with the flag set gives 10 + 3 header bytes, so a
                    // 13-byte token.
                    case 23: {
                        byte charCount = code[indexA + 1];
                        byte wideFlag = code[indexA + 2];
                        int length = charCount & 0xff;
                        if (wideFlag != 0) {
                            length *= 2;
                        }
                        length += 3;
                        indexA += length & 0xffff;
                        break;
                    }
                    case 24: {
                        int next = indexA + 1;
                        // This layout never rewrites table tokens. It only skips 14 bytes for
                        // subtype 25 and 6 for subtype 29.
                        if (code[next] == 25) {
                            indexA += 14;
                        } else if (code[next] == 29) {
                            indexA += 6;
                        } else {
                            indexA = next;
                        }
                        break;
                    }
                    case 25: {
                        byte subType = code[indexA + 1];
                        // As in the wide layout, only subtype 4 has a variable length. All other
                        // subtypes take 4 bytes.
                        if (subType != 1 && subType != 2 && subType == 4) {
                            indexA = (readUnsignedShort(code, indexA + 4) & 0xffff) + 4 + indexA;
                        } else {
                            indexA += 4;
                        }
                        break;
                    }
                    case 28:
                    case 29:
                        indexA += 2;
                        break;
                    case 30:
                    case 33:
                    case 41:
                    case 65:
                    case 73:
                    case 97:
                    case 105:
                        indexA += 3;
                        break;
                    // In this layout 43/75/107 share the 9-byte length of 31. That length is what
                    // lets the clamped 37 and 45 families be re-read as 43 safely.
                    case 31:
                    case 43:
                    case 75:
                    case 107:
                        indexA += 9;
                        break;
                    case 32:
                    case 64:
                    case 96:
                        indexA += 8;
                        break;
                    case 34:
                    case 66:
                    case 98:
                        indexA += 4;
                        break;
                    case 35:
                    // 42/74/106 are 5 bytes here, matching the 36 and 44 families they replace
                    // when clamped.
                    case 42:
                    case 67:
                    case 74:
                    case 99:
                    case 106:
                        indexA += 5;
                        break;
                    case 36:
                    case 68:
                    case 100:
                        if (shouldApply) {
                            int pos = indexA + 3;
                            int[] result = new int[]{code[pos] & 0xff};
                            boolean clamped = FormulaFunctions.addWithLimitFlag(offset, amount, result, 255);
                            int shifted = result[0];
                            if (clamped) {
                                // Same +6 remap as the wide layout. 36 and 42 are both 5 bytes in
                                // this layout.
                                code[indexA] = (byte) ((code[indexA] & 0xff) + 6);
                            } else {
                                code[pos] = (byte) shifted;
                            }
                        }
                        indexA += 5;
                        break;
                    case 37:
                    case 69:
                    case 101:
                        if (shouldApply) {
                            int startPos = indexA + 5;
                            int start = code[startPos] & 0xff;
                            int endPos = indexA + 7;
                            int end = code[endPos] & 0xff;
                            // A pair spanning exactly 0..255 is not shifted.
                            if (start != 0 || end != 255) {
                                int[] newStart = new int[]{start};
                                int[] newEnd = new int[]{end};
                                boolean clamped = FormulaFunctions.clampPairFlag(offset, amount, newStart, newEnd, 255);
                                int shiftedStart = newStart[0];
                                int shiftedEnd = newEnd[0];
                                if (clamped) {
                                    // Same +6 remap. 37 and 43 are both 9 bytes in this layout.
                                    code[indexA] = (byte) ((code[indexA] & 0xff) + 6);
                                } else {
                                    code[startPos] = (byte) shiftedStart;
                                    code[endPos] = (byte) shiftedEnd;
                                }
                            }
                        }
                        indexA += 9;
                        break;
                    case 38:
                    case 39:
                    case 40:
                    case 57:
                    // 60/92/124 are 7 bytes here, matching the 58 family they replace when
                    // clamped.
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
                        indexA += 7;
                        break;
                    case 44:
                    case 76:
                    case 108:
                        if (shouldApply) {
                            boolean isRelative = isBit6Set(code[indexA + 4]);
                            int pos = indexA + 3;
                            int value = code[pos] & 0xff;
                            // In relative mode the byte is a signed offset from base. Raw 127 and
                            // above maps to raw - 256, so 200 becomes -56 before base is added.
                            if (isRelative) {
                                if (value >= 127) {
                                    value -= 255;
                                    value--;
                                }
                                value += base;
                            }
                            int[] result = new int[]{value};
                            boolean clamped = FormulaFunctions.addWithLimitFlag(offset, amount, result, 255);
                            int shifted = result[0];
                            if (clamped) {
                                // Same -2 remap. 44 and 42 are both 5 bytes in this layout.
                                code[indexA] = (byte) ((code[indexA] & 0xff) - 2);
                            } else if (isRelative) {
                                // The relative result is re-encoded against axis. For example,
                                // axis 10 with a shifted value of 15 stores 5. Results at or below
                                // axis go through computeDiffSum instead.
                                if (shifted > axis) {
                                    code[pos] = (byte) (shifted - axis);
                                } else {
                                    code[pos] = (byte) MathStringHelpers.computeDiffSum(255, axis, shifted, 1);
                                }
                            } else {
                                code[pos] = (byte) shifted;
                            }
                        }
                        indexA += 5;
                        break;
                    case 45:
                    case 77:
                    case 109:
                        if (shouldApply) {
                            boolean firstRelative = isBit6Set(code[indexA + 6]);
                            boolean lastRelative = isBit6Set(code[indexA + 8]);
                            int firstPos = indexA + 5;
                            int first = code[firstPos] & 0xff;
                            // Each end decodes its own relative bit, so one end can be relative
                            // while the other is absolute.
                            if (firstRelative) {
                                int raw = code[firstPos] & 0xff;
                                if (raw >= 127) {
                                    raw -= 255;
                                    raw--;
                                }
                                first = raw + base;
                            }
                            int lastPos = indexA + 7;
                            int last = code[lastPos] & 0xff;
                            if (lastRelative) {
                                if (last >= 127) {
                                    last -= 255;
                                    last--;
                                }
                                last += base;
                            }
                            int[] newFirst = new int[]{first};
                            int[] newLast = new int[]{last};
                            boolean clamped = FormulaFunctions.clampPairFlag(offset, amount, newFirst, newLast, 255);
                            int shiftedFirst = newFirst[0];
                            int shiftedLast = newLast[0];
                            if (clamped) {
                                // Same -2 remap. 45 and 43 are both 9 bytes in this layout.
                                code[indexA] = (byte) ((code[indexA] & 0xff) - 2);
                            } else {
                                // Each end is re-encoded using only its own relative bit,
                                // mirroring the decoding above.
                                if (firstRelative) {
                                    if (shiftedFirst > axis) {
                                        code[firstPos] = (byte) (shiftedFirst - axis);
                                    } else {
                                        code[firstPos] = (byte) MathStringHelpers.computeDiffSum(255, axis, shiftedFirst, 1);
                                    }
                                } else {
                                    code[firstPos] = (byte) shiftedFirst;
                                }
                                if (lastRelative) {
                                    if (shiftedLast > axis) {
                                        code[lastPos] = (byte) (shiftedLast - axis);
                                    } else {
                                        code[lastPos] = (byte) MathStringHelpers.computeDiffSum(255, axis, shiftedLast, 1);
                                    }
                                } else {
                                    code[lastPos] = (byte) shiftedLast;
                                }
                            }
                        }
                        indexA += 9;
                        break;
                    case 58:
                    case 90:
                    case 122: {
                        int sheetRef = readUnsignedShort(code, indexA + 1) & 0xffff;
                        if (classInfo.workbook.calcChain.isRewritable(sheetRef, classInfo)) {
                            int pos = indexA + 5;
                            int[] result = new int[]{code[pos] & 0xff};
                            boolean clamped = FormulaFunctions.addWithLimitFlag(offset, amount, result, 255);
                            int shifted = result[0];
                            if (clamped) {
                                // Same +2 remap. 58 and 60 are both 7 bytes in this layout.
                                code[indexA] = (byte) ((code[indexA] & 0xff) + 2);
                            } else {
                                code[pos] = (byte) shifted;
                            }
                        }
                        indexA += 7;
                        break;
                    }
                    case 59:
                    case 91:
                    case 123: {
                        int sheetRef = readUnsignedShort(code, indexA + 1) & 0xffff;
                        if (classInfo.workbook.calcChain.isRewritable(sheetRef, classInfo)) {
                            int startPos = indexA + 7;
                            int start = code[startPos] & 0xff;
                            int endPos = indexA + 9;
                            int end = code[endPos] & 0xff;
                            // A pair spanning exactly 0..255 is not shifted.
                            if (start != 0 || end != 255) {
                                int[] newStart = new int[]{start};
                                int[] newEnd = new int[]{end};
                                boolean clamped = FormulaFunctions.clampPairFlag(offset, amount, newStart, newEnd, 255);
                                int shiftedStart = newStart[0];
                                int shiftedEnd = newEnd[0];
                                if (clamped) {
                                    // Same +2 remap. 59 and 61 are both 11 bytes in this layout.
                                    code[indexA] = (byte) ((code[indexA] & 0xff) + 2);
                                } else {
                                    code[startPos] = (byte) shiftedStart;
                                    code[endPos] = (byte) shiftedEnd;
                                }
                            }
                        }
                        indexA += 11;
                        break;
                    }
                    // 61/93/125 are 11 bytes here, matching the 59 family they replace when
                    // clamped.
                    case 61:
                    case 93:
                    case 125:
                        indexA += 11;
                        break;
                    // An unknown type ends the walk. The rest of the buffer is left as it was.
                    default:
                        return;
                }
            }
        }
    }

}
