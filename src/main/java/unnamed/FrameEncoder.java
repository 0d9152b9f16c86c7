/*
 * Turns a tree of CodeNode tokens into a byte array in two passes. computeSize walks the tree
 * first: it chooses each token's class, rewrites some token bytes, sets memory-token headers and
 * returns the exact byte count. writeNode then writes the same tree into a buffer of that size,
 * writing children before their own token bytes and adding jump records for the IF and CHOOSE
 * functions. encode drives both passes and frames the result with an optional length prefix and
 * the pending chunks. The two passes must agree byte for byte, because encode allocates exactly
 * what computeSize reports.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Serializes a CodeNode tree into its binary token form.
 */
public abstract class FrameEncoder {

    // Function names that need extra records when written (indexOf gives 0, 1, 2)
    public static final StringIndex SPECIAL_FUNCTIONS = new StringIndex("INDEX", "IF", "CHOOSE");

    public Workbook2 owner;
    /**
     * Bit flags. 0x20 asks encode to prefix one 4-byte record and is cleared once that record is
     * written; 0x10, 1 and 2 are set or read by the accessors below.
     */
    public byte flags;
    public int minCount;
    public int maxCount;
    public int kind;
    public ArrayList pendingChunks; // List<byte[]> appended after the payload
    public int pendingSize = 0;     // total byte size of pendingChunks

    public FrameEncoder(Workbook2 owner) {
        this.owner = owner;
        pendingSize = 0;
        pendingChunks = new ArrayList<>();
    }

    /**
     * Computes the encoded size of the node tree. On the way it moves function
     * tokens to their array form and sets the class byte of memory tokens.
     */
    public int computeSize(CodeNode node, int tokenClass, int mode, boolean forceArray, boolean parentHasOperator) {
        // node.bytes is read again after getArgumentClasses, and the code below uses whatever
        // value is present at that point. A node that already had bytes takes the second branch
        // instead, passing plain class 64 or 96 to its children.
        byte[] bytes = node.bytes;
        int total = 0;
        boolean hasOperator;
        if (bytes == null) {
            int[] argumentClasses = getArgumentClasses(node, tokenClass, mode);
            byte[] tokenBytes = node.bytes;
            // A first byte of 15, 16 or 17 marks an operator token. The flag is passed to children
            // as parentHasOperator and decides whether a type 2 node gets a memory header.
            if (tokenBytes != null) {
                switch (tokenBytes[0]) {
                    case 15:
                    case 16:
                    case 17:
                        hasOperator = true;
                        break;
                    default:
                        hasOperator = false;
                        break;
                }
            } else {
                hasOperator = false;
            }
            // In array mode a token in 65..73 or 90..93 moves up by 32, so 65 (0x41) becomes 97
            // (0x61). A request for class 96 leaves the token unchanged.
            if (tokenClass != 96 && forceArray) {
                byte token = node.bytes[0];
                if ((token >= 65 && token <= 73) || (token >= 90 && token <= 93)) {
                    node.bytes[0] = (byte) ((node.bytes[0] & 0xff) + 32);
                }
            }
            if (node.type != 0) {
                ArrayList children = node.children;
                if (children != null && children.size() > 0) {
                    total = 0;
                    for (int index = 0; index < node.children.size(); index++) {
                        CodeNode child = (CodeNode) node.children.get(index);
                        int childClass;
                        // Argument classes are taken by position, and the last one repeats for any
                        // extra argument: with classes {32, 64} the third child gets 64. With no
                        // classes, every child gets 32.
                        if (argumentClasses != null && argumentClasses.length != 0) {
                            if (index >= argumentClasses.length) {
                                childClass = argumentClasses[argumentClasses.length - 1];
                            } else {
                                childClass = argumentClasses[index];
                            }
                        } else {
                            childClass = 32;
                        }
                        boolean childForceArray;
                        // Outside array mode, mode 0 forces array form only for class-96
                        // arguments, modes 1 and 2 also force it for class 32, and any other mode
                        // never forces it.
                        if (!forceArray) {
                            if (mode == 0) {
                                childForceArray = childClass == 96;
                            } else if (mode == 1 || mode == 2) {
                                childForceArray = childClass == 96 || childClass == 32;
                            } else {
                                childForceArray = forceArray;
                            }
                        } else if (childClass == 64 && node.type == 3) {
                            if (SPECIAL_FUNCTIONS.indexOf(node.name) != 0) {
                                childForceArray = forceArray;
                                childClass = 96;
                            } else {
                                childForceArray = false;
                            }
                        } else {
                            childForceArray = forceArray;
                        }
                        total += computeSize(child, childClass, mode, childForceArray, hasOperator);
                    }
                }
            }
        } else {
            // Nodes with preset bytes never count as operators, so their children never get memory
            // headers.
            int childClass = forceArray ? 96 : 64;
            total = 0;
            for (int index = 0; node.children != null && index < node.children.size(); index++) {
                total += computeSize((CodeNode) node.children.get(index), childClass, mode, forceArray, false);
            }
            hasOperator = false;
        }
        // This is the node's own bytes plus all children's sizes, before adding any records that
        // writeNode writes around them.
        int size = total + node.bytes.length;
        int type = node.type;
        if (type == 2) {
            // A memory header is added only at the outermost operator level. It takes 3 bytes,
            // plus 4 more unless the memory type is 9, matching the header writeNode writes when
            // memToken is 32 or more.
            if (hasOperator && !parentHasOperator) {
                size += 3;
                int memType = node.getMemTokenType();
                if (memType != 9) {
                    size += 4;
                }
                int memToken;
                // The class goes into the token as bits 0x20, 0x40 or 0x60; for example, memory
                // type 9 with class 64 gives memToken 0x49 and a 3-byte header. With any other
                // tokenClass outside array mode, the method returns before memToken is set.
                if (!forceArray) {
                    if (tokenClass == 32) {
                        memToken = memType | 0x20;
                    } else if (tokenClass == 64) {
                        memToken = memType | 0x40;
                    } else if (tokenClass == 96) {
                        memToken = memType | 0x60;
                    } else {
                        return size;
                    }
                } else {
                    memToken = memType | 0x60;
                }
                node.memToken = memToken;
            }
        } else if (type == 3) {
            // IF adds 4 bytes per argument, so a three-argument IF adds 12. CHOOSE adds a 4-byte
            // skip record per option plus tableSize, which must cover the 4-byte record after the
            // index argument and the 2-byte offset table (one entry per option plus one for the
            // end). Other functions add nothing.
            int function = SPECIAL_FUNCTIONS.indexOf(node.name);
            int extra;
            if (function == 1) {
                extra = node.children.size() * 4;
            } else if (function == 2) {
                int tableSize = BinaryHelpers.scaledSizePlus(node.children, 2, 4);
                extra = (node.children.size() - 1) * 4 + tableSize;
            } else {
                return size;
            }
            size += extra;
        } else if (type == 5) {
            size += 4;
        }
        return size;
    }

    /**
     * Writes the node tree into {@code out} starting at {@code offset} and
     * returns the position after the last written byte.
     */
    public int writeNode(CodeNode node, byte[] out, int offset) {
        // Each branch writes at offset and returns the next free position. Callers chain these
        // results, so each child starts where the previous one ended.
        int type = node.type;
        int length;
        if (type != 0) {
            // Type 5 writes its own bytes first, then its children, then a trailer. The trailer is
            // 98 when the first byte is 99 and 66 otherwise, then the argument count (children
            // plus one, or 1 with no children), then -1; the fourth trailer byte is left
            // unwritten.
            if (type == 5) {
                byte[] bytes = node.bytes;
                System.arraycopy(bytes, 0, out, offset, bytes.length);
                int position = offset + node.bytes.length;
                ArrayList children = node.children;
                if (children != null && children.size() > 0) {
                    for (int index = 0; index < node.children.size(); index++) {
                        position = writeNode((CodeNode) node.children.get(index), out, position);
                    }
                }
                if (node.bytes[0] == 99) {
                    out[position] = 98;
                } else {
                    out[position] = 66;
                }
                ArrayList arguments = node.children;
                if (arguments == null) {
                    out[position + 1] = 1;
                } else {
                    out[position + 1] = (byte) (arguments.size() + 1);
                }
                out[position + 2] = -1;
                return position + 4;
            }
            // Types other than 0, 2, 3 and 5 write their children before their own bytes.
            if (type != 2) {
                if (type != 3) {
                    ArrayList children = node.children;
                    if (children != null && children.size() > 0) {
                        for (int index = 0; index < node.children.size(); index++) {
                            offset = writeNode((CodeNode) node.children.get(index), out, offset);
                        }
                    }
                    byte[] bytes = node.bytes;
                    System.arraycopy(bytes, 0, out, offset, bytes.length);
                    length = node.bytes.length;
                } else {
                    ArrayList children = node.children;
                    if (children != null && children.size() > 0) {
                        int function = SPECIAL_FUNCTIONS.indexOf(node.name);
                        if (function == 1) {
                            // IF: a record after each branch, jump distances patched in afterwards
                            int jumpPosition = 0;
                            // jumpPosition holds the end of the last record whose 2-byte distance
                            // field, the record's last two bytes, is still to be filled.
                            for (int index = 0; index < node.children.size(); index++) {
                                offset = writeNode((CodeNode) node.children.get(index), out, offset);
                                // Trace with a 5-byte condition, a 3-byte true branch and a 2-byte
                                // false branch, starting at offset 0. The first record is at 5..8
                                // and jumpPosition becomes 9. The true branch fills 9..11, its
                                // record is 12..15, and bytes 7..8 get 16 - 9 = 7. The false
                                // branch fills 16..17, its record is 18..21, and bytes 14..15 get
                                // 22 - 16 + 3 = 9.
                                if (index == 0) {
                                    out[offset] = 25;
                                    out[offset + 1] = 2;
                                    offset += 4;
                                } else if (index == 1) {
                                    out[offset] = 25;
                                    out[offset + 1] = 8;
                                    // With only two arguments, the second record gets 3 and 0 in
                                    // its last two bytes and only the first record is patched.
                                    if (node.children.size() <= 2) {
                                        out[offset + 2] = 3;
                                        out[offset + 3] = 0;
                                        offset += 4;
                                        System.arraycopy(ByteUtil2.toShortBytes(offset - jumpPosition), 0, out, jumpPosition - 2, 2);
                                        continue;
                                    }
                                    offset += 4;
                                    byte[] jump = ByteUtil2.toShortBytes(offset - jumpPosition);
                                    // Stepping back 2 bytes points at the first record's distance
                                    // field; the loop's last statement then moves jumpPosition to
                                    // the end of this record.
                                    jumpPosition -= 2;
                                    System.arraycopy(jump, 0, out, jumpPosition, 2);
                                } else if (index == 2) {
                                    out[offset] = 25;
                                    out[offset + 1] = 8;
                                    out[offset + 2] = 3;
                                    out[offset + 3] = 0;
                                    offset += 4;
                                    System.arraycopy(ByteUtil2.toShortBytes(offset - jumpPosition + 3), 0, out, jumpPosition - 2, 2);
                                    continue;
                                } else {
                                    // Arguments after the third get no record.
                                    continue;
                                }
                                jumpPosition = offset;
                            }
                        } else if (function == 2) {
                            // CHOOSE: jump table after the index argument, skip record after each option
                            int optionCount = node.children.size() - 1;
                            int[] skipPositions = new int[optionCount];
                            int tableStart = 0;
                            // Trace with a 3-byte index argument and two 2-byte options, starting
                            // at offset 0. The record is at 3..6, the table at 7..12, and offset
                            // becomes 13. Option one is at 13..14 with table entry 13 - 7 = 6, and
                            // its skip record is 15..18. Option two is at 19..20 with entry 19 - 7
                            // = 12, and its skip record is 21..24. The end entry is 25 - 7 = 18.
                            for (int index = 0; index < node.children.size(); index++) {
                                // Each option's table entry is its start measured from tableStart.
                                // It is written before the option, while offset still holds that
                                // start.
                                if (index != 0) {
                                    System.arraycopy(ByteUtil2.toShortBytes(offset - tableStart), 0, out, (index - 1) * 2 + tableStart, 2);
                                }
                                int childEnd = writeNode((CodeNode) node.children.get(index), out, offset);
                                if (index == 0) {
                                    out[childEnd] = 25;
                                    out[childEnd + 1] = 4;
                                    System.arraycopy(ByteUtil2.toShortBytes(optionCount), 0, out, childEnd + 2, 2);
                                    // Jumps past the 4-byte record and the table of optionCount +
                                    // 1 two-byte entries.
                                    offset = optionCount * 2 + 2 + 4 + childEnd;
                                    tableStart = childEnd + 4;
                                } else {
                                    skipPositions[index - 1] = childEnd;
                                    childEnd += 4;
                                    offset = childEnd;
                                }
                            }
                            // The last table entry holds the end of the options, measured the same
                            // way.
                            System.arraycopy(ByteUtil2.toShortBytes(offset - tableStart), 0, out, optionCount * 2 + tableStart, 2);
                            int skipPosition;
                            // Skip records are completed last, once offset is the end of all
                            // options. Each gets 25, 8 and the distance offset - skipPosition - 1
                            // (9 and 3 in the trace above). That distance is handed with the index
                            // to BinaryHelpers.copyAndAdvance, whose result becomes the next
                            // index.
                            for (int index = 0; index < optionCount; index = BinaryHelpers.copyAndAdvance(skipPosition, 2, ByteUtil2.toShortBytes(offset - skipPosition - 1), 0, out, 2, index, 1)) {
                                skipPosition = skipPositions[index];
                                out[skipPosition] = 25;
                                out[skipPosition + 1] = 8;
                            }
                        } else {
                            for (int index = 0; index < node.children.size(); index++) {
                                offset = writeNode((CodeNode) node.children.get(index), out, offset);
                            }
                        }
                    }
                    // The function's own bytes follow all arguments and records.
                    byte[] bytes = node.bytes;
                    System.arraycopy(bytes, 0, out, offset, bytes.length);
                    length = node.bytes.length;
                }
            } else {
                int memToken = node.memToken;
                // memToken of 32 or more was set by computeSize. The header is the token byte,
                // then 4 more bytes when its low nibble is not 9, then a 2-byte size of everything
                // written after the header.
                if (memToken >= 32) {
                    int sizePosition = offset + 1;
                    out[offset] = (byte) memToken;
                    int start = offset + 3;
                    if ((memToken & 0xf) != 9) {
                        start += 4;
                        sizePosition += 4;
                    }
                    ArrayList children = node.children;
                    int position;
                    if (children != null && children.size() > 0) {
                        position = start;
                        for (int index = 0; index < node.children.size(); index++) {
                            position = writeNode((CodeNode) node.children.get(index), out, position);
                        }
                    } else {
                        position = start;
                    }
                    byte[] bytes = node.bytes;
                    System.arraycopy(bytes, 0, out, position, bytes.length);
                    int end = node.bytes.length + position;
                    // The size is patched in after the body is written, because only then is the
                    // end known.
                    System.arraycopy(ByteUtil2.toShortBytes(end - start), 0, out, sizePosition, 2);
                    return end;
                }
                ArrayList children = node.children;
                if (children != null && children.size() > 0) {
                    for (int index = 0; index < node.children.size(); index++) {
                        offset = writeNode((CodeNode) node.children.get(index), out, offset);
                    }
                }
                byte[] bytes = node.bytes;
                System.arraycopy(bytes, 0, out, offset, bytes.length);
                length = node.bytes.length;
            }
        } else {
            // Type 0 nodes write only their own bytes; their children are not written.
            byte[] bytes = node.bytes;
            System.arraycopy(bytes, 0, out, offset, bytes.length);
            length = node.bytes.length;
        }
        return length + offset;
    }

    /**
     * Starts a new encoding: sets the header fields and flags, and replaces the pending chunk
     * list, which encode drops after appending it.
     */
    public void reset(int kind, int minCount, int maxCount, int flags) {
        this.kind = kind;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.flags = (byte) flags;
        this.pendingSize = 0;
        this.pendingChunks = new ArrayList();
    }

    public void setBit16(boolean on) {
        // Only bit 0x10 changes; the mask 0xEF clears it and keeps the other bits.
        this.flags = on ? (byte)(this.flags | 0x10) : (byte)(this.flags & 0xEF);
    }

    /**
     * Encodes the node tree. With {@code withLength} the payload size is written
     * first and the pending chunks are appended and then cleared.
     */
    public byte[] encode(CodeNode node, int tokenClass, int mode, boolean withLength) {
        // computeSize starts outside array mode with no operator parent. It also sets node bytes
        // and memToken, which writeNode depends on, so both passes must run in this order on the
        // same tree.
        int payloadSize = computeSize(node, tokenClass, mode, false, false);
        // Flag 0x20 adds 4 bytes for the record written before the tree.
        int size = isBit32() ? payloadSize + 4 : payloadSize;
        int total;
        int offset;
        // Long lengths use a 4-byte size prefix plus a 4-byte field for the pending size; short
        // lengths use a 2-byte prefix and no pending-size field. For example, short lengths with
        // withLength, a 10-byte payload, flag 0x20 set and no pending chunks give 2 + 14 = 16
        // bytes.
        if (usesLongLengths()) {
            total = (withLength ? this.pendingSize + 8 : 0) + size;
            offset = 4;
        } else {
            total = (withLength ? this.pendingSize + 2 : 0) + size;
            offset = 2;
        }
        byte[] out = new byte[total];
        if (withLength) {
            // The helper's result is kept in size and later used as the position just after the
            // payload.
            size = BinaryHelpers.writeValueAndAdd(size, 0, out, 0, offset, size, offset);
        } else {
            // Without a length, the tree starts at byte 0 and the buffer is just the payload.
            offset = 0;
        }
        if (isBit32()) {
            int position = offset + 1;
            // Writes 25 and 1 and leaves two bytes unwritten. It then clears flag 0x20, so later
            // calls add the record only if the flag is set again.
            out[offset] = 25;
            out[position] = 1;
            offset = position + 1 + 2;
            setBit32(false);
        }
        writeNode(node, out, offset);
        // Pending chunks are written only with a length prefix. The list is then set to null, so
        // reset must run before chunks are queued again.
        if (withLength && this.pendingSize != 0) {
            int position = usesLongLengths() ? BinaryHelpers.writeValueAndAdd(this.pendingSize, 0, out, size, 4, size, 4) : size;
            for (int index = 0; index < this.pendingChunks.size(); index++) {
                byte[] chunk = (byte[]) this.pendingChunks.get(index);
                System.arraycopy(chunk, 0, out, position, chunk.length);
                position += chunk.length;
            }
            this.pendingChunks = null;
            this.pendingSize = 0;
        }
        return out;
    }

    /**
     * Returns the class code (32, 64 or 96 as used here) for each argument position of node; null
     * or empty means every child gets class 32.
     */
    public abstract int[] getArgumentClasses(CodeNode node, int tokenClass, int mode);

    public void setBit32(boolean on) {
        this.flags = on ? (byte) (this.flags | 0x20) : (byte) (this.flags & 0xDF);
    }

    public boolean hasFlagBit0() { return (flags & 0xFF & 1) != 0; }

    public boolean hasFlagBit1() { return (flags & 0xFF & 2) != 0; }

    public boolean isBit32() { return (flags & 0xFF & 0x20) != 0; }

    /**
     * Chooses between 4-byte and 2-byte length fields in encode.
     */
    public abstract boolean usesLongLengths();
}
