/*
 * Turns a binary token stream for a spreadsheet formula into formula text that starts with '='.
 * parseFormula reads the tokens in order and writes each operand's text to the shared output
 * builder. Each operand gets an entry in a coord list that marks where its text starts. Operators
 * and functions then insert their symbols or names at those offsets and drop entries, so the
 * combined text counts as one operand. appendFunction handles fixed-arity calls,
 * appendArrayConstant reads array values from a separate region tracked by cursor, and the
 * reference formatters render addresses, with sheet and name indexes resolved through book.
 * output, cursor and dataSize are instance fields that each parseFormula call resets, so one
 * instance builds one formula at a time.
 */
package unnamed;

import java.util.ArrayList;

public class FormulaDecompiler {

    // wrap references in brackets
    public boolean useBrackets = true;

    /**
     * Workbook whose definedNames, calcChain, supportingBooks and sheet count are used to turn
     * name and sheet indexes from the tokens into text; only the constructor sets it.
     */
    public Workbook2 book;
    /**
     * Token byte count chosen by parseFormula: the given formulaSize, the 4-byte length at the
     * start of data, or 0 when the tokens run to the end of data.
     */
    public int dataSize;
    /**
     * Shared text buffer for the formula being built. parseFormula clears it first, and
     * appendFunction and appendArrayConstant write into it directly. The offsets held in coord
     * refer to positions in this buffer.
     */
    public StringBuilder output = new StringBuilder();
    // read position of the data that follows the tokens (array constants)
    public int cursor;

    /**
     * Keeps the workbook reference only; all other state is set per parse.
     */
    public FormulaDecompiler(Workbook2 book) {
        this.book = book;
    }

    /**
     * Decodes one formula's tokens into text and returns it with a leading '='. It returns null
     * when a token byte is not handled or an external book has no names. offset, formulaSize and
     * data select one of three layouts. row and col give the formula cell's position and are used
     * only by the relative reference tokens.
     */
    public String parseFormula(int offset, int formulaSize, byte[] data, int row, int col) {
        // Default end of the token range is the whole array; the third layout below keeps this
        // end.
        int operationsSize = data.length;
        int index;
        // Explicit size: tokens fill offset through offset + formulaSize - 1, and array constant
        // data starts 4 bytes after them. For example, offset 20 and size 10 read tokens at 20..29
        // and start cursor at 34.
        if (formulaSize != -1) {
            index = offset;
            dataSize = formulaSize;
            operationsSize = offset + formulaSize;
            cursor = operationsSize + 4;
        } else {
            // offset -1 with size -1: data begins with a 4-byte token length, the tokens follow
            // from byte 4, and array data starts 4 bytes after them. A stored length of 12 gives
            // tokens at 4..15 and cursor 20.
            if (offset == -1) {
                dataSize = ByteUtil.readInt(data, 0);
                index = 4;
                cursor = dataSize + 4 + 4;
                operationsSize = dataSize + 4;
            } else {
                // Any other offset with size -1: tokens run from offset to the end of data, and
                // cursor stays 0 until the first array constant sets it.
                index = offset;
                dataSize = 0;
                cursor = 0;
            }
        }
        // Clears the text left by the previous call, since output is an instance field; without
        // this the new formula would be appended to the old one.
        output.delete(0, 0 + output.length());
        // Stack of output offsets, one per operand not yet consumed, each marking where that
        // operand's text begins. Operators insert at these offsets and then drop entries, so a
        // complete expression ends with one entry for the whole text.
        ArrayList coord = new ArrayList();
        int code;
        // One-slot out parameter for refSheetName; it is cleared inside each call, so one array
        // serves every sheet reference token.
        boolean[] result = new boolean[1];
        // Holds the last decoded string literal and keeps its value across iterations, which is
        // why the literal case appends it only when the current length is nonzero.
        String text = null;
        // Each pass consumes one token. Cases ending in break fall through to the single increment
        // after the switch, which covers the one-byte operators plus the error and boolean tokens.
        // Cases ending in continue have already moved index past their whole token.
        while (index < operationsSize) {
            // The byte is signed, so token values of 0x80 and above become negative. They match no
            // case and reach the inner default, which returns null.
            code = data[index];
            // 0x19 carries a parameter byte and is handled in the else branch below rather than in
            // the switch.
            if (code != 0x19) {
                switch (code) {
                    case 0x03:
                        // Binary operator: the symbol goes in front of the right operand's text
                        // and that operand's entry is popped, so the left operand's entry now
                        // covers 'left+right'. For 'A1' at 0 and 'B1' at 2, output 'A1B1' becomes
                        // 'A1+B1' and coord [0, 2] becomes [0].
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '+');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x04:
                        // Same insert-and-pop as '+'. The right operand is the top entry, so 5 and
                        // then 3 pushed in that order give '5-3'.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '-');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x05:
                        // No parentheses are added around either side, so grouping in the text
                        // comes only from explicit parenthesis tokens (0x15) in the stream.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '*');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x06:
                        // Division, the same pattern with '/' at the start of the divisor's text.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '/');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x07:
                        // Power operator; '^' lands between the base and the exponent text.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '^');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x08:
                        // Concatenation writes '&' between the two operands.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '&');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x09:
                        // Comparison operators follow the same insert-and-pop rule; only one entry
                        // leaves coord per operator.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '<');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0A:
                        // Two-character operators insert a String at the recorded offset. The cast
                        // to Integer selects StringBuilder.insert(int, String) just as the int
                        // cast does for the single-char inserts.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), "<=");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0B:
                        // Equality comparison, written as a single '='; the leading '=' of the
                        // formula is added only at the very end.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '=');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0C:
                        // '>=' is inserted as a String at the right operand's start.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), ">=");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0D:
                        // '>' goes at the start of the right operand's text.
                        output.insert((int) MathUtils.getListItemMinus(coord, 1), '>');
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0E:
                        // '<>' goes at the start of the right operand's text, like the other
                        // two-character comparisons.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), "<>");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x0F:
                        // Writes a single space between the operands, again at the right operand's
                        // start, and pops one entry.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), " ");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x10:
                        // Writes ';' between two operands and joins them into one entry, like the
                        // other binary operators.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), ";");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x11:
                        // Writes ':' between two operands, so two bracketed references pushed in
                        // order give text like '[.A1]:[.B2]'.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), ":");
                        MathUtils.removeLastItems(coord, 1);
                        break;

                    case 0x12:
                        // Unary plus: the sign goes in front of the single top operand and no
                        // entry is popped, because one operand in gives one operand out.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), "+");
                        break;

                    case 0x13:
                        // Unary minus works the same as unary plus; a top operand of '5' becomes
                        // '-5'.
                        output.insert((Integer) MathUtils.getListItemMinus(coord, 1), "-");
                        break;

                    case 0x14:
                        // The percent sign is appended at the end of the output, which is the end
                        // of the top operand because that operand is the most recent text. coord
                        // is left unchanged.
                        output.append("%");
                        break;

                    case 0x15:
                        // Parentheses: '(' goes at the top operand's start and ')' at the end of
                        // the output, so the entry still marks the start of the now-wrapped text.
                        // code is reused here only to hold the offset.
                        code = (Integer) MathUtils.getListItemMinus(coord, 1);
                        output.insert(code, "(");
                        output.append(")");
                        break;

                    case 0x16:
                        // Empty argument: starts a new operand entry with no text, so a following
                        // function token still counts it as an argument. With an empty entry and
                        // '1' both at offset p, a two-argument call gives 'NAME(;1)'.
                        MathUtils.addBuilderLengthValue(output, coord);
                        break;

                    // string literal: 16 bit length followed by UTF-16 characters
                    case 0x17:
                        // index now points at the 2-byte character count, which is read unsigned
                        // so counts above 32767 stay positive.
                        ++index;
                        int strlen2 = ByteUtil.readShort(data, index) & 0xFFFF;
                        if (strlen2 != 0) {
                            // The characters are UTF-16 code units of 2 bytes each, starting right
                            // after the count. Embedded quotes are doubled so the text can sit
                            // between quotes.
                            String str2 = TextUtil.replace(Charset2.unicode().decode(data, index + 2, strlen2 * 2), "\"", "\"\"");
                            text = str2;
                        }
                        // Moves index past the count and 2 bytes per character. With 3 characters
                        // the token takes 1 + 2 + 6 = 9 bytes, and this case continues without the
                        // shared increment.
                        index = MathUtils.computeMulAdd(strlen2, 2, 2, index);
                        // The operand entry is recorded before the opening quote, so the quote is
                        // part of the operand's text and later inserts land in front of it.
                        MathUtils.addBuilderLengthValue(output, coord);
                        output.append("\"");
                        // An empty literal writes just two quotes. This check keeps the previous
                        // literal's text, still held in text, from being copied in.
                        if (strlen2 != 0) {
                            output.append(text);
                        }
                        output.append("\"");
                        continue;

                    default:
                        switch (code) {
                            // error constant
                            case 0x1C:
                                // The index returned here points at the 1-byte error code read
                                // next; the shared increment after the switch then steps over it,
                                // so the token is 2 bytes.
                                index = MathUtils.addLengthAndSum(this.output, coord, index, 1);
                                this.output.append(EvalError.errorText(data[index]));
                                break;
                            // boolean constant
                            case 0x1D:
                                // The 1-byte value follows the opcode. Zero gives FALSE and any
                                // other value gives TRUE, and the shared increment after the
                                // switch skips the byte.
                                ++index;
                                MathUtils.addBuilderLengthValue(output, coord);
                                if (data[index] == 0) {
                                    this.output.append("FALSE");
                                } else {
                                    output.append("TRUE");
                                }
                                break;
                            // integer constant
                            case 0x1E: {
                                // Reads the 16 bits after the opcode and masks them to unsigned,
                                // so 0xFFFF prints as 65535, not -1. The token is 3 bytes.
                                int intval = ByteUtil.readShort(data, index + 1);
                                MathUtils.addBuilderLengthValue(this.output, coord);
                                this.output.append(NumberFormat2.formatInt(intval & 0xFFFF));
                                index += 3;
                                continue;
                            }
                            // double constant
                            case 0x1F: {
                                double doubleVal = ByteUtil.readDouble(data, index + 1);
                                MathUtils.addBuilderLengthValue(this.output, coord);

                                // Values of at least 1e21, and magnitudes of at most 1e-21 (zero
                                // included), go to NumberFormat2.formatScientific. Everything else, including
                                // negatives below -1e21, goes to DoubleFormatter. The token is 9
                                // bytes: the opcode plus an 8-byte double.
                                if (doubleVal >= 1.0E21D || Math.abs(doubleVal) <= 1.0E-21D) {
                                    this.output.append(NumberFormat2.formatScientific(doubleVal));
                                } else {
                                    this.output.append(DoubleFormatter.format(doubleVal));
                                }

                                index += 9;
                                continue;
                            }
                            // array constant, its values follow the tokens
                            case 0x20:
                            case 0x40:
                            case 0x60:
                                // In the open-ended layout cursor is still 0 here, so array data
                                // is taken to start 4 bytes after this token's opcode. In the
                                // other layouts the position set before the loop is kept.
                                if (this.cursor == 0) {
                                    this.cursor = index + 4;
                                }
                                // Writes the whole constant and moves cursor past its values; the
                                // 8-byte token itself holds no values.
                                appendArrayConstant(data, coord);
                                index += 8;
                                continue;
                            // function with a fixed argument count
                            case 0x21:
                            case 0x41:
                            case 0x61:
                                // The 2-byte function id follows the opcode. appendFunction reads
                                // it at this index, and the token is 3 bytes in all.
                                ++index;
                                appendFunction(data, index, coord);
                                index += 2;
                                continue;
                            // function with a variable argument count
                            case 0x22:
                            case 0x42:
                            case 0x62: {
                                ++index;
                                // index points at the argument count byte and the 16-bit id is at
                                // index + 1. funcId keeps its sign, so ids of 0x8000 and above
                                // miss every named case and reach the default, which looks up the
                                // unsigned funcCode.
                                int funcId = ByteUtil.readShort(data, index + 1);
                                int funcCode = 0xFFFF & funcId;
                                int pos;
                                // Id 255 calls a function whose name is itself the first operand.
                                // The other count - 1 operands become its arguments: ';' goes
                                // between them and "(" goes in front of the first one, so the name
                                // operand stays directly before the parenthesis. For example,
                                // count 3 with name N and arguments a, b gives "N(a;b)".
                                if (funcCode == 255) {
                                    // A count byte of 0 makes separators -1. No ';' is then
                                    // written, first lies past the top of coord, and '(' goes at
                                    // the end of the output.
                                    int separators = (data[index] & 0xFF) - 1;
                                    for (int k = 1; k < separators; k++) {
                                        output.insert((int) MathUtils.getListItemMinus(coord, k), ';');
                                    }
                                    int first = coord.size() - separators;
                                    if (first < coord.size()) {
                                        pos = (Integer) coord.get(first);
                                    } else {
                                        // The name's own entry already stands for the whole call.
                                        pos = output.length();
                                    }
                                    output.insert(pos, "(");
                                    // The range passed to collapseRange starts at the entry just
                                    // above the name and spans the count - 1 argument entries.
                                    // With count 1 the call is skipped.
                                    if ((data[index] & 0xFF) - 1 > 0) {
                                        ByteUtil.collapseRange(coord, coord.size() - (data[index] & 0xFF) + 1, (data[index] & 0xFF) - 1);
                                    }
                                    output.append(")");
                                    index += 3;
                                    continue;
                                }
                                // Writes count - 1 separators from the top operand downward. Each
                                // insert lies above every lower entry, so the offsets still to be
                                // used stay valid; working bottom-up would shift them.
                                for (int k = 1; k < (data[index] & 0xFF); k++) {
                                    output.insert((int) MathUtils.getListItemMinus(coord, k), ';');
                                }
                                // Index of the first argument's entry. For SUM with 2 arguments,
                                // output 'A1B1' and coord [0, 2], the loop gives 'A1;B1' and pos
                                // is 0. The steps below then give 'SUM(A1;B1)' with coord [0].
                                int argStart = coord.size() - (data[index] & 0xFF);
                                if (argStart < coord.size()) {
                                    pos = (Integer) coord.get(argStart);
                                } else {
                                    pos = output.length();
                                    MathUtils.addToList(pos, coord);
                                }
                                String name;
                                // Only the name is chosen here. The argument count always comes
                                // from the token, so the same name serves any number of arguments.
                                switch (funcId) {
                                    case 0:
                                        name = "COUNT(";
                                        break;
                                    case 1:
                                        name = "IF(";
                                        break;
                                    case 4:
                                        name = "SUM(";
                                        break;
                                    case 5:
                                        name = "AVERAGE(";
                                        break;
                                    case 6:
                                        name = "MIN(";
                                        break;
                                    case 7:
                                        name = "MAX(";
                                        break;
                                    case 8:
                                        name = "ROW(";
                                        break;
                                    case 9:
                                        name = "COLUMN(";
                                        break;
                                    case 11:
                                        name = "NPV(";
                                        break;
                                    case 12:
                                        name = "STDEV(";
                                        break;
                                    case 13:
                                    // Ids 13 and 204 both give DOLLAR.
                                    case 204:
                                        name = "DOLLAR(";
                                        break;
                                    case 14:
                                        name = "FIXED(";
                                        break;
                                    case 28:
                                        name = "LOOKUP(";
                                        break;
                                    case 29:
                                        name = "INDEX(";
                                        break;
                                    case 36:
                                        name = "AND(";
                                        break;
                                    case 37:
                                        name = "OR(";
                                        break;
                                    case 46:
                                        name = "VAR(";
                                        break;
                                    case 49:
                                        name = "LINEST(";
                                        break;
                                    case 50:
                                        name = "TREND(";
                                        break;
                                    case 51:
                                        name = "LOGEST(";
                                        break;
                                    case 52:
                                        name = "GROWTH(";
                                        break;
                                    case 56:
                                        name = "PV(";
                                        break;
                                    case 57:
                                        name = "FV(";
                                        break;
                                    case 59:
                                        name = "PMT(";
                                        break;
                                    case 62:
                                        name = "IRR(";
                                        break;
                                    case 64:
                                        name = "MATCH(";
                                        break;
                                    case 70:
                                        name = "WEEKDAY(";
                                        break;
                                    case 78:
                                        name = "OFFSET(";
                                        break;
                                    case 82:
                                        name = "SEARCH(";
                                        break;
                                    case 100:
                                        name = "CHOOSE(";
                                        break;
                                    case 101:
                                        name = "HLOOKUP(";
                                        break;
                                    case 102:
                                        name = "VLOOKUP(";
                                        break;
                                    case 109:
                                        name = "LOG(";
                                        break;
                                    case 115:
                                        name = "LEFT(";
                                        break;
                                    case 116:
                                        name = "RIGHT(";
                                        break;
                                    case 120:
                                        name = "SUBSTITUTE(";
                                        break;
                                    case 124:
                                        name = "FIND(";
                                        break;
                                    case 125:
                                        name = "CELL(";
                                        break;
                                    case 144:
                                        name = "DDB(";
                                        break;
                                    case 148:
                                        name = "INDIRECT(";
                                        break;
                                    case 169:
                                        name = "COUNTA(";
                                        break;
                                    case 183:
                                        name = "PRODUCT(";
                                        break;
                                    case 193:
                                        name = "STDEVP(";
                                        break;
                                    case 194:
                                        name = "VARP(";
                                        break;
                                    case 197:
                                        name = "TRUNC(";
                                        break;
                                    case 216:
                                        name = "RANK(";
                                        break;
                                    case 219:
                                        name = "ADDRESS(";
                                        break;
                                    case 220:
                                        name = "DAYS360(";
                                        break;
                                    case 227:
                                        name = "MEDIAN(";
                                        break;
                                    case 228:
                                        name = "SUMPRODUCT(";
                                        break;
                                    case 269:
                                        name = "AVEDEV(";
                                        break;
                                    case 270:
                                        name = "BETADIST(";
                                        break;
                                    case 272:
                                        name = "BETAINV(";
                                        break;
                                    case 317:
                                        name = "PROB(";
                                        break;
                                    case 318:
                                        name = "DEVSQ(";
                                        break;
                                    case 319:
                                        name = "GEOMEAN(";
                                        break;
                                    case 320:
                                        name = "HARMEAN(";
                                        break;
                                    case 321:
                                        name = "SUMSQ(";
                                        break;
                                    case 322:
                                        name = "KURT(";
                                        break;
                                    case 323:
                                        name = "SKEW(";
                                        break;
                                    case 324:
                                        name = "ZTEST(";
                                        break;
                                    case 329:
                                        name = "PERCENTRANK(";
                                        break;
                                    case 330:
                                        name = "MODE(";
                                        break;
                                    case 336:
                                        name = "CONCATENATE(";
                                        break;
                                    case 344:
                                        name = "SUBTOTAL(";
                                        break;
                                    case 345:
                                        name = "SUMIF(";
                                        break;
                                    case 354:
                                        name = "ROMAN(";
                                        break;
                                    case 358:
                                        name = "GETPIVOTDATA(";
                                        break;
                                    case 359:
                                        name = "HYPERLINK(";
                                        break;
                                    case 361:
                                        name = "AVERAGEA(";
                                        break;
                                    case 363:
                                        name = "MINA(";
                                        break;
                                    case 364:
                                        name = "STDEVPA(";
                                        break;
                                    case 366:
                                        name = "STDEVA(";
                                        break;
                                    case 367:
                                        name = "VARA(";
                                        break;
                                    default:
                                        // Ids missing from both the switch and BuiltinFunctionInfo leave
                                        // their operands on the stack unjoined and write no name
                                        // or parentheses.
                                        BuiltinFunctionInfo info = BuiltinFunctionInfo.lookup(funcCode);
                                        if (info == null) {
                                            index += 3;
                                            continue;
                                        }
                                        // The looked-up name gets '(' appended, the same form the
                                        // literal cases use.
                                        name = info.name + "(";
                                }
                                // The name goes at the first argument's start, which the semicolon
                                // inserts above it did not move.
                                output.insert(pos, name);
                                // Leaves the first argument's entry to stand for the whole call;
                                // with one argument nothing is dropped.
                                if ((data[index] & 0xFF) - 1 > 0) {
                                    ByteUtil.collapseRange(coord, coord.size() - (data[index] & 0xFF) + 1, (data[index] & 0xFF) - 1);
                                }
                                // The closing parenthesis lands at the end of the output, which is
                                // the end of the last argument's text.
                                output.append(")");
                                // Count byte plus 2-byte id: the token is 4 bytes including the
                                // opcode.
                                index += 3;
                                continue;
                            }
                            // defined name
                            case 0x23:
                            case 0x43:
                            case 0x63:
                                // index then points at the 2-byte name index used below.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                // The stored name index is 1-based, so 1 selects definedNames
                                // entry 0. The 2-byte index is followed by 2 more bytes that are
                                // skipped.
                                code = (ByteUtil.readShort(data, index) & 0xFFFF) - 1;
                                output.append("$$");
                                output.append(book.definedNames.getEntry(code).record.name);
                                index += 4;
                                continue;
                            // cell reference
                            case 0x24:
                            case 0x44:
                            case 0x64:
                                // The 6 payload bytes are a 4-byte row and a 2-byte column, and
                                // the flag byte is the second byte of that column field.
                                // formatRef8 reads them in place and index then moves past them, 7
                                // bytes with the opcode.
                                index = MathUtils.addLengthAndSum(this.output, coord, index, 1);
                                if (!this.useBrackets) {
                                    output.append(formatRef8(data, index));
                                } else {
                                    // The bracketed form puts '[.' before the address and ']'
                                    // after it, marking the reference as local.
                                    output.append(MathUtils.newBuilderWithString("[.").append(formatRef8(data, index)).append("]").toString());
                                }
                                index += 6;
                                continue;
                            // area reference
                            case 0x25:
                            case 0x45:
                            case 0x65:
                                // The 12 area payload bytes are first row, last row, first column
                                // and last column. formatAreaRef8 reads them without using the
                                // formula cell's position.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (!this.useBrackets) {
                                    output.append(formatAreaRef8(data, index));
                                } else {
                                    output.append(MathUtils.newBuilderWithString("[.").append(formatAreaRef8(data, index)).append("]").toString());
                                }
                                index += 12;
                                continue;
                            // skipped
                            case 0x26:
                            case 0x27:
                            case 0x28:
                            case 0x46:
                            case 0x47:
                            case 0x48:
                            case 0x66:
                            case 0x67:
                            case 0x68:
                                // These 7-byte tokens write no text and push no coord entry, so
                                // operand counts for later operators do not include them.
                                index += 7;
                                continue;
                            // skipped
                            case 0x29:
                            case 0x49:
                            case 0x69:
                                // These 3-byte tokens are skipped the same way, with no text and
                                // no entry.
                                index += 3;
                                continue;
                            // invalid cell reference
                            case 0x2A:
                            case 0x4A:
                            case 0x6A:
                                // Writes a fixed error address instead of reading the payload. The
                                // 7 bytes skipped match the size of a cell reference token.
                                MathUtils.addBuilderLengthValue(output, coord);
                                if (useBrackets) {
                                    output.append("[.#REF!#REF!]");
                                } else {
                                    output.append(".#REF!#REF!");
                                }
                                index += 7;
                                continue;
                            // invalid area reference
                            case 0x2B:
                            case 0x4B:
                            case 0x6B:
                                // Same as the invalid cell reference, but with the 13-byte size of
                                // an area token.
                                MathUtils.addBuilderLengthValue(output, coord);
                                if (useBrackets) {
                                    output.append("[.#REF!#REF!]");
                                } else {
                                    output.append(".#REF!#REF!");
                                }
                                index += 13;
                                continue;
                            // cell reference relative to the formula cell
                            case 0x2C:
                            case 0x4C:
                            case 0x6C:
                                // Like 0x24, except that formatRef resolves the row and column
                                // against the formula cell at row and col.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append(MathUtils.newBuilderWithString("[.").append(formatRef(data, index, row, col)).append("]").toString());
                                } else {
                                    output.append(formatRef(data, index, row, col));
                                }
                                index += 6;
                                continue;
                            // area reference relative to the formula cell
                            case 0x2D:
                            case 0x4D:
                            case 0x6D:
                                // Area form resolved against row and col; formatAreaRef wraps
                                // offsets that run past the last row or column.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append(MathUtils.newBuilderWithString("[.").append(formatAreaRef(data, index, row, col)).append("]").toString());
                                } else {
                                    output.append(formatAreaRef(data, index, row, col));
                                }
                                index += 12;
                                continue;
                            // external name
                            case 0x39:
                            case 0x59:
                            case 0x79: {
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                // The first 16-bit value selects an external book through
                                // calcChain. A missing book list, an index past its end, or a book
                                // marked internal all fall back to a local name from
                                // definedNames. isInternal runs only after both range checks
                                // pass.
                                int bookIndex = book.calcChain.getBookIndex(ByteUtil.readShort(data, index) & 0xFFFF);
                                ExternalBook externalBook;
                                if (book.supportingBooks == null || bookIndex >= book.supportingBooks.size()
                                        || (externalBook = book.supportingBooks.get(bookIndex)).isInternal()) {
                                    externalBook = null;
                                }
                                index += 2;
                                // The 2-byte name index follows the book index and is 1-based,
                                // like the defined-name token.
                                int nameIndex = ByteUtil.readShort(data, index) & 0xFFFF;
                                if (externalBook == null) {
                                    nameIndex--;
                                    output.append(book.definedNames.getEntry(nameIndex).record.name);
                                } else {
                                    // An external book without a names list ends the whole parse
                                    // with null rather than writing a placeholder.
                                    if (!externalBook.hasNames()) {
                                        return null;
                                    }
                                    nameIndex--;
                                    BoundName externalName = (BoundName) externalBook.names.get(nameIndex);
                                    // External names are written upper-cased and local ones as
                                    // stored. Neither gets the '$$' prefix that token 0x23 writes.
                                    output.append(externalName.record.name.toUpperCase());
                                }
                                // Skips the name index and 2 more bytes; with the opcode and book
                                // index the token is 7 bytes.
                                index += 4;
                                continue;
                            }
                            // cell reference on another sheet
                            case 0x3A:
                            case 0x5A:
                            case 0x7A: {
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append("[");
                                }
                                // refSheetName reads the 2-byte sheet index at index and sets
                                // result[0] when the sheet cannot be resolved; its "#REF!" return
                                // value is not used.
                                String sheetName = refSheetName(data, index, result);
                                if (result[0]) {
                                    // index moves past the sheet index in both branches, so the
                                    // token length is the same whether or not the sheet resolves.
                                    index += 2;
                                    output.append(".#REF!#REF!");
                                } else {
                                    // Writes the sheet name, then '.', then the address. A local
                                    // reference has nothing before the '.'.
                                    output.append(sheetName).append('.');
                                    index += 2;
                                    output.append(formatRef8(data, index));
                                }
                                if (useBrackets) {
                                    output.append(']');
                                }
                                // Skips the 6 address bytes that follow the 2-byte sheet index: 9
                                // bytes with the opcode.
                                index += 6;
                                continue;
                            }
                            // area reference on another sheet
                            case 0x3B:
                            case 0x5B:
                            case 0x7B: {
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append('[');
                                }
                                // Same sheet resolution as the cell form; the 12 area bytes follow
                                // the sheet index.
                                String sheetName = refSheetName(data, index, result);
                                if (result[0]) {
                                    index += 2;
                                    output.append(".#REF!#REF!");
                                } else {
                                    output.append(sheetName).append('.');
                                    index += 2;
                                    output.append(formatAreaRef8(data, index));
                                }
                                if (useBrackets) {
                                    output.append(']');
                                }
                                // The token totals 1 + 2 + 12 = 15 bytes.
                                index += 12;
                                continue;
                            }
                            // invalid cell reference on another sheet
                            case 0x3C:
                            case 0x5C:
                            case 0x7C:
                                // No payload is read: the 8 bytes after the opcode, a sheet index
                                // and an address, are skipped.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append('[');
                                }
                                output.append(".#REF!#REF!");
                                if (useBrackets) {
                                    output.append(']');
                                }
                                index += 8;
                                continue;
                            // invalid area reference on another sheet
                            case 0x3D:
                            case 0x5D:
                            case 0x7D:
                                // The area form skips 14 bytes after the opcode: the sheet index
                                // and 12 area bytes.
                                index = MathUtils.addLengthAndSum(output, coord, index, 1);
                                if (useBrackets) {
                                    output.append('[');
                                }
                                output.append(".#REF!#REF!");
                                if (useBrackets) {
                                    output.append(']');
                                }
                                index += 14;
                                continue;
                            default:
                                // Any token byte not handled above, including every negative byte,
                                // makes the whole result null. The partial text stays in output
                                // until the next call clears it.
                                return null;
                        }
                }
                // Shared step over the current byte for the tokens that end with break.
                ++index;
            } else {
                // index points at the parameter byte. The token is 4 bytes unless the parameter is
                // 4.
                ++index;
                int opparam = (int) data[index];
                if (opparam == 16) {
                    // sum over the last operand
                    this.output.insert((Integer) MathUtils.getListItemPlus(coord, -1), "SUM(");
                    this.output.append(")");
                    index += 3;
                } else if (opparam != 4) {
                    index += 3;
                } else {
                    index += 3;
                    // Parameter 4: a 16-bit value 3 bytes after the parameter byte gives the jump
                    // distance, and index moves forward by it from that value's own position.
                    int next = ByteUtil.readShort(data, index) & 0xFFFF;
                    index += next;
                }

            }
        }
        // The '=' is added last, so no recorded offset shifted while operators and names were
        // being inserted.
        this.output.insert(0, '=');
        // The returned String is made from the builder by ByteUtil.toText.
        return ByteUtil.toText(this.output);
    }

    /**
     * Resolves the 2-byte index at data[index] through calcChain to a sheet name. error[0] is
     * cleared first so a true left by an earlier call does not carry over. It is set, and "#REF!"
     * returned, when the entry's firstSheet is negative or not below getSheetCount().
     */
    public final String refSheetName(byte[] data, int index, boolean[] error) {
        error[0] = false;
        int integer = ByteUtil.readShort(data, index) & 0xFFFF;
        // Only the entry's firstSheet is range-checked; SheetNameFormatter builds the name from
        // the raw index.
        int sharedindex = this.book.calcChain.get(integer).firstSheet;
        if (sharedindex < 0 || sharedindex >= this.book.getSheetCount()) {
            error[0] = true;
            return "#REF!";
        } else {
            return SheetNameFormatter.format(integer, this.book, 0, null);
        }
    }

    /**
     * Writes one array constant as '{...}' from the data at cursor and leaves cursor after the
     * last value read. That data holds a 4-byte column count, a 4-byte row count, then the values
     * row by row, each led by a type byte. Two columns and two rows of doubles 1, 2, 3, 4 give
     * '{1.0,2.0;3.0,4.0}'.
     */
    public final void appendArrayConstant(byte[] data, ArrayList list) {
        int col = 0;
        int row = 0;
        int code;
        // The constant becomes a new operand whose text starts at the '{'.
        list.add(output.length());
        int size = list.size();
        this.output.append('{');
        // Not even the two counts fit, so the result is '{}' and cursor is left unchanged.
        if (this.cursor < 0 || this.cursor > data.length - 8) {
            this.output.append('}');
            return;
        }
        col = ByteUtil.readInt(data, this.cursor);

        this.cursor += 4;
        row = ByteUtil.readInt(data, this.cursor);
        this.cursor += 4;
        // Labeled so that a short or unknown value stops both loops at once and falls through to
        // the closing brace.
        cells:
        for (int r = 0; r < row; ++r) {
            for (int c = 0; c < col; ++c) {
                if (this.cursor < 0 || this.cursor >= data.length) {
                    break cells;
                }
                code = data[this.cursor];
                switch (code) {
                    case 0:
                        // A number needs the type byte plus 8 bytes. It is written with
                        // StringBuilder.append(double), so whole numbers appear as '1.0'.
                        if (this.cursor > data.length - 9) {
                            break cells;
                        }
                        ++this.cursor;
                        this.output.append(ByteUtil.readDouble(data, this.cursor));
                        this.cursor += 8;
                        break;
                    case 1:
                        // A string needs at least the type byte and the 2-byte length; the next
                        // check requires all len * 2 character bytes to fit as well.
                        if (this.cursor > data.length - 3) {
                            break cells;
                        }
                        ++this.cursor;
                        int len = ByteUtil.readShort(data, this.cursor) & 0xFFFF;
                        // Computed in int, so the largest count, 65535, needs 131070 bytes and
                        // cannot overflow.
                        if (len * 2 > data.length - this.cursor - 2) {
                            break cells;
                        }

                        // Unlike formula string literals, quotes inside are not doubled, and an
                        // empty string writes nothing, not even a pair of quotes.
                        if (len != 0) {
                            this.output.append("\"");
                            String str = Charset2.unicode().decode(data, this.cursor + 2, len * 2);
                            this.cursor = this.cursor + len * 2 + 2;
                            this.output.append(str);
                            this.output.append("\"");
                        } else {
                            this.cursor += 2;
                        }
                        break;
                    case 2:
                        // A boolean is the type byte plus one byte. Only the value 1 is written as
                        // true and any other as false, in lowercase from
                        // StringBuilder.append(boolean).
                        if (this.cursor > data.length - 2) {
                            break cells;
                        }
                        ++this.cursor;
                        this.output.append(data[this.cursor] == 1);
                        ++this.cursor;
                        break;
                    case 4:
                        // An error entry spans the type byte and 4 bytes, of which only the first
                        // is read as the error code.
                        if (this.cursor > data.length - 2) {
                            break cells;
                        }
                        ++this.cursor;
                        this.output.append(EvalError.errorText(data[this.cursor]));
                        this.cursor += 4;
                        break;
                    default:
                        // An unknown type byte ends the constant early; values already written
                        // stay, and '}' closes them.
                        break cells;
                }

                // Separators go only between cells, so a row of 3 gets 2 commas and no trailing
                // one; rows are joined the same way with ';'.
                if (c != col - 1) {
                    this.output.append(',');
                }
            }

            if (r != row - 1) {
                this.output.append(';');
            }
        }

        this.output.append('}');
    }


    /**
     * Formats an area whose endpoints may be stored as offsets from the formula cell at row and
     * col. The flags sit in the second byte of each column field: bit 128 for the row and bit 64
     * for the column. A clear bit puts '$' before that part and uses the stored value; a set bit
     * adds the formula cell's position and wraps at the sheet edge.
     */
    public final String formatAreaRef(byte[] data, int index, int row, int col) {
        int firstRow = ByteUtil.readInt(data, index);
        int firstCol = ByteUtil2.readUnsignedShort(data, index + 8);
        int lastRow = ByteUtil.readInt(data, index + 4);
        int lastCol = ByteUtil2.readUnsignedShort(data, index + 10);
        StringBuilder output = new StringBuilder();
        // 1 means the bit is clear; each value is compared against 0 below.
        int firstRowRelative = (data[index + 9] & 255 & 128) != 0 ? 0 : 1;
        int firstColRelative = (data[index + 9] & 255 & 64) != 0 ? 0 : 1;
        int lastRowRelative = (data[index + 11] & 255 & 128) != 0 ? 0 : 1;
        int lastColRelative = (data[index + 11] & 255 & 64) != 0 ? 0 : 1;
        // Rows 0 through 1048575 span every row, so only the columns are written, as
        // 'first:.last'. The test uses the stored values before any offset is applied.
        if (firstRow == 0 && lastRow == 1048575) {
            if (firstColRelative != 0) {
                output.append("$");
            }

            CellRefWriter.appendNumber(output, firstCol);
            output.append(':').append('.');
            if (lastColRelative != 0) {
                output.append("$");
            }

            CellRefWriter.appendNumber(output, lastCol);
        } else {
            // Columns 0 through 16383 span every column, so only the row numbers are written; the
            // last row's number is appended after this if-else.
            if (firstCol == 0 && lastCol == 16383) {
                if (firstRowRelative != 0) {
                    output.append("$");
                }

                // Rows are stored 0-based and written 1-based.
                output.append(firstRow + 1);
                output.append(':').append('.');
                if (lastRowRelative != 0) {
                    output.append("$");
                }
            } else {
                if (firstColRelative != 0) {
                    output.append('$');
                } else {
                    // Offset form: adds the formula cell's column and wraps past 16383. Stored 10
                    // from column 16380 gives 16390, then 16390 - 16383 - 1 = 6.
                    firstCol += col;
                    if (firstCol > 16383) {
                        firstCol -= 16383;
                        --firstCol;
                    }
                }

                CellRefWriter.appendNumber(output, firstCol);
                if (firstRowRelative != 0) {
                    output.append('$');
                } else {
                    // Same wrap for rows past 1048575: stored 5 from row 1048574 gives 1048579,
                    // which wraps to 3 and prints as 4.
                    firstRow += row;
                    if (firstRow > 1048575) {
                        firstRow = firstRow - 1048575 - 1;
                    }
                }

                output.append(firstRow + 1);
                output.append(':').append('.');
                if (lastColRelative != 0) {
                    output.append('$');
                } else {
                    // The last column is offset and wrapped the same way as the first.
                    lastCol += col;
                    if (lastCol > 16383) {
                        lastCol -= 16383;
                        --lastCol;
                    }
                }

                CellRefWriter.appendNumber(output, lastCol);
                if (lastRowRelative != 0) {
                    output.append('$');
                } else {
                    // The last row is offset and wrapped the same way as the first.
                    lastRow += row;
                    if (lastRow > 1048575) {
                        lastRow = lastRow - 1048575 - 1;
                    }
                }
            }

            // Shared by the whole-row and general forms; the whole-column form returns without a
            // row part.
            output.append(lastRow + 1);
        }
        return ByteUtil.toText(output);
    }

    /**
     * Formats a single cell address from a 4-byte row at index and a 16-bit column at index + 4.
     * The flags are the byte at index + 5, which is also part of that column value. A clear bit
     * 128 marks the row relative and a clear bit 64 the column, and CellRefWriter.formatRef builds
     * the text.
     */
    public final String formatRef8(byte[] data, int index) {
        int r = ByteUtil.readInt(data, index);
        int c = ByteUtil2.readUnsignedShort(data, index + 4);
        int flags = (int) data[index + 4 + 1];
        boolean rowRelative = (flags & 128) == 0;
        boolean colRelative = (flags & 64) == 0;
        return CellRefWriter.formatRef(r, c, rowRelative, colRelative);
    }

    /**
     * Formats an area from its stored values only, with no formula cell offset. It has the same
     * whole-column, whole-row and general forms as formatAreaRef, and writes '$' where a flag bit
     * is clear.
     */
    public final String formatAreaRef8(byte[] data, int index) {
        int firstRow = ByteUtil.readInt(data, index);
        int lastRow = ByteUtil.readInt(data, index + 4);
        int firstCol = ByteUtil2.readUnsignedShort(data, index + 8);
        int lastCol = ByteUtil2.readUnsignedShort(data, index + 10);
        StringBuilder output = new StringBuilder();
        // Flag bytes are the second byte of each column field, index + 9 and index + 11, as in
        // formatAreaRef.
        int firstRowRelative = (data[index + 9] & 255 & 128) != 0 ? 0 : 1;
        int firstColRelative = (data[index + 9] & 255 & 64) != 0 ? 0 : 1;
        int lastRowRelative = (data[index + 11] & 255 & 128) != 0 ? 0 : 1;
        int lastColRelative = (data[index + 11] & 255 & 64) != 0 ? 0 : 1;
        // Whole-column test on the stored rows, as in formatAreaRef.
        if (firstRow == 0 && lastRow == 1048575) {
            if (firstColRelative != 0) {
                output.append("$");
            }

            CellRefWriter.appendNumber(output, firstCol);
            output.append(':').append('.');
            if (lastColRelative != 0) {
                output.append("$");
            }

            CellRefWriter.appendNumber(output, lastCol);
        } else {
            // Whole-row test; its last row number is written after the if-else.
            if (firstCol == 0 && lastCol == 16383) {
                if (firstRowRelative != 0) {
                    output.append("$");
                }

                output.append(firstRow + 1);
                output.append(':').append('.');
                if (lastRowRelative != 0) {
                    output.append("$");
                }
            } else {
                if (firstColRelative != 0) {
                    output.append('$');
                }

                CellRefWriter.appendNumber(output, firstCol);
                if (firstRowRelative != 0) {
                    output.append('$');
                }

                // Row numbers are written 1-based.
                output.append(firstRow + 1);
                output.append(':').append('.');
                if (lastColRelative != 0) {
                    output.append('$');
                }

                CellRefWriter.appendNumber(output, lastCol);
                if (lastRowRelative != 0) {
                    output.append('$');
                }
            }

            output.append(lastRow + 1);
        }
        return ByteUtil.toText(output);
    }

    /**
     * Formats one cell address relative to the formula cell. BufferUtil resolves the stored row
     * and column against row and col using the flag byte at index + 5. '$' goes before the column
     * part when bit 64 is clear and before the row part when bit 128 is clear.
     */
    public final String formatRef(byte[] data, int index, int row, int col) {
        int firstRow = BufferUtil.readRowIndex(data, index, row, data[index + 5]);
        int firstCol = BufferUtil.readColIndex(data, index + 4, col, data[index + 5]);
        byte flags = data[index + 5];
        StringBuilder out = new StringBuilder();
        int code = flags & 255;
        if ((code & 64) == 0) {
            out.append('$');
        }

        CellRefWriter.appendNumber(out, firstCol);
        if ((code & 128) == 0) {
            out.append('$');
        }

        out.append(CellRefWriter.columnLetters(firstRow));
        return ByteUtil.toText(out);
    }

    /**
     * Writes a fixed-arity built-in call. The 16-bit id at data[index] picks the name and the
     * number of operands consumed. A shared ')' closes every case that does not return early. Any
     * guard that finds too few entries in coord returns with output and coord untouched.
     */
    public final void appendFunction(byte[] data, int index, ArrayList coord) {
        // Read signed, so ids of 0x8000 and above match no case; the default looks them up
        // unsigned.
        int code = ByteUtil.readShort(data, index);
        int pos;
        switch (code) {
            case 2:
                // One argument: the name goes before the top operand, which keeps its entry, and
                // the shared ')' closes it, so 'A1' becomes 'ISNA(A1)'.
                index = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(index, "ISNA(");
                break;
            case 3:
                // Same one-argument pattern; a top operand of '[.B2]' becomes 'ISERROR([.B2])'.
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISERROR(");
                break;
            case 10:
                // No argument: a new operand entry is started through addBuilderLengthEntry and
                // the name follows, giving 'NA()' after the shared ')'.
                MathUtils.addBuilderLengthEntry(this.output, coord);
                this.output.append("NA(");
                break;
            case 15:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // For a top operand of 'PI()' the text becomes 'SIN(PI())'.
                this.output.insert(pos, "SIN(");
                break;
            case 16:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "COS(");
                break;
            case 17:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "TAN(");
                break;
            case 18:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ATAN(");
                break;
            case 19:
                // Zero-argument call, started as a new operand like NA.
                MathUtils.addBuilderLengthEntry(this.output, coord);
                this.output.append("PI(");
                break;
            case 20:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument, inserted before the top operand's text.
                this.output.insert(pos, "SQRT(");
                break;
            case 21:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "EXP(");
                break;
            case 22:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "LN(");
                break;
            case 23:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "LOG10(");
                break;
            case 24:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ABS(");
                break;
            case 25:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "INT(");
                break;
            case 26:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "SIGN(");
                break;
            case 27:
                // Two operands are needed; with fewer entries nothing is written, not even ')'.
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // ';' goes at the second argument's start, and the offset insertAndGetOffset
                // returns is where the name is inserted.
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(this.output, index, "ROUND(", coord, 1) > 0) {
                    // When insertRemoveAndGetSize reports a positive size, the top entry is set to
                    // the name's offset so the call counts as one operand.
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 30:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // REPT uses the same two-argument sequence as ROUND.
                if (MathUtils.insertRemoveAndGetSize(output, index, "REPT(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 31:
                // MID needs three operands.
                if (coord.size() < 3) {
                    return;
                }

                // ';' is inserted at the top two starts, top first, so the lower offset is still
                // valid when it is used.
                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                // The name goes at the first argument's start. collapseRange then gets the index
                // from insertAndGetSizeDiff and a count of 2 for the two argument entries above
                // it.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, index, "MID(", coord, 2), 2);
                break;
            case 32:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'LEN(' before the top operand.
                this.output.insert(pos, "LEN(");
                break;
            case 33:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "VALUE(");
                break;
            case 34:
                MathUtils.addBuilderLengthEntry(this.output, coord);
                // Zero-argument TRUE( starts a new operand, as NA does.
                this.output.append("TRUE(");
                break;
            case 35:
                MathUtils.addBuilderLengthEntry(this.output, coord);
                this.output.append("FALSE(");
                break;
            case 38:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'NOT(' before the top operand.
                this.output.insert(pos, "NOT(");
                break;
            case 39:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // collapseRange gets the index from insertAndGetSizeDiff with a count of 1, for
                // the single second-argument entry.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, index, "MOD(", coord, 2), 1);
                if (coord.size() > 0) {
                    // The remaining top entry is then set to the first argument's start.
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 40:
                // Database functions here consume three operands.
                if (coord.size() < 3) {
                    return;
                }

                // Same top-down ';' insertion as MID, so both later offsets are used before either
                // shifts.
                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // The name goes at the first argument's start, then collapseRange is given a count
                // of 2 for the two entries above it.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DCOUNT(", coord, 3), 2);
                if (coord.size() > 0) {
                    // Sets the remaining top entry to the first argument's start so the whole call
                    // is one operand.
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 41:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // DSUM repeats the DCOUNT steps with its own name.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DSUM(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 42:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DAVERAGE(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 43:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                // DMIN takes the first argument's start through coord.get directly, and no top
                // entry is rewritten afterwards.
                index = (Integer) coord.get(coord.size() - 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "DMIN(", coord, 2), 2);
                break;
            case 44:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DMAX(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                } else {
                    // When no entries remain, truncateList is called with the first argument's
                    // start instead.
                    ByteUtil.truncateList(coord, pos);
                }
                break;
            case 45:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DSTDEV(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 47:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // DVAR follows the three-operand sequence of the other database functions.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DVAR(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 48:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // TEXT follows the two-argument ROUND sequence: ';' first, then the name at the
                // returned offset.
                if (MathUtils.insertRemoveAndGetSize(output, index, "TEXT(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 63:
                // RAND( starts a new operand with no argument.
                MathUtils.addBuilderLengthEntry(this.output, coord);
                this.output.append("RAND(");
                break;
            case 65:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // DATE with year, month and day operands '2020', '1', '2' at 0, 4, 5 gives
                // '2020;1;2' and then 'DATE(2020;1;2)' once the shared ')' is added.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DATE(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                } else {
                    // With an empty coord after collapsing, truncateList gets the first argument's
                    // start, as in DMAX.
                    ByteUtil.truncateList(coord, pos);
                }
                break;
            case 66:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // TIME follows the same three-operand sequence as DATE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, pos, "TIME(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 67:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'DAY(' before the top operand.
                this.output.insert(pos, "DAY(");
                break;
            case 68:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "MONTH(");
                break;
            case 69:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "YEAR(");
                break;
            case 71:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "HOUR(");
                break;
            case 72:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "MINUTE(");
                break;
            case 73:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "SECOND(");
                break;
            case 74:
                MathUtils.addBuilderLengthEntry(this.output, coord);
                // NOW( starts a new operand with no argument, giving 'NOW()'.
                this.output.append("NOW(");
                break;
            case 75:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "AREAS(");
                break;
            case 76:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'ROWS(' before the top operand.
                this.output.insert(pos, "ROWS(");
                break;
            case 77:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "COLUMNS(");
                break;
            case 83:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "TRANSPOSE(");
                break;
            case 97:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // ATAN2 follows the two-argument ROUND sequence.
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "ATAN2(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 98:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ASIN(");
                break;
            case 99:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ACOS(");
                break;
            case 105:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISREF(");
                break;
            case 111:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "CHAR(");
                break;
            case 112:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'LOWER(' before the top operand.
                this.output.insert(pos, "LOWER(");
                break;
            case 113:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "UPPER(");
                break;
            case 114:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "PROPER(");
                break;
            case 117:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // EXACT follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "EXACT(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 118:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "TRIM(");
                break;
            case 119:
                // REPLACE needs four operands.
                if (coord.size() < 4) {
                    return;
                }

                // Three ';' are inserted, from the top entry down to the second argument.
                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 4);
                // collapseRange is given a count of 3 for the three entries above the first
                // argument.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "REPLACE(", coord, 3), 3);
                if (coord.size() > 0) {
                    // The remaining top entry is set to the first argument's start.
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 121:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "CODE(");
                break;
            case 127:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISTEXT(");
                break;
            case 128:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISNUMBER(");
                break;
            case 129:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISBLANK(");
                break;
            case 130:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "T(");
                break;
            case 131:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "N(");
                break;
            case 140:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'DATEVALUE(' before the top operand.
                this.output.insert(pos, "DATEVALUE(");
                break;
            case 141:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "TIMEVALUE(");
                break;
            case 142:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // SLN takes three operands with the same top-down insertion as DATE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, pos, "SLN(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 143:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 4);
                // SYD takes four operands, handled like REPLACE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, pos, "SYD(", coord, 3), 3);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 163:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "MDETERM(");
                break;
            case 164:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "MINVERSE(");
                break;
            case 165:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // MMULT follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "MMULT(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 184:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "FACT(");
                break;
            case 189:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // DPRODUCT follows the three-operand database sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DPRODUCT(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 190:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ISNONTEXT(");
                break;
            case 195:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DSTDEVP(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 196:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DVARP(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 198:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'ISLOGICAL(' before the top operand.
                this.output.insert(pos, "ISLOGICAL(");
                break;
            case 199:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DCOUNTA(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 212:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // ROUNDUP follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "ROUNDUP(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 213:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // ROUNDDOWN follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "ROUNDDOWN(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 214:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ASC(");
                break;
            case 215:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "WIDECHAR(");
                break;
            case 221:
                // TODAY starts at the current end of the output. truncateList is then given that
                // offset, where the other zero-argument cases call addBuilderLengthEntry first.
                pos = this.output.length();
                this.output.append("TODAY(");
                ByteUtil.truncateList(coord, pos);
                break;
            case 229:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "SINH(");
                break;
            case 230:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "COSH(");
                break;
            case 231:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "TANH(");
                break;
            case 232:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ASINH(");
                break;
            case 233:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ACOSH(");
                break;
            case 234:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ATANH(");
                break;
            case 235:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // DGET follows the three-operand database sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "DGET(", coord, 3), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 252:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // The name is inserted at the returned offset and the top entry is removed
                // directly, without insertRemoveAndGetSize, leaving the first argument's entry for
                // the call.
                this.output.insert(index, "FREQUENCY(");
                coord.remove(coord.size() - 1);
                break;
            case 273:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 4);
                // BINOMDIST takes four operands, handled like REPLACE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, pos, "BINOMDIST(", coord, 3), 3);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 274:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // CHIDIST follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "CHIDIST(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 275:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "CHIINV(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 276:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "COMBIN(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 277:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // CONFIDENCE takes three operands with the DATE sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "CONFIDENCE(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 278:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, pos, "CRITBINOM(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 279:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'EVEN(' before the top operand.
                this.output.insert(pos, "EVEN(");
                break;
            case 280:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                // EXPONDIST takes the first start through coord.get directly and rewrites no top
                // entry afterwards, like MID.
                index = (Integer) coord.get(coord.size() - 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "EXPONDIST(", coord, 2), 2);
                break;
            case 281:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                // FDIST uses the MID form of the three-operand sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, index, "FDIST(", coord, 2), 2);
                break;
            case 282:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "FINV(", coord, 2), 2);
                break;
            case 283:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'FISHER(' before the top operand.
                this.output.insert(pos, "FISHER(");
                break;
            case 284:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "FISHERINV(");
                break;
            case 285:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(this.output, pos, ';', coord, 2);
                // FLOOR inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "FLOOR(");
                coord.remove(coord.size() - 1);
                break;
            case 286:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                // GAMMADIST takes four operands, read through coord.get, and rewrites no top entry
                // afterwards.
                index = (Integer) coord.get(coord.size() - 4);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "GAMMADIST(", coord, 3), 3);
                break;
            case 287:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "GAMMAINV(", coord, 2), 2);
                break;
            case 288:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // CEILING inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "CEILING(");
                coord.remove(coord.size() - 1);
                break;
            case 289:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 4);
                // HYPGEOMDIST takes four operands, handled like GAMMADIST.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "HYPGEOMDIST(", coord, 3), 3);
                break;
            case 290:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                // LOGNORMDIST uses the MID form of the three-operand sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "LOGNORMDIST(", coord, 2), 2);
                break;
            case 291:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "LOGINV(", coord, 2), 2);
                break;
            case 292:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 3);
                // NEGBINOMDIST uses the MID form of the three-operand sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "NEGBINOMDIST(", coord, 2), 2);
                break;
            case 293:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) coord.get(coord.size() - pos);
                    this.output.insert(index, ';');
                }

                index = (Integer) coord.get(coord.size() - 4);
                // NORMDIST takes four operands, handled like GAMMADIST.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(output, index, "NORMDIST(", coord, 3), 3);
                break;
            case 294:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'NORMSDIST(' before the top operand.
                this.output.insert(pos, "NORMSDIST(");
                break;
            case 295:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // NORMINV takes three operands with the DATE sequence, then resets the top entry.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "NORMINV(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 296:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "NORMSINV(");
                break;
            case 297:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // STANDARDIZE takes three operands with the DATE sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "STANDARDIZE(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 298:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "ODD(");
                break;
            case 299:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // PERMUT follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "PERMUT(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 300:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // POISSON takes three operands with the DATE sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "POISSON(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 301:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "TDIST(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 302:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 4);
                // WEIBULL takes four operands, handled like REPLACE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "WEIBULL(", coord, 3), 3);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 303:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // SUMXMY2 follows the two-argument ROUND sequence, as do the sums and tests that
                // follow.
                if (MathUtils.insertRemoveAndGetSize(output, index, "SUMXMY2(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 304:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "SUMX2MY2(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 305:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "SUMX2PY2(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 306:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "CHITEST(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 307:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // CORREL with 'A1:A3' and 'B1:B3' gives 'CORREL(A1:A3;B1:B3)' once the shared ')'
                // is added.
                if (MathUtils.insertRemoveAndGetSize(output, index, "CORREL(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 308:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "COVAR(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 309:
                if (coord.size() < 3) {
                    return;
                }

                for (pos = 1; pos < 3; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 3);
                // FORECAST takes three operands with the DATE sequence.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "FORECAST(", coord, 2), 2);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 310:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // FTEST inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "FTEST(");
                coord.remove(coord.size() - 1);
                break;
            case 311:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // INTERCEPT inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "INTERCEPT(");
                coord.remove(coord.size() - 1);
                break;
            case 312:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "PEARSON(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 313:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "RSQ(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 314:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "STEYX(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 315:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "SLOPE(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 316:
                if (coord.size() < 4) {
                    return;
                }

                for (pos = 1; pos < 4; ++pos) {
                    index = (Integer) MathUtils.getListItemMinus(coord, pos);
                    this.output.insert(index, ';');
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 4);
                // TTEST takes four operands, handled like REPLACE.
                ByteUtil.collapseRange(coord, MathUtils.insertAndGetSizeDiff(this.output, pos, "TTEST(", coord, 3), 3);
                if (coord.size() > 0) {
                    coord.set(coord.size() - 1, pos);
                }
                break;
            case 325:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // LARGE inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "LARGE(");
                coord.remove(coord.size() - 1);
                break;
            case 326:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // SMALL follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "SMALL(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 327:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "QUARTILE(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 328:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "PERCENTILE(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 331:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // TRIMMEAN follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "TRIMMEAN(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 332:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                if (MathUtils.insertRemoveAndGetSize(output, index, "TINV(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 337:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // POWER inserts its name directly and removes the top entry, like FREQUENCY.
                this.output.insert(index, "POWER(");
                coord.remove(coord.size() - 1);
                break;
            case 342:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'RADIANS(' before the top operand.
                this.output.insert(pos, "RADIANS(");
                break;
            case 343:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                this.output.insert(pos, "DEGREES(");
                break;
            case 346:
                if (coord.size() < 2) {
                    return;
                }

                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                index = (Integer) MathUtils.insertAndGetOffset(output, pos, ';', coord, 2);
                // COUNTIF follows the two-argument ROUND sequence.
                if (MathUtils.insertRemoveAndGetSize(output, index, "COUNTIF(", coord, 1) > 0) {
                    coord.set(coord.size() - 1, index);
                }
                break;
            case 347:
                pos = (Integer) MathUtils.getListItemMinus(coord, 1);
                // One argument: 'COUNTBLANK(' before the top operand.
                this.output.insert(pos, "COUNTBLANK(");
                break;
            default:
                // Ids not in the switch take their arity from the low byte of BuiltinFunctionInfo's
                // argCount. They are joined like the cases above: n - 1 separators from the top
                // down, then the name before the first argument.
                BuiltinFunctionInfo info = BuiltinFunctionInfo.lookup(code & '\uffff');
                if (info != null) {
                    // Too few entries for the looked-up arity: nothing is written and no ')' is
                    // added.
                    if (coord.size() < (info.argCount & 255)) {
                        return;
                    }

                    for (pos = 1; pos < (info.argCount & 255); ++pos) {
                        index = (Integer) MathUtils.getListItemMinus(coord, pos);
                        this.output.insert(index, ';');
                    }

                    // The first argument's entry, counted down from the top by the arity; the name
                    // goes at its start.
                    pos = (Integer) coord.get(coord.size() - (info.argCount & 255));
                    String name = info.name + "(";
                    this.output.insert(pos, name);
                    // With one argument nothing is dropped, and the top entry is simply reset to
                    // its own start below.
                    if ((info.argCount & 255) > 1) {
                        ByteUtil.collapseRange(coord, coord.size() - (info.argCount & 255) + 1, (info.argCount & 255) - 1);
                    }

                    if (coord.size() > 0) {
                        coord.set(coord.size() - 1, pos);
                    }
                } else {
                    // Unknown ids write nothing, leave coord as it was and add no ')'.
                    return;
                }
        }

        // Shared closing parenthesis for every case that reaches here, placed at the end of the
        // output, which is the end of the last argument's text.
        this.output.append(")");
    }
}
