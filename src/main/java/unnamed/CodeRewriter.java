/*
 * Re-encodes a byte-coded token stream into a more compact form, copying or shrinking each token
 * into a GrowableByteArray. rewriteCode walks the tokens by their first byte. For tokens that
 * carry a length-prefixed nested stream, it recurses and then back-patches that length.
 * Jump-bearing tokens add entries to a shared list, and adjustJumps rewrites their stored offsets
 * as later tokens shrink. Array and table data stored after the tokens in the same code array is
 * read through extraPos and re-encoded into extraBuffer, so extraPos must point at that data
 * before the first call. needsWideJump is raised as a side effect when certain 16-bit operands
 * reach 480.
 */
package unnamed;

import java.util.ArrayList;

public class CodeRewriter {
    /**
     * Created with capacity bufferSize the first time a token needs trailing data copied; stays
     * null if no such token appears.
     */
    public GrowableByteArray extraBuffer = null;
    /**
     * Read offset into the same code array passed to rewriteCode, pointing at trailing data rather
     * than at the token stream. It advances as array and table tokens consume their data and is
     * shared across recursive calls, so it must be set before rewriting starts.
     */
    public int extraPos = 0;
    public int bufferSize = 0;
    /**
     * Set once a tracked 16-bit operand is 480 or more, and never cleared by this class.
     */
    public boolean needsWideJump;
    /**
     * Handed to TableTokenExtras.getPtgSize to size the trailing data belonging to a table token.
     */
    public Workbook2 constantPool;

    public CodeRewriter(Workbook2 wb) {
        this.constantPool = wb;
    }

    // Each entry is {start, end, patch position, accumulated delta}. Tokens inside a jump add their delta;
    // once posq reaches the end, the shortened offset is written back and the entry is dropped.
    public static void adjustJumps(ArrayList list, int posq, int delta, GrowableByteArray out) {
        if(list.size() == 0) {
            return;
        } else {
            for(int index = 0; index < list.size(); index++) {
                int[] jmp = (int[])list.get(index);
                // Entries whose start lies after posq are left untouched, so a token only counts
                // toward jumps that have already begun.
                if(posq >= jmp[0]) {
                    if(posq >= jmp[1]) {
                        // Once posq reaches the end, the stored 16-bit offset becomes the original
                        // span minus the accumulated shrinkage. For example, start 10, end 30 and
                        // two tokens of delta 2 give 30 - 10 - 4 = 16. With no shrinkage the
                        // copied bytes already hold the right value, so nothing is written.
                        if(jmp[3] != 0) {
                            int val = jmp[1] - jmp[0] - jmp[3];
                            System.arraycopy(ByteUtil2.toShortBytes(val), 0, out.bytes, jmp[2], 2);
                        }

                        // Decrementing index keeps the loop from skipping the entry that slides
                        // into this slot.
                        list.remove(index--);
                    } else {
                        // The jump is still open, so this token's size reduction is added to it.
                        jmp[3] += delta;
                    }
                }
            }

        }
    }

    /**
     * Decides whether an area keeps its compact encoding. Callers in this class only reach it
     * after ruling out both the row span 0..1048575 and the column span 0..16383. For them it
     * reduces to rows up to 65535 and columns up to 255, so rows 5..70000 give false.
     */
    public static boolean fitsInSmallForm(int rowFirst, int colFirst, int rowLast, int colLast) {
        return rowFirst == 0 && rowLast == 1048575?(colFirst > 255 || colLast > 255):(colFirst == 0 && colLast == 16383?(rowFirst > 65535 || rowLast > 65535):(rowFirst <= 65535 && rowLast <= 65535 && colFirst <= 255 && colLast <= 255));
    }

    // Copies the tokens in code[posz..stop) into out, shrinking or replacing references that do not fit
    // the smaller form and collecting array data into extraBuffer. Returns the position after the last token.
    public final int rewriteCode(byte[] code, int posz, int stop, GrowableByteArray out, ArrayList list) {
        // posz can end past stop when the last token's length runs over it, and the caller
        // receives that position.
        while(posz < stop) {
            switch(code[posz]) {
                case 1:
                case 2: {
                    int row = ByteUtil2.readInt(code, posz + 1);
                    int colPos = posz + 5;
                    int col = ByteUtil2.readUnsignedShort(code, colPos);
                    // A fitting reference keeps its token byte, the first two bytes of the 4-byte
                    // row and the 2-byte column, turning 7 bytes into 5. Otherwise token 42 with
                    // four reserved bytes is emitted, which is also 5 bytes.
                    if(row <= 65535 && col <= 255) {
                        out.write(code, posz, 3);
                        out.write(code, colPos, 2);
                    } else {
                        out.writeByte((byte)42);
                        out.reserve(4);
                    }

                    posz += 7;
                    break;
                }
                case 23: {
                    int charCount = ByteUtil2.readShort(code, posz + 1) & '\uffff';
                    // Only the first byte of the 16-bit character count is copied, followed by a
                    // flag byte of 1, so the output is as long as the input. With 5 characters, 10
                    // bytes are copied and posz advances 13, masked to 16 bits.
                    out.writeByte(code[posz]);
                    out.writeByte(code[posz + 1]);
                    out.writeByte((byte)1);
                    int byteCount = charCount * 2;
                    out.write(code, posz + 3, byteCount);
                    posz += (byteCount + 3) & '\uffff';
                    break;
                }
                case 24: {
                    int nextPos = posz + 1;
                    // When the follower is 25, getPtgSize gives the size of the table token's
                    // trailing data. That many bytes at extraPos are moved into extraBuffer before
                    // the 14 token bytes are copied.
                    if(code[nextPos] == 25) {
                        int div = TableTokenExtras.getPtgSize(this.constantPool, code, posz, this.extraPos);
                        if(div != 0) {
                            if(this.extraBuffer == null) {
                                this.extraBuffer = new GrowableByteArray(this.bufferSize);
                            }

                            this.extraBuffer.write(code, this.extraPos, div);
                            this.extraPos += div;
                        }

                        out.write(code, posz, 14);
                        posz += 14;
                    } else if(code[nextPos] == 29) {
                        out.write(code, posz, 6);
                        posz += 6;
                    } else {
                        // For any other follower, only this byte is copied, and the loop treats
                        // the next byte as its own token.
                        out.writeByte(code[posz]);
                        posz = nextPos;
                    }
                    break;
                }
                case 25: {
                    byte attrType = code[posz + 1];
                    // Type 4 carries a table of 16-bit offsets. Each offset becomes a jump entry
                    // starting at tableStart, so later shrinking tokens adjust it.
                    if(attrType == 4) {
                        int tableStart = posz + 4;
                        int attrLength = (ByteUtil2.readShort(code, tableStart) & '\uffff') + 4;
                        out.write(code, posz, attrLength);
                        int offsetCount = ByteUtil2.readShort(code, posz + 2) & '\uffff';
                        for(int k = 0; k < offsetCount; k++) {
                            int[] jmp = new int[4];
                            jmp[0] = tableStart;
                            jmp[1] = (ByteUtil2.readShort(code, k * 2 + (posz + 6)) & '\uffff') + tableStart;
                            // Patch positions count back from the end of the copied bytes: with 3
                            // offsets, entry 0 lands at out.size - 6 and entry 2 at out.size - 2.
                            jmp[2] = out.size - (offsetCount - k) * 2;
                            list.add(jmp);
                            list.size();
                        }

                        posz += attrLength;
                    } else if(attrType == 2 || attrType == 8) {
                        out.write(code, posz, 4);
                        int jumpLength = ByteUtil2.readShort(code, posz + 2) & '\uffff';
                        posz += 4;
                        int[] jmp = new int[4];
                        jmp[0] = posz;
                        jmp[1] = jumpLength + posz;
                        jmp[2] = out.size - 2;
                        list.add(jmp);
                        list.size();
                    } else {
                        out.write(code, posz, 4);
                        posz += 4;
                    }
                    break;
                }
                case 28:
                case 29:
                    out.write(code, posz, 2);
                    posz += 2;
                    break;
                case 30:
                case 33:
                case 65:
                case 97: {
                    int jumpPos = ByteUtil2.readShort(code, posz + 1) & '\uffff';
                    // The flag is sticky: once set, later smaller values do not clear it.
                    if(!this.needsWideJump && jumpPos >= 480) {
                        this.needsWideJump = true;
                    }

                    out.write(code, posz, 3);
                    posz += 3;
                    break;
                }
                case 31:
                    out.write(code, posz, 9);
                    posz += 9;
                    break;
                case 32:
                case 64:
                case 96: {
                    // The token shrinks from 15 to 8 bytes, so open jumps are told of a 7-byte
                    // reduction before the copy.
                    adjustJumps(list, posz, 7, out);
                    out.write(code, posz, 8);
                    posz += 15;
                    if(this.extraBuffer == null) {
                        this.extraBuffer = new GrowableByteArray(this.bufferSize);
                    }

                    // Row and column counts are 4-byte values in the trailing data. They are
                    // stored minus one, columns as a single byte and rows as two bytes, so 3 rows
                    // by 2 columns writes 1 then 2.
                    int rowCount = ByteUtil2.readInt(code, this.extraPos);
                    int colCount = ByteUtil2.readInt(code, this.extraPos + 4);
                    this.extraPos += 8;
                    this.extraBuffer.writeByte((byte)(colCount - 1));
                    this.extraBuffer.write(ByteUtil2.toShortBytes(rowCount - 1), 0, 2);

                    // Values are walked row by row, each starting with a type byte at extraPos.
                    // Every handled type writes its own new type code into extraBuffer.
                    for(int row = 0; row < rowCount; ++row) {
                        for(int column = 0; column < colCount; ++column) {
                            int valuePos = this.extraPos;
                            switch(code[valuePos]) {
                                case 0:
                                    // Type 0 becomes type 1 followed by the same 8 bytes,
                                    // consuming 9.
                                    this.extraBuffer.writeByte((byte)1);
                                    this.extraBuffer.write(code, this.extraPos + 1, 8);
                                    this.extraPos += 9;
                                    break;
                                case 1:
                                    int length = ByteUtil2.readShort(code, valuePos + 1) & '\uffff';
                                    this.extraBuffer.writeByte((byte)2);
                                    // An empty string emits type 2 with two reserved bytes.
                                    // Otherwise the 16-bit length, a flag byte of 1 and length*2
                                    // bytes follow.
                                    if(length == 0) {
                                        this.extraBuffer.reserve(2);
                                    } else {
                                        this.extraBuffer.write(code, this.extraPos + 1, 2);
                                        this.extraBuffer.writeByte((byte)1);
                                        this.extraBuffer.write(code, this.extraPos + 3, length * 2);
                                    }

                                    this.extraPos = MathStringHelpers.computeMulAdd(length, 2, 3, this.extraPos);
                                    break;
                                case 2:
                                    // Type 2 becomes 4 with its one data byte and seven reserved
                                    // bytes, consuming 2 input bytes.
                                    this.extraBuffer.writeByte((byte)4);
                                    this.extraBuffer.writeByte(code[this.extraPos + 1]);
                                    this.extraBuffer.reserve(7);
                                    this.extraPos += 2;
                                    break;
                                case 4:
                                    // Type 4 becomes 16 with its first data byte and seven
                                    // reserved bytes. Five input bytes are consumed, so the other
                                    // three are not copied.
                                    this.extraBuffer.writeByte((byte)16);
                                    this.extraBuffer.writeByte(code[this.extraPos + 1]);
                                    this.extraBuffer.reserve(7);
                                    this.extraPos += 5;
                                    break;
                                default:
                                    // other value types leave the read position unchanged
                                    break;
                            }
                        }
                    }
                    break;
                }
                case 34:
                case 66:
                case 98: {
                    // Same sticky check as the 3-byte tokens, but here the operand sits one byte
                    // later.
                    int jumpPos = ByteUtil2.readShort(code, posz + 2) & '\uffff';
                    if(!this.needsWideJump && jumpPos >= 480) {
                        this.needsWideJump = true;
                    }

                    out.write(code, posz, 4);
                    posz += 4;
                    break;
                }
                case 35:
                case 67:
                case 99:
                    out.write(code, posz, 5);
                    posz += 5;
                    break;
                case 36:
                case 68:
                case 100: {
                    // Both branches turn 7 bytes into 5, hence the delta of 2. The fallback token
                    // code is this code plus 6, so 36 becomes 42.
                    adjustJumps(list, posz, 2, out);
                    int row = ByteUtil2.readInt(code, posz + 1);
                    int colPos = posz + 5;
                    int col = ByteUtil2.readUnsignedShort(code, colPos);
                    if(row <= 65535 && col <= 255) {
                        out.write(code, posz, 3);
                        out.write(code, colPos, 2);
                    } else {
                        out.writeByte((byte)((code[posz] & 255) + 6));
                        out.reserve(4);
                    }

                    posz += 7;
                    break;
                }
                case 37:
                case 69:
                case 101: {
                    // Every branch below turns 13 bytes into 9, hence the delta of 4.
                    adjustJumps(list, posz, 4, out);
                    int firstRow = ByteUtil2.readInt(code, posz + 1);
                    int lastRowPos = posz + 5;
                    int lastRow = ByteUtil2.readInt(code, lastRowPos);
                    int firstColPos = posz + 9;
                    int firstCol = ByteUtil2.readUnsignedShort(code, firstColPos);
                    int lastCol = ByteUtil2.readUnsignedShort(code, posz + 11);
                    // For the row span 0..1048575 together with the column span 0..16383, the byte
                    // at posz + 12 keeps only its top two bits (mask 192).
                    if(firstRow == 0 && lastRow == 1048575) {
                        if(firstCol == 0 && lastCol == 16383) {
                            out.write(code, posz, 3);
                            out.write(code, lastRowPos, 2);
                            out.write(code, firstColPos, 3);
                            out.writeByte((byte)(code[posz + 12] & 255 & 192));
                        } else if(firstCol <= 255 && lastCol <= 255) {
                            out.write(code, posz, 3);
                            out.write(code, lastRowPos, 2);
                            out.write(code, firstColPos, 4);
                        } else {
                            // The fallback is the token code plus 6 with eight reserved bytes,
                            // still 9 bytes in total.
                            out.writeByte((byte)((code[posz] & 255) + 6));
                            out.reserve(8);
                        }
                    } else if(firstCol == 0 && lastCol == 16383) {
                        if(firstRow <= 65535 && lastRow <= 65535) {
                            out.write(code, posz, 3);
                            out.write(code, lastRowPos, 2);
                            out.write(code, firstColPos, 3);
                            out.writeByte((byte)(code[posz + 12] & 255 & 192));
                        } else {
                            out.writeByte((byte)((code[posz] & 255) + 6));
                            out.reserve(8);
                        }
                    } else if(fitsInSmallForm(firstRow, firstCol, lastRow, lastCol)) {
                        out.write(code, posz, 3);
                        out.write(code, lastRowPos, 2);
                        out.write(code, firstColPos, 4);
                    } else {
                        out.writeByte((byte)((code[posz] & 255) + 6));
                        out.reserve(8);
                    }

                    posz += 13;
                    break;
                }
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104: {
                    // Nested tokens follow a 16-bit length. Two bytes are reserved, the nested
                    // range is rewritten recursively with the same jump list and extraPos, and the
                    // reserved bytes are then set to the rewritten length. If the nested tokens
                    // shrink from 14 to 10 bytes, 10 is stored.
                    out.write(code, posz, 5);
                    int shortForm1 = ByteUtil2.readShort(code, posz + 5) & '\uffff';
                    int bytesRemaining = out.size;
                    out.reserve(2);
                    int subStart = posz + 7;
                    posz = this.rewriteCode(code, subStart, subStart + shortForm1, out, list);
                    System.arraycopy(ByteUtil2.toShortBytes(out.size - bytesRemaining - 2), 0, out.bytes, bytesRemaining, 2);
                    break;
                }
                case 41:
                case 73:
                case 105: {
                    // Same nesting as above, but with a 1-byte header and the length at posz + 1.
                    out.writeByte(code[posz]);
                    int jumpPos2 = ByteUtil2.readShort(code, posz + 1) & '\uffff';
                    int shortForm = out.size;
                    out.reserve(2);
                    int subStart = posz + 3;
                    posz = this.rewriteCode(code, subStart, subStart + jumpPos2, out, list);
                    System.arraycopy(ByteUtil2.toShortBytes(out.size - shortForm - 2), 0, out.bytes, shortForm, 2);
                    break;
                }
                case 42:
                case 74:
                case 106:
                    // Keeps the token byte, two bytes at posz + 1 and two at posz + 5, so 7 bytes
                    // become 5.
                    adjustJumps(list, posz, 2, out);
                    out.write(code, posz, 3);
                    out.write(code, posz + 5, 2);
                    posz += 7;
                    break;
                case 43:
                case 75:
                case 107:
                    // Keeps 3 + 2 + 4 of the 13 bytes.
                    adjustJumps(list, posz, 4, out);
                    out.write(code, posz, 3);
                    out.write(code, posz + 5, 2);
                    out.write(code, posz + 9, 4);
                    posz += 13;
                    break;
                case 44:
                case 76:
                case 108:
                    // Keeps 5 of 7 bytes, with the last one masked to its top two bits.
                    adjustJumps(list, posz, 2, out);
                    out.write(code, posz, 3);
                    out.writeByte(code[posz + 5]);
                    out.writeByte((byte)(code[posz + 6] & 255 & 192));
                    posz += 7;
                    break;
                case 45:
                case 77:
                case 109:
                    // Keeps 9 of 13 bytes: the two single-byte pairs each have their second byte
                    // masked with 192.
                    adjustJumps(list, posz, 4, out);
                    out.write(code, posz, 3);
                    out.write(code, posz + 5, 2);
                    out.writeByte(code[posz + 9]);
                    out.writeByte((byte)(code[posz + 10] & 255 & 192));
                    out.writeByte(code[posz + 11]);
                    out.writeByte((byte)(code[posz + 12] & 255 & 192));
                    posz += 13;
                    break;
                case 57:
                case 89:
                case 121:
                    out.write(code, posz, 7);
                    posz += 7;
                    break;
                case 58:
                case 90:
                case 122: {
                    // Works like the 7-byte reference but with two extra bytes after the token
                    // code, which the fallback also copies. The fallback code is this code plus 2,
                    // and both branches write 7 of 9 bytes.
                    adjustJumps(list, posz, 2, out);
                    int row = ByteUtil2.readInt(code, posz + 3);
                    int colPos = posz + 7;
                    int col = ByteUtil2.readUnsignedShort(code, colPos);
                    if(row <= 65535 && col <= 255) {
                        out.write(code, posz, 5);
                        out.write(code, colPos, 2);
                    } else {
                        out.writeByte((byte)((code[posz] & 255) + 2));
                        out.write(code, posz + 1, 2);
                        out.reserve(4);
                    }

                    posz += 9;
                    break;
                }
                case 59:
                case 91:
                case 123: {
                    // Mirrors the 13-byte area case shifted by two bytes, so 15 bytes become 11.
                    // The fallback code is this code plus 2, with the two extra bytes copied.
                    adjustJumps(list, posz, 4, out);
                    int firstRow = ByteUtil2.readInt(code, posz + 3);
                    int lastRowPos = posz + 7;
                    int lastRow = ByteUtil2.readInt(code, lastRowPos);
                    int firstColPos = posz + 11;
                    int firstCol = ByteUtil2.readUnsignedShort(code, firstColPos);
                    int lastCol = ByteUtil2.readUnsignedShort(code, posz + 13);
                    if(firstRow == 0 && lastRow == 1048575) {
                        if(firstCol != 0 || lastCol != 16383) {
                            if(firstCol <= 255 && lastCol <= 255) {
                                out.write(code, posz, 5);
                                out.write(code, lastRowPos, 2);
                                out.write(code, firstColPos, 4);
                            } else {
                                out.writeByte((byte)((code[posz] & 255) + 2));
                                out.write(code, posz + 1, 2);
                                out.reserve(8);
                            }
                        } else {
                            out.write(code, posz, 5);
                            out.write(code, lastRowPos, 2);
                            out.write(code, firstColPos, 3);
                            out.writeByte((byte)(code[posz + 14] & 255 & 192));
                        }
                    } else if(firstCol != 0 || lastCol != 16383) {
                        if(!fitsInSmallForm(firstRow, firstCol, lastRow, lastCol)) {
                            out.writeByte((byte)((code[posz] & 255) + 2));
                            out.write(code, posz + 1, 2);
                            out.reserve(8);
                        } else {
                            out.write(code, posz, 5);
                            out.write(code, lastRowPos, 2);
                            out.write(code, firstColPos, 4);
                        }
                    } else if(firstRow > 65535 || lastRow > 65535) {
                        out.writeByte((byte)((code[posz] & 255) + 2));
                        out.write(code, posz + 1, 2);
                        out.reserve(8);
                    } else {
                        out.write(code, posz, 5);
                        out.write(code, lastRowPos, 2);
                        out.write(code, firstColPos, 3);
                        out.writeByte((byte)(code[posz + 14] & 255 & 192));
                    }

                    posz += 15;
                    break;
                }
                case 60:
                case 92:
                case 124:
                    // Keeps 7 of 9 bytes.
                    adjustJumps(list, posz, 2, out);
                    out.write(code, posz, 5);
                    out.write(code, posz + 7, 2);
                    posz += 9;
                    break;
                case 61:
                case 93:
                case 125:
                    // Keeps 11 of 15 bytes.
                    adjustJumps(list, posz, 4, out);
                    out.write(code, posz, 5);
                    out.write(code, posz + 7, 2);
                    out.write(code, posz + 11, 4);
                    posz += 15;
                    break;
                default:
                    // Unlisted codes are copied as one byte, and the bytes after them are then
                    // read as token codes in turn.
                    out.writeByte(code[posz]);
                    ++posz;
            }
        }

        return posz;
    }
}
