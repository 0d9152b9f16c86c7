/*
 * Encodes a filter rule as a record of type 158, optionally followed by a group of child packets.
 * writeFormula chooses the layout from the rule's kind. Kinds 1 and 5, and kind 3 with no
 * arguments or with one or two String arguments, go through encodeFormula, which writes up to two
 * operand slots plus their string text. Other kind 3 rules and other kinds get a short body
 * holding the opcode, and the other kind 3 rules also build a group with a header and one child
 * per argument. writeTo emits this record and then the group, so writeFormula must run before
 * writeTo.
 */
package unnamed;

public class FormulaRecordWriter extends BasePacket {
    /**
     * Error texts recognized in operands. An operand's index in this list selects the error code
     * that encodeFormula writes.
     */
    public static final StringIndex errorCodes = new StringIndex(
            "#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!");
    /**
     * Child records written after this one. It is set only for non-simple kind 3 rules and is
     * cleared at the start of each writeFormula call.
     */
    public RecordGroup recordGroup;

    public FormulaRecordWriter() {
        // Record type and default body size. encodeFormula resets size to 24 before adding string
        // lengths.
        this.type = (short) 158;
        this.size = (short) 24;
    }

    public void writeFormula(FilterRule entry) {
        // Cleared first, so a writer reused for a simple rule does not emit a group left over from
        // an earlier rule.
        this.recordGroup = null;
        switch (entry.kind) {
            case 1:
            case 5:
                encodeFormula(new FormulaCell2(entry));
                return;
            case 3:
                ArgumentList argumentList = (ArgumentList) entry.arguments;
                // An empty argument list is encoded the same way as a simple comparison.
                if (argumentList.size() < 1) {
                    encodeFormula(new FormulaCell2(entry));
                    return;
                }

                // An argument list is simple when it has one or two arguments, each a String, and
                // no missing argument. Three or more arguments are never simple.
                boolean simple = true;
                switch (argumentList.size()) {
                    case 0:
                        simple = true;
                        break;
                    case 1:
                        simple = !argumentList.hasMissingArg
                                && argumentList.get(0) instanceof String;
                        break;
                    case 2:
                        simple = !argumentList.hasMissingArg
                                && argumentList.get(0) instanceof String
                                && argumentList.get(1) instanceof String;
                        break;
                    default:
                        simple = false;
                }

                if (simple) {
                    encodeFormula(new FormulaCell2(entry));
                    return;
                }

                // A non-simple list gets a 60-byte group header holding the filter's cell range,
                // the opcode, the shared flag, two child counts and a sort key.
                this.recordGroup = new RecordGroup();
                recordGroup.children = null;
                argumentList = (ArgumentList) entry.arguments;
                recordGroup.size = (short) 60;
                byte[] groupData = recordGroup.data = new byte[recordGroup.size];
                groupData[0] = 126;
                groupData[1] = 8;
                groupData[2] = 1;
                CellRange range = entry.context.listener.range;
                // Each range bound is stored as the first two bytes produced by intToBytes.
                System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, groupData, 4, 2);
                System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, groupData, 6, 2);
                System.arraycopy(ByteUtil2.intToBytes(range.firstColumn), 0, groupData, 8, 2);
                System.arraycopy(ByteUtil2.intToBytes(range.lastColumn), 0, groupData, 10, 2);
                groupData[12] = (byte) entry.opcode;
                if (entry.shared) {
                    groupData[14] = 1;
                }

                // The first count leaves out drawing objects and adds one slot for a missing
                // argument. Example: three strings, one drawing object and a missing argument give
                // counts of 4 and 1.
                int size = argumentList.size();
                int objectCount = 0;
                for (Object argument: argumentList) {
                    if (argument instanceof DrawingObject) {
                        objectCount += 1;
                    }
                }

                size -= objectCount;
                if (argumentList.hasMissingArg) {
                    size += 1;
                }

                System.arraycopy(ByteUtil2.intToBytes(size), 0, groupData, 26, 4);
                System.arraycopy(ByteUtil2.intToBytes(objectCount), 0, groupData, 30, 4);
                FilterCondition listener2 = entry.context.listener;
                // Byte 34 is set when there is no target or the target is a WorkbookSheet. A
                // SheetTable target supplies its sortKey; any other target gives -1.
                if (listener2.target == null || listener2.target instanceof WorkbookSheet) {
                    groupData[34] = 8;
                }
                int sortKey = listener2.target != null && listener2.target instanceof SheetTable ?
                        ((SheetTable) listener2.target).sortKey : -1;
                System.arraycopy(ByteUtil2.intToBytes(sortKey), 0, groupData, 40, 4);
                // Children are laid out as non-drawing arguments first, then the missing-argument
                // entry, then drawing objects, filling exactly size + objectCount slots.
                recordGroup.children = new BasePacket[size + objectCount];

                int index = 0;
                for (Object argument: argumentList) {
                    if (argument instanceof DrawingObject) {
                        continue;
                    }
                    BoundsPacket boundsPacket = new BoundsPacket();
                    // Each non-drawing argument is turned into display text and encoded. The
                    // packet grows by 11 plus the encoded length, and byte 14 holds half the
                    // encoded byte count.
                    String s = ByteUtil2.toDisplayString(argument);
                    byte[] bytes = Charset2.unicode().encode(s);
                    boundsPacket.data = new byte[(boundsPacket.size += (short) (11 + bytes.length))];
                    boundsPacket.writeRect(entry.context.listener.range);
                    boundsPacket.data[12] = 6;
                    boundsPacket.data[13] = 2;
                    boundsPacket.data[14] = (byte) (bytes.length / 2);
                    // Byte 15 is set only when the text contains no ? or * character.
                    if (s.indexOf('?') < 0 && s.indexOf('*') < 0) {
                        boundsPacket.data[15] = 1;
                    }

                    boundsPacket.data[22] = 1;
                    System.arraycopy(bytes, 0, boundsPacket.data, 23, bytes.length);
                    recordGroup.children[index++] = boundsPacket;
                }

                if (argumentList.hasMissingArg) {
                    BoundsPacket boundsPacket = new BoundsPacket();
                    // The missing-argument child carries no text, only the range and two marker
                    // bytes.
                    boundsPacket.data = new byte[(boundsPacket.size += 10)];
                    boundsPacket.writeRect(entry.context.listener.range);
                    boundsPacket.data[12] = 12;
                    boundsPacket.data[13] = 2;
                    recordGroup.children[index++] = boundsPacket;
                }

                for (Object argument: argumentList) {
                    if (argument instanceof DrawingObject) {
                        BoundsPacket boundsPacket = new BoundsPacket();
                        DrawingObject object
                                = (DrawingObject) argument;
                        // A drawing-object child carries the range, the object's four edges, its
                        // id and its extra value as two-byte and four-byte fields, plus an anchor
                        // code.
                        boundsPacket.data = new byte[(boundsPacket.size += 24)];
                        boundsPacket.writeRect(entry.context.listener.range);
                        System.arraycopy(ByteUtil2.shortToBytes((short) object.left), 0,
                                boundsPacket.data, 12, 2);
                        System.arraycopy(ByteUtil2.shortToBytes((short) object.top), 0,
                                boundsPacket.data, 14, 2);
                        System.arraycopy(ByteUtil2.intToBytes(object.id), 0,
                                boundsPacket.data, 16, 4);
                        System.arraycopy(ByteUtil2.shortToBytes((short) object.right), 0,
                                boundsPacket.data, 20, 2);
                        System.arraycopy(ByteUtil2.shortToBytes((short) object.bottom), 0,
                                boundsPacket.data, 22, 2);
                        System.arraycopy(ByteUtil2.shortToBytes((short) object.extra), 0,
                                boundsPacket.data, 24, 2);
                        // Object types 0 to 4 map to codes 2, 3, 4, 1 and 5. Any other type leaves
                        // bytes 32 to 35 at zero.
                        int anchorType = 0;
                        switch (object.type) {
                            case 0:
                                anchorType = 2;
                                break;
                            case 1:
                                anchorType = 3;
                                break;
                            case 2:
                                anchorType = 4;
                                break;
                            case 3:
                                anchorType = 1;
                                break;
                            case 4:
                                anchorType = 5;
                        }

                        if (anchorType != 0) {
                            System.arraycopy(ByteUtil2.intToBytes(anchorType), 0,
                                    boundsPacket.data, 32, 4);
                        }

                        recordGroup.children[index++] = boundsPacket;
                    }
                }
                break;
            default:
                break;
        }
        // Every path that reaches this point writes a body holding the opcode and fixed marker
        // bytes. For non-simple kind 3 rules, writeTo later writes the group built above after it.
        byte[] data = this.data = new byte[size];
        data[0] = (byte) entry.opcode;
        data[2] = 1;
        data[5] = 2;
        data[12] = 40;
        data[13] = 64;
    }

    /**
     * Writes a body holding the opcode, the position and operand slots at offsets 4 and 14, then
     * appends each plain string operand as a marker byte followed by two bytes per character. A
     * string operand that starts with # and matches an errorCodes entry becomes an error code
     * instead of text, and its length is not added to size.
     */
    public final void encodeFormula(FormulaCell2 formulaCell) {
        this.size = (short) 24;
        String leftStr = null;
        String rightStr = null;
        int errorCode = -1;
        if (!formulaCell.isSimple()) {
            if (formulaCell.leftType != 6
                    && formulaCell.left != null
                    && formulaCell.left instanceof String) {
                leftStr = (String) formulaCell.left;
                if (leftStr.length() > 0 && leftStr.charAt(0) == '#') {
                    // The index in errorCodes selects the code. A #-prefixed string that is not in
                    // the list is sized as ordinary text.
                    switch (errorCodes.indexOf(leftStr)) {
                        case 0:
                            errorCode = 7;
                            break;
                        case 1:
                            errorCode = 42;
                            break;
                        case 2:
                            errorCode = 29;
                            break;
                        case 3:
                            errorCode = 0;
                            break;
                        case 4:
                            errorCode = 36;
                            break;
                        case 5:
                            errorCode = 23;
                            break;
                        case 6:
                            errorCode = 15;
                            break;
                        default:
                            size = (short) (size
                                    + MathStringHelpers.computeLengthProduct(leftStr, 2, 1));
                    }
                } else {
                    size = (short) (size + MathStringHelpers.computeLengthProduct(leftStr, 2, 1));
                }
            }

            if (formulaCell.rightType != 6
                    && formulaCell.right != null
                    && formulaCell.right instanceof String) {
                rightStr = (String) formulaCell.right;
                if (rightStr.length() > 0 && rightStr.charAt(0) == '#') {
                    // The right operand follows the same rule. A match here also sets errorCode,
                    // which the tail-writing steps below check for both operands.
                    switch (errorCodes.indexOf(rightStr)) {
                        case 0:
                            errorCode = 7;
                            break;
                        case 1:
                            errorCode = 42;
                            break;
                        case 2:
                            errorCode = 29;
                            break;
                        case 3:
                            errorCode = 0;
                            break;
                        case 4:
                            errorCode = 36;
                            break;
                        case 5:
                            errorCode = 23;
                            break;
                        case 6:
                            errorCode = 15;
                            break;
                        default:
                            size = (short) (size
                                    + MathStringHelpers.computeLengthProduct(rightStr, 2, 1));
                    }
                } else {
                    size = (short) (size + MathStringHelpers.computeLengthProduct(rightStr, 2, 1));
                }
            }
        }

        byte[] data = this.data = new byte[size];
        data[0] = (byte) formulaCell.opcode;
        System.arraycopy(ByteUtil2.intToBytes(formulaCell.position), 0, data, 2, 2);
        // A simple cell with no left operand needs only the opcode and position.
        if (formulaCell.isSimple() && formulaCell.left == null) {
            return;
        }

        // With no left value, byte 2 becomes 4 and the left slot gets a marker chosen by leftType.
        // Types 2 and 4 each write their own pair of bytes; all other types write only the second
        // byte.
        if (formulaCell.left == null) {
            data = this.data;
            data[2] = 4;
            switch (formulaCell.leftType) {
                case 2:
                    data[4] = 12;
                    data[5] = 2;
                    break;
                case 4:
                    data[4] = 14;
                    data[5] = 5;
                    break;
                default:
                    data[5] = 2;
            }

            return;
        }

        // Operands of type 6 are left out of the slots, just as they were left out of the string
        // tails above.
        if (formulaCell.leftType != 6) {
            setValueType(4, formulaCell.leftType, formulaCell.left, errorCode);
        }

        if (formulaCell.rightType != 6) {
            setValueType(14, formulaCell.rightType, formulaCell.right, -1);
        }

        // String tails start at offset 24, right after the fixed body. Each tail is a one-byte
        // marker followed by two bytes per character, and the right tail follows the left.
        int offset = 24;
        if (errorCode == -1 && leftStr != null) {
            data[24] = 1;
            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), leftStr), 0, this.data, offset + 1, leftStr.length() * 2);
            offset += 1 + leftStr.length() * 2;
        }

        if (errorCode == -1 && rightStr != null) {
            data[offset] = 1;
            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), rightStr), 0, this.data, offset + 1, rightStr.length() * 2);
            offset += rightStr.length();
        }
    }

    /**
     * Writes this record first and then, for non-simple filters, its group of child packets.
     */
    @Override
    public void writeTo(BinaryWriter output) {
        super.writeTo(output);
        if (recordGroup != null) {
            recordGroup.writeTo(output);
        }
    }

    /**
     * Fills an operand slot at offset. Byte 1 holds a code for type, byte 0 the kind of value, and
     * later bytes the value itself. An error code takes precedence over the value; a null value
     * writes a kind chosen by type; otherwise typeCodeOf selects the Boolean, Integer, Double or
     * String encoding.
     */
    public final void setValueType(int offset, int type, Object value, int error) {
        switch (type) {
            // Types 0 to 5 map to codes 3, 1, 2, 4, 5 and 6. Any other type leaves byte 1
            // unchanged.
            case 0:
                data[offset + 1] = 3;
                break;
            case 1:
                data[offset + 1] = 1;
                break;
            case 2:
                data[offset + 1] = 2;
                break;
            case 3:
                data[offset + 1] = 4;
                break;
            case 4:
                data[offset + 1] = 5;
                break;
            case 5:
                data[offset + 1] = 6;
        }

        if (error != -1) {
            data[offset] = 8;
            data[offset + 2] = (byte) error;
            data[offset + 3] = 1;
        } else if (value == null) {
            switch (type) {
                case 0:
                case 1:
                case 3:
                default:
                    data[offset] = 6;
                    data[offset + 6] = 0;
                    break;
                case 2:
                    data[offset] = 12;
                    break;
                case 4:
                    data[offset] = 14;
            }
        } else {
            switch (CanvasUtil.typeCodeOf(value.getClass())) {
                case 3:
                    data[offset] = 8;
                    data[offset + 2] = (byte) ((Boolean) value ? 1 : 0);
                    break;
                case 9:
                    data[offset] = 4;
                    // Integer and Double values both use kind 4 and fill 8 bytes starting at
                    // offset + 2.
                    System.arraycopy(ByteUtil2.toBytes(((Integer) value).intValue()), 0, data, offset + 2, 8);
                    break;
                case 14:
                    data[offset] = 4;
                    System.arraycopy(ByteUtil2.toBytes((Double) value), 0, data, offset + 2, 8);
                    break;
                case 18:
                    // A String stores only its length here. encodeFormula writes the text itself
                    // as a tail.
                    data[offset] = 6;
                    data[offset + 6] = (byte) ((String) value).length();
            }
        }
    }
}
