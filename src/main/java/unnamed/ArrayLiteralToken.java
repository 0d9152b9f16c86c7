/*
 * Represents a braced array constant in a formula as rows of element tokens, and turns it into
 * text, evaluation values or bytes. During parsing, addChild fills the rows and flattens a chain
 * of type 16 nodes into a single row. Encoding takes two passes. measure advances the writer's
 * offset (token area) and extraPosition (data area) to size the output. write then fills those
 * same positions, in the layout that parser.legacyMode selects. toValue builds an ArrayRange or
 * JaggedArrayValue for evaluation.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Array literal token holding rows of element tokens. measure must advance the writer by exactly
 * what encode writes, in both the legacy and non-legacy layouts.
 */
public class ArrayLiteralToken implements FormulaToken {

    /**
     * Rows of element tokens, null until the constructor or addChild sets them. Rows may differ in
     * length, but both encoders take the column count from row 0.
     */
    public FormulaToken[][] tokens;

    public ArrayLiteralToken() {}

    /**
     * Rows can be supplied directly here; otherwise addChild sets them during parsing.
     */
    public ArrayLiteralToken(FormulaToken[][] tokens) {
        this.tokens = tokens;
    }

    public boolean isPopulated() {
        // Means rows are set. appendTo and appendFormula print {} when they are not, but toValue
        // and write read tokens[0] and need populated rows.
        return tokens != null;
    }

    public boolean isSimple() {
        // Reports false for every array, whatever its contents.
        return false;
    }

    /**
     * Dry run of encode: moves flagPos and bytePos as encode will, without writing bytes. Any
     * change to an element's encoded size must be made in both methods. Elements may be replaced
     * in place by their resolved or measured tokens. Returns null on failure.
     */
    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // Each branch moves offset past the token's own bytes (8 in the legacy layout, 15
        // otherwise) and extraPosition past the header and elements in the data area. write moves
        // both by the same amounts.
        if (parser.legacyMode) {
            // The legacy header uses 3 data bytes: one byte for columns and two for rows.
            writer.offset += 8;
            writer.extraPosition += 3;
            // Example: a legacy 1x2 array of two numbers moves extraPosition by 3 + 9 + 9 = 21.
            for (FormulaToken[] row : tokens) {
                for (int i1 = 0; i1 < row.length; i1++) {
                    // Only nested tokens vary in size here. Every other element, including
                    // unresolved ones, is counted at a fixed 9 bytes: a tag plus 8.
                    if (row[i1].getTypeCode() == 23) {
                        // l saves the token-area cursor. The nested measure advances offset from
                        // there, so offset - l is the nested token's size in bytes.
                        int l =  writer.offset;
                        row[i1] = row[i1].measure(text, parser, writer);
                        // The nested token is written into the data area, so its flag advance is
                        // charged as data bytes plus one tag byte. flagPos is then restored.
                        writer.extraPosition += (1 + writer.offset - l);
                        writer.offset = l;
                    } else {
                        writer.extraPosition += 9;
                    }
                }
            }
        } else {
            // Example: a non-legacy 1x3 array of a number, TRUE and an error moves extraPosition
            // by 8 + 9 + 2 + 5 = 24.
            writer.offset += 15;
            // The non-legacy header is two 4-byte ints, rows then columns.
            writer.extraPosition += 8;
            for (FormulaToken[] row : tokens) {
                for (int i1 = 0; i1 < row.length; i1++) {
                    // The codes match write's casts: 30 is IntValue and 31 DoubleToken (numbers),
                    // 29 a boolean, 28 an error token, 23 a StringLiteralToken, and -1 a token
                    // that must be resolved first.
                    byte elem_type = row[i1].getTypeCode();
                    switch (elem_type) {
                        // Non-legacy element sizes are 9 for numbers, 2 for booleans and 5 for
                        // constants. They must equal what encode writes.
                        case 30: {
                            writer.extraPosition += 9;
                            // continue goes to the next element and skips the error below. break
                            // only leaves the switch and reaches the error.
                            continue;
                        }
                        case 31: {
                            writer.extraPosition += 9;
                            continue;
                        }
                        case -1: {
                            // The resolved token replaces the original, so encode sees its
                            // concrete type rather than -1. A null from resolve aborts without
                            // reporting an error here.
                            FormulaToken t0 = row[i1].resolve(text, parser);
                            if (t0 == null) return null;
                            row[i1] = t0;
                            int t0_type = t0.getTypeCode();
                            if (t0_type == 29) {
                                writer.extraPosition += 2;
                                continue;
                            } else if (t0_type == 28) {
                                writer.extraPosition += 5;
                                continue;
                            }
                            break;
                        }
                        case 29: {
                            writer.extraPosition += 2;
                            continue;
                        }
                        case 23: {
                            // The nested token's bytes are counted into the data area, not the
                            // token area, because write encodes them at the data cursor.
                            int l =  writer.offset;
                            row[i1] = row[i1].measure(text, parser, writer);
                            // Unlike the legacy branch, no extra tag byte is counted.
                            writer.extraPosition += (writer.offset - l);
                            writer.offset = l;
                            continue;
                        }
                        case 28: {
                            writer.extraPosition += 5;
                            continue;
                        }
                    }
                    // Reached by any other element type, or by a -1 token that resolves to neither
                    // 29 nor 28.
                    StringBuilder errorText = MathStringHelpers.newBuilderWithString("Unsupported token for Array: ");
                    row[i1].appendFormula(text, parser, errorText);
                    parser.error(errorText);
                    return null;
                }
            }
        }
        // The array itself is returned; only elements inside it may have been replaced.
        return this;
    }

    @Override
    public byte getTypeCode() {
        // 32 is not among the element codes write handles, so an array nested as an element is
        // reported as unsupported when encoding.
        return 32;
    }

    @Override
    public boolean addChild(FormulaToken inner, FormulaParser2 parser) {
        // Empty braces arrive as null, are reported through parser.error, and false is returned.
        // Otherwise any earlier rows are replaced, always with a single row.
        if (inner == null)  {
            parser.error("Array cannot be empty");
            return false;
        } else {
            // A type 16 chain is flattened into one row. Any other token becomes a 1x1 array.
            if (inner.getTypeCode() == 16) {
                // Example: a,b,c parsed as node(a, node(b, c)) becomes the single row [a, b, c].
                ExpressionNode EN = (ExpressionNode) inner;
                tokens = new FormulaToken[1][];
                tokens[0] = collectTokens(EN);
            } else {
                tokens = new FormulaToken[1][1];
                tokens[0][0] = inner;
            }
        }
        return true;
    }

    @Override
    public void appendTo(StringBuilder b) {
        // Each element is followed by a comma. The row's last comma becomes ';' and the final one
        // becomes '}', so [[1,2],[3]] prints {1,2;3}.
        if (tokens == null || tokens.length < 1) {
            b.append("{}");
            return;
        }
        b.append('{');
        for (FormulaToken[] row : tokens) {
            for (FormulaToken t : row) {
                b.append(t);
                b.append(',');
            }
            b.setCharAt(b.length() - 1, ';');
        }
        b.setCharAt(b.length() - 1, '}');
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        // Returns itself: the array needs no resolving of its own, and measure and write resolve
        // its -1 elements instead.
        return this;
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder b) {
        // Same layout as appendTo, but each element writes its formula text through the parser
        // instead of its toString.
        if (tokens == null || tokens.length < 1) {
            b.append("{}");
            return;
        }
        b.append('{');
        for (FormulaToken[] row : tokens) {
            for (FormulaToken t : row) {
                t.appendFormula(text, parser, b);
                b.append(',');
            }
            b.setCharAt(b.length() - 1, ';');
        }
        b.setCharAt(b.length() - 1, '}');
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {

        // encode op
        if (!parser.sharedFlag && parser.mode == 64) {
            writer.bytes[writer.offset] = 64;
        } else {
            writer.bytes[writer.offset] = 96;
        }

        // Must take the same branch as measure, so the bytes written land in the space measure
        // sized.
        if (parser.legacyMode) {
            writer.offset += 8;
            // Both dimensions are stored minus one, and columns come from the first row only.
            // Example: 2 rows of 3 give byte 2, then short 1.
            writer.bytes[writer.extraPosition++] = (byte) (tokens[0].length - 1);
            ByteUtil2.writeShort(writer.bytes, writer.extraPosition, (short) (tokens.length - 1));
            writer.extraPosition += 2;
            for (FormulaToken[] row : tokens) {
                for (int i1 = 0; i1 < row.length; i1++) {
                    byte elem_type = row[i1].getTypeCode();
                    switch (elem_type) {
                        // Number tag 1. Code 30 carries an IntValue and 31 a DoubleToken, and both
                        // are written as an 8-byte double.
                        case 30: {
                            writer.bytes[writer.extraPosition++] = 1;
                            // writeDouble at the post-incremented position puts the 8-byte value
                            // right after the tag. The extra 7 completes the 9-byte element.
                            ByteUtil2.writeDouble(writer.bytes, writer.extraPosition++, ((IntValue)(row[i1])).value);
                            writer.extraPosition += 7;
                            continue;
                        }
                        case 31: {
                            writer.bytes[writer.extraPosition++] = 1;
                            ByteUtil2.writeDouble(writer.bytes, writer.extraPosition++, ((DoubleToken)(row[i1])).value);
                            writer.extraPosition += 7;
                            continue;
                        }
                        case -1: {
                            FormulaToken t0 = row[i1].resolve(text, parser);
                            if (t0 == null) return null;
                            row[i1] = t0;
                            int t0_type = t0.getTypeCode();
                            if (t0_type == 29) {
                                writer.bytes[writer.extraPosition++] = 4;
                                // Compared by identity with TRUE, so any other boolean token
                                // encodes as 0. The 7 pad bytes keep every legacy element at 9
                                // bytes.
                                if (t0 == BooleanValue2.TRUE) {
                                    writer.bytes[writer.extraPosition++] = 1;
                                } else {
                                    writer.bytes[writer.extraPosition++] = 0;
                                }
                                writer.extraPosition += 7;
                                continue;
                            } else if (t0_type == 28) {
                                // Error tag 16, then the error's code byte, then padding to 9
                                // bytes.
                                writer.bytes[writer.extraPosition++] = 16;
                                writer.bytes[writer.extraPosition++] = ((FormulaConsts.ErrorToken) t0).error.code;
                                writer.extraPosition += 7;
                                continue;
                            }
                            break;
                        }
                        // A boolean token that needs no resolving is encoded the same way as a
                        // resolved one: tag 4, then 1 only for BooleanValue2.TRUE.
                        case 29: {
                            writer.bytes[writer.extraPosition++] = 4;
                            if (row[i1] == BooleanValue2.TRUE) {
                                writer.bytes[writer.extraPosition++] = 1;
                            } else {
                                writer.bytes[writer.extraPosition++] = 0;
                            }
                            writer.extraPosition += 7;
                            continue;
                        }
                        case 28: {
                            writer.bytes[writer.extraPosition++] = 16;
                            writer.bytes[writer.extraPosition++] = ((FormulaConsts.ErrorToken) (row[i1])).error.code;
                            writer.extraPosition += 7;
                            continue;
                        }
                        case 23: {
                            // Tag 2 goes in front of the nested text element, the tag
                            // ArrayFormulaDecoder reads as text.
                            writer.bytes[writer.extraPosition++] = 2;
                            final int l =  writer.offset;
                            // The nested token is encoded at the data cursor by pointing flagPos
                            // there. Afterwards the data cursor continues where that encode
                            // stopped and the outer flagPos is restored. This must agree with
                            // measure's one plus the flag advance.
                            writer.offset = writer.extraPosition;
                            row[i1] = row[i1].write(text, parser, writer);
                            // A short taken from the written token's getOffset is stored at
                            // extraPosition. The data cursor then jumps to where the nested write
                            // left offset.
                            ByteUtil2.writeShort(writer.bytes, writer.extraPosition, (short)((StringLiteralToken)(row[i1])).getOffset());
                            writer.extraPosition = writer.offset;
                            writer.offset = l;
                            continue;
                        }
                    }
                    StringBuilder errorText = MathStringHelpers.newBuilderWithString("Unsupported token for Array: ");
                    row[i1].appendFormula(text, parser, errorText);
                    parser.error(errorText);
                    return null;
                }
            }
        } else {
            // offset moves 15 here, against 8 in the legacy branch, matching measure's non-legacy
            // branch.
            writer.offset += 15;
            final int rows = tokens.length;
            // Non-legacy stores the counts unchanged, unlike the legacy minus-one form. Example: 2
            // rows of 3 give ints 2 and 3.
            ByteUtil2.writeInt(writer.bytes, writer.extraPosition, rows);
            writer.extraPosition += 4;
            final int cols = tokens[0].length;
            ByteUtil2.writeInt(writer.bytes, writer.extraPosition, cols);
            writer.extraPosition += 4;
            for (FormulaToken[] row : tokens) {
                for (int i1 = 0; i1 < row.length; i1++) {
                    byte elem_type = row[i1].getTypeCode();
                    switch (elem_type) {
                        case 30: {
                            // The non-legacy number tag is 0 rather than the legacy 1; the 8-byte
                            // double still follows it.
                            writer.bytes[writer.extraPosition++] = 0;
                            ByteUtil2.writeDouble(writer.bytes, writer.extraPosition++, ((IntValue)(row[i1])).value);
                            writer.extraPosition += 7;
                            continue;
                        }
                        case 31: {
                            writer.bytes[writer.extraPosition++] = 0;
                            ByteUtil2.writeDouble(writer.bytes, writer.extraPosition++, ((DoubleToken)(row[i1])).value);
                            writer.extraPosition += 7;
                            continue;
                        }
                        case -1: {
                            FormulaToken t0 = row[i1].resolve(text, parser);
                            if (t0 == null) return null;
                            row[i1] = t0;
                            int t0_type = t0.getTypeCode();
                            if (t0_type == 29) {
                                // Non-legacy booleans take 2 bytes with no padding.
                                writer.bytes[writer.extraPosition++] = 2;
                                if (t0 == BooleanValue2.TRUE) {
                                    writer.bytes[writer.extraPosition++] = 1;
                                } else {
                                    writer.bytes[writer.extraPosition++] = 0;
                                }
                                continue;
                            } else if (t0_type == 28) {
                                // The non-legacy error tag is 4, where the legacy layout uses 16;
                                // the code byte follows it.
                                writer.bytes[writer.extraPosition++] = 4;
                                writer.bytes[writer.extraPosition++] = ((FormulaConsts.ErrorToken) t0).error.code;
                                // Pads constants to 5 bytes, matching measure.
                                writer.extraPosition += 3;
                                continue;
                            }
                            break;
                        }
                        case 29: {
                            writer.bytes[writer.extraPosition++] = 2;
                            if (row[i1] == BooleanValue2.TRUE) {
                                writer.bytes[writer.extraPosition++] = 1;
                            } else {
                                writer.bytes[writer.extraPosition++] = 0;
                            }
                            continue;
                        }
                        case 28: {
                            writer.bytes[writer.extraPosition++] = 4;
                            writer.bytes[writer.extraPosition++] = ((FormulaConsts.ErrorToken) (row[i1])).error.code;
                            writer.extraPosition += 3;
                            continue;
                        }
                        case 23: {
                            // Unlike the legacy branch, no tag byte comes before the nested token.
                            // After its write, the byte at extraPosition is set to 1 and the
                            // cursor moves to the end of the nested bytes.
                            final int l =  writer.offset;
                            writer.offset = writer.extraPosition;
                            row[i1] = row[i1].write(text, parser, writer);
                            writer.bytes[writer.extraPosition] = 1;
                            writer.extraPosition = writer.offset;
                            writer.offset = l;
                            continue;
                        }
                    }
                    StringBuilder errorText = MathStringHelpers.newBuilderWithString("Unsupported token for Array: ");
                    row[i1].appendFormula(text, parser, errorText);
                    parser.error(errorText);
                    return null;
                }
            }
        }

        return this;
    }

    /**
     * Flattens a right-leaning chain of type 16 nodes: node(a, node(b, c)) gives [a, b, c]. Left
     * children are taken as they are, not flattened. Every node's right must be non-null.
     */
    public static FormulaToken[] collectTokens(ExpressionNode EN) {
        ArrayList<FormulaToken> tokens = new ArrayList<>();
        ExpressionNode currentNode = EN;
        while (true) {
            tokens.add(currentNode.left);
            tokens.size();
            FormulaToken r = currentNode.right;
            // Only right children are followed, so the loop stops at the first right child that is
            // not type 16, and that child becomes the last element. Example: node(node(a, b), c)
            // gives [node(a, b), c].
            if (r.getTypeCode() == 16) {
                currentNode = (ExpressionNode) r;
            } else {
                tokens.add(r);
                tokens.size();
                break;
            }
        }
        // The elements are copied into an array of exactly the element count, which addChild
        // stores as one row.
        final int sz = tokens.size();
        FormulaToken[] tokens0 = new FormulaToken[sz];
        for (int ix = 0; ix < sz; ix++) {
            tokens0[ix] = tokens.get(ix);
        }
        return tokens0;
    }

    /**
     * A 1xN or Nx1 array compiles to a flat ArrayRange; the two differ only in the boolean and in
     * which count is the length. A 1x1 array takes the first branch. Any other shape becomes
     * jagged, keeping each row's own length.
     */
    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        FormulaToken[][] ftokens = this.tokens;
        int rows = ftokens.length;
        // Example: {1,2,3} gives a 3-element ArrayRange with false, {1;2} gives a 2-element
        // ArrayRange with true, and {1,2;3,4} gives a JaggedArrayValue.
        if (rows == 1) {
            FormulaToken[] row = ftokens[0];
            int cols = row.length;
            Value[] values = new Value[cols];
            for (int i3 = 0; i3 < cols; i3++) {
                values[i3] = row[i3].toValue(text, parser);
            }
            return new ArrayRange(values, false, 0, cols, 0, 1, EmptyValue.INSTANCE);
        } else if (ftokens[0].length == 1) {
            Value[] values = new Value[rows];
            for (int i3 = 0; i3 < rows; i3++) {
                values[i3] = ftokens[i3][0].toValue(text, parser);
            }
            return new ArrayRange(values, true, 0, rows, 0, 1, EmptyValue.INSTANCE);
        } else {
            Value[][] values = new Value[rows][];
            for (int i3 = 0; i3 < rows; i3++) {
                FormulaToken[] row = ftokens[i3];
                values[i3] = new Value[row.length];
                for (int i4 = 0; i4 < row.length; i4++) {
                    values[i3][i4] = row[i4].toValue(text, parser);
                }
            }
            return new JaggedArrayValue(values);
        }
    }

    @Override
    public String toString() {
        // Builds the appendTo text and converts it through ByteUtil2.toText.
        StringBuilder b = new StringBuilder();
        appendTo(b);
        return ByteUtil2.toText(b);
    }

    public FormulaToken[][] getTokens() {
        return tokens;
    }

    @Override
    public int getKind() {
        return 96;
    }
}
