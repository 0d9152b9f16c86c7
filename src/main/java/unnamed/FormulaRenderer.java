package unnamed;

import java.util.ArrayList;

/**
 * Turns a formula's token bytes into text with a leading '='. R1C1 mode goes to formulaDecompiler and
 * A1 mode to formulaState. Each renderer reuses one output builder, so only one decode at a time
 * may run on an instance.
 */
public class FormulaRenderer {

  /**
   * A1 renderer. Its out buffer receives the text, and its count, pos and enabled fields steer how
   * references and array constants are read and written. decodeFormula resets count, pos and out
   * on each A1 call.
   */
  public A1FormulaRenderer formulaState;
  /**
   * Used only when the workbook's refStyle is 1, and then it produces the entire result.
   */
  public FormulaDecompiler formulaDecompiler;
  /**
   * Read on every call for its refStyle setting; the same workbook is given to both renderers.
   */
  public Workbook2 workbook;

  /**
   * Both renderers are built once here from the same workbook and reused on every call, which is
   * why decodeFormula resets formulaState's counters and buffer before each A1 decode.
   */
  public FormulaRenderer(Workbook2 workbook2) {
    this.workbook = workbook2;
    this.formulaState = new A1FormulaRenderer(this.workbook);
    this.formulaDecompiler = new FormulaDecompiler(this.workbook);
  }

  /**
   * Returns the formula text, or null when a token byte has no case or an external name's book has
   * no names. Malformed bytes that run past the array raise BiffException. row and column go to
   * the relative reference formatters, and absolute goes to formatArea3d for area tokens.
   */
  public String decodeFormula(int start, int end, byte[] bytes, int row, int column, boolean absolute) {

    // In R1C1 mode the whole job goes to formulaDecompiler, and formulaState is not touched.
    if (workbook.workbookSettings.calcSettings.refStyle == 1) {
      // The absolute flag is not passed on; start and end go through unchanged.
      return this.formulaDecompiler.parseFormula(start, end, bytes,
          row, column);
    }

    String formula;
    int pos;
    // Token reading starts at start unless the length-prefixed form below moves it to 2.
    int current = start;

    // Here end acts as a token length: with start 10 and end 20, pos becomes 30 and the loop stops
    // before index 30.
    if (end != -1) {
      formulaState.count = end;
      formulaState.pos = end + start;
    } else if (start == -1) {
      // The token length is stored in the first two bytes
      formulaState.pos = (formulaState.count = ByteUtil2.readUnsignedShort(bytes, 0) & 0xFFFF) + 2;
      // Skips the two length bytes. For example, a prefix read as 5 gives count 5 and pos 7, so
      // tokens at indices 2 to 6 are decoded.
      current = 2;
    } else {
      // With no end and a real start there is no bound, and a pos of 0 lets the loop run to the
      // end of bytes.
      formulaState.count = 0;
      formulaState.pos = 0;
    }

    pos = formulaState.pos;

    StringBuilder buffer = formulaState.out;
    // out is shared across calls, so it is emptied before any token is rendered. Otherwise text
    // from an earlier call, including one that returned null, would be prefixed to this result.
    buffer.delete(0, buffer.length());

    // Holds Integer offsets into out, one per pending operand, in the order the operands were
    // written. Operators read these offsets to find where to insert, and shrink the list as
    // operands merge.
    ArrayList mapping = new ArrayList();
    // Carried across tokens: each sheet reference hands the current value to renderRef and takes
    // back whatever it leaves in the flag.
    boolean refError = false;

    // Token byte values. Reference, name, function and array cases also accept the value plus 32
    // and plus 64 and render them the same way.
    final int FadditionOperator = 3;
    final int FsubtractionOperator = 4;
    final int FmultiplicationOperator = 5;
    final int FpowerOperator = 7;
    final int FdivisionOperator = 6;
    final int FconcatenationOperator = 8;
    final int FlessThanOperator = 9;
    final int FlessThanOrEqualOperator = 10;
    final int FequalOperator = 11;
    final int FnotEqualOperator = 14;
    final int FgreaterThanOperator = 13;
    final int FgreaterThanOrEqualOperator = 12;
    final int FrangeOperator = 17;
    final int FunionOperator = 16;
    final int FintersectionOperator = 15;
    final int parenToken = 21;
    final int missingArgToken = 22;
    final int ErrCode = 28;
    final int BoolToken = 29;
    final int strToken = 23;
    final int uminus = 19;
    final int uplus = 18;
    final int intToken = 30;
    final int floatToken = 31;
    final int percentSign = 20;
    final int attrToken = 25;
    final int arrayCons = 32;
    final int funcToken = 33;
    final int funcVarToken = 34;
    final int Nameref = 35;
    final int refxToken = 36;
    final int areaToken = 37;
    final int namerefToAnotherAnotherSheet = 57;
    final int refToAnotherSheet = 58;
    final int rangeRefToAnotherSheet = 59;
    // Reads past the end of bytes or of mapping surface as IndexOutOfBoundsException and are
    // turned into BiffException below.
    try {
    // While the local pos is 0 this runs to the end of bytes; otherwise it stops at pos. An array
    // constant may set formulaState.pos, which does not change this test.
    while ((current < bytes.length) && ((pos == 0) || (current < pos))) {
      // bytes[current] is a signed byte, so values from 128 up arrive negative, match no case and
      // reach default, which returns null.
      switch (bytes[current]) {
        // Attribute: only the SUM form adds text, the choose form skips its jump table
        case attrToken: {
          current++;
          // current now sits on the attribute byte; every branch moves three bytes from here, past
          // it and the two bytes that follow.
          byte attr = bytes[current];
          if (attr != 4) {
            if (attr != 16) {
              current += 3;
            } else {
              // SUM( goes in at the offset taken from mapping and ) at the end, wrapping the
              // operand written last. No entry is added or removed, so that operand keeps its
              // start.
              int listItemPos = (Integer) MathStringHelpers.getListItemPlus(mapping, -1);
              formulaState.out.insert(listItemPos, "SUM(");
              formulaState.out.append(")");
              current += 3;
            }
          } else {
            current += 3;
            // The unsigned short found after those three bytes is added to current, so everything
            // it counts is passed over without output.
            int skip = ByteUtil2.readUnsignedShort(bytes, current) & 0xFFFF;
            current += skip;
          }

          break;
        }

        // Unary plus
        case uplus:
          current++;
          // The sign goes in front of the last operand, and mapping is left as is because a unary
          // operator still leaves one operand.
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), "+");
          break;

        // Unary minus
        case uminus:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), "-");
          break;

        // Percent
        case percentSign:
          current++;
          // The sign is appended after the operand just written; mapping is not changed.
          formulaState.out.append("%");
          break;

        // Parentheses around the last operand
        case parenToken:
          current++;
          // Wraps the latest operand in place, so its start offset in mapping now marks the
          // opening parenthesis.
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), "(");
          formulaState.out.append(")");
          break;

        // Missing argument
        case missingArgToken:
          // No text is appended here, so the argument renders empty; the helper's returned
          // position becomes current.
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);
          break;

        // Addition
        case FadditionOperator:
          current++;
          // Binary operators meet two operands whose starts are the last two entries. After 1 and
          // 2 are written, out is "12" with offsets 0 and 1. '+' goes in at 1 to give "1+2", and
          // dropping the last entry leaves 0 as the start of the combined operand.
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '+');
          // Without this removal the next operator would insert at the old second-operand offset
          // instead of at the start of the merged expression.
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Subtraction
        case FsubtractionOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '-');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Multiplication
        case FmultiplicationOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '*');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Division
        case FdivisionOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '/');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Power
        case FpowerOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '^');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Concatenation
        case FconcatenationOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '&');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Less than
        case FlessThanOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '<');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Less than or equal to
        case FlessThanOrEqualOperator:
          current++;
          formula = "<=";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Equal
        case FequalOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '=');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Greater than or equal
        case FgreaterThanOrEqualOperator:
          current++;
          formula = ">=";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Greater than
        case FgreaterThanOperator:
          current++;
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), '>');
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Not equal
        case FnotEqualOperator:
          current++;
          formula = "<>";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Intersection
        case FintersectionOperator:
          current++;
          // Intersection is rendered as a single space between its operands.
          formula = " ";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Union
        case FunionOperator:
          current++;
          // Union uses ';', the same character this method uses to separate function arguments.
          formula = ";";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // Range
        case FrangeOperator:
          current++;
          formula = ":";
          formulaState.out.insert(
              (int) MathStringHelpers.getListItemMinus(mapping, 1), formula);
          MathUtils.removeLastItems(mapping, 1);
          break;

        // String
        case strToken:
          current++;
          try {
            // The first byte is a character count, not a byte count; the flag byte after it picks
            // two bytes per character or one.
            int len = bytes[current] & 0xff;
            boolean unicode = (bytes[current + 1] != 0);
            String ss;

            if (unicode) {
              ss = Charset2.unicode().decode
                  (bytes, current + 2, 2 * len);

            } else {
              // Compressed characters are widened to two bytes; NUL characters become commas
              byte[] bytes2 = new byte[2 * len];
              // Only even indices are written; odd ones keep Java's zero default, so each one-byte
              // character becomes a two-byte unit with a zero partner before decoding.
              for (int i = 0; i < bytes2.length; i++) {
                if (i % 2 == 0) {
                  byte b = bytes[current + (i / 2) + 2];
                  if (b != 0) {
                    bytes2[i] = b;
                  } else {
                    bytes2[i] = ',';
                  }
                }

              }
              ss = Charset2.
                  unicode().decode(bytes2, 0, bytes2.length);
            }

            // Skips the count and flag bytes plus the text: three compressed characters advance
            // five bytes, three wide ones eight.
            current += 2 + (unicode ? len * 2 : len);

            // The offset is taken before the opening quote, so operators and functions treat the
            // quote as the operand's first character.
            mapping.add(formulaState.out.length());

            formulaState.out.append("\"");
            if (ss != null && !"".equals(ss)) {
              // Quotes inside the text are doubled, so a value of a"b is written as "a""b".
              String tempString = TextUtil.replace(ss, "\"", "\"\"");
              formulaState.out.append(tempString);
            }
            formulaState.out.append("\"");
          } catch (Exception e) {
            // Any failure while reading or decoding the string, including an index past the array,
            // is reported as this BiffException.
            throw new BiffException(5, "Invalid formula");
          }
          break;

        // Error code
        case ErrCode: {
          // The error byte is read where the helper leaves the read position, and current then
          // moves one byte past it.
          int n = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);
          formulaState.out.append(EvalError.errorText(bytes[n]));
          current = n + 1;
          break;
        }

        // Boolean value
        case BoolToken:
          current++;
          MathStringHelpers.addBuilderLengthValue(formulaState.out, mapping);

          // Zero means FALSE and any other byte TRUE.
          if (bytes[current] == 0) {
            formula = "FALSE";
          } else {
            formula = "TRUE";
          }

          formulaState.out.append(formula);
          current++;

          break;

        // Small positive integer
        case intToken: {
          // The two bytes after the token are read as an unsigned value and formatted by
          // NumberFormat2.formatError.
          int i = ByteUtil2.readUnsignedShort(bytes, current + 1);
          MathStringHelpers.addBuilderLengthValue(formulaState.out, mapping);

          formulaState.out.append(NumberFormat2.formatError(i & 0xFFFF));

          // One token byte plus the two value bytes.
          current += 3;

          break;
        }

        // Floating point number
        case floatToken: {
          double d = ByteUtil2.readDouble(bytes, current + 1);
          MathStringHelpers.addBuilderLengthValue(formulaState.out, mapping);

          // Large positive values and values near zero use scientific format. Zero also passes the
          // second test, while 12.5 goes to formatNumber.
          if (d >= 1E21 || Math.abs(d) <= 1E-21) {
            formula = NumberFormat2.formatScientific(d);
          } else {
            formula = CanvasUtil.formatNumber(d);
          }

          formulaState.out.append(formula);
          // One token byte plus the eight bytes of the double.
          current += 9;

          break;
        }

        // Array constant
        case arrayCons:
        case arrayCons + 32:
        case arrayCons + 64:
          // This is set only when no bound was given.
          if (formulaState.pos == 0) {
            // Only the first array token of an unbounded formula sets this, to the byte right
            // after that token; later array tokens see a nonzero pos and leave it.
            formulaState.pos = current + 1;
          }
          // appendArrayConstant gets no position argument, so it works from formulaState's own
          // fields, including pos, and is given mapping.
          formulaState.appendArrayConstant(bytes, mapping);

          // The array token and its seven following bytes are skipped.
          current += 8;

          break;

        // Function with a fixed number of arguments
        case funcToken:
        case funcToken + 32:
        case funcToken + 64:
          // appendFunction reads the function index starting at the byte after the token; current
          // then skips the token and the two index bytes.
          formulaState.appendFunction(bytes, current + 1, mapping);
          current += 3;
          break;

        // Function with a variable number of arguments
        case funcVarToken:
        case funcVarToken + 32:
        case funcVarToken + 64: {
          // current now points at the argument count byte, and the function code is read from the
          // two bytes after it.
          current++;
          int code = ByteUtil2.readUnsignedShort(bytes, current + 1);
          int i = code & 0xFFFF;
          if (i == 255) {
            // The function name is the first argument, the others are separated by ';'
            int argCount = (0xFF & bytes[current]) - 1;
            // Example with count byte 3: argCount is 2. If out is "MYFN12" with offsets 0, 4 and
            // 5, one ';' goes in at 5, giving "MYFN1;2".
            for (int counter = 1; counter < argCount; counter++) {
              int listItemMinus = (Integer) MathStringHelpers.getListItemMinus(mapping, counter);
              formulaState.out.insert(listItemMinus, ';');
            }

            // With a count byte of 1 there are no arguments, n is not below the list size, and "("
            // lands at the end of out, giving NAME().
            int n = mapping.size() - argCount;
            int s3Length;
            if (n < mapping.size()) {
              s3Length = (Integer) mapping.get(n);
            } else {
              // The name's own entry already stands for the whole call.
              s3Length = formulaState.out.length();
            }
            // In the example n is 1, so "(" goes in at offset 4 to give "MYFN(1;2". The ';'
            // inserts left that offset untouched because they all lie after it.
            formulaState.out.insert(s3Length, "(");

            // Removing argCount entries from index 1 leaves only the name's offset 0, and the
            // closing parenthesis completes "MYFN(1;2)".
            if ((0xFF & bytes[current]) - 1 > 0) {
              ByteUtil2.removeListRange(mapping,
                  mapping.size() - (0xFF & bytes[current]) + 1,
                  (0xFF & bytes[current])
                      - 1);
            }
            formulaState.out.append(")");
            // Past the count byte and the two code bytes.
            current += 3;

            break;
          }

          // Separators are inserted from the last argument back to the first. Each insert lies
          // after all offsets still to be read, so those offsets stay valid.
          for (int j = 1; j < (0xFF & bytes[current]); j++) {
            int listItemMinus = (Integer) MathStringHelpers.getListItemMinus(mapping, j);
            formulaState.out.insert(listItemMinus, ';');
          }

          // n indexes the first argument's entry. For SUM with count 2 over "A1B1" with offsets 0
          // and 2, the loop gives "A1;B1" and n is 0.
          int n = mapping.size() - (0xFF & bytes[current]);

          int s3Length;
          if (n < mapping.size()) {
            s3Length = (Integer) mapping.get(n);
          } else {
            // A zero-argument call has no operand yet, so the current end of out becomes its start
            // and a new entry is pushed for it.
            s3Length = formulaState.out.length();
            MathStringHelpers.addIntegerValue(s3Length, mapping);
          }

          // Codes listed here take precedence over BuiltinFunctionInfo, which is consulted only for the
          // rest. The switch uses code, while the lookup uses i, its value masked to 16 bits.
          switch (code) {
            case 0:
              formulaState.out.insert(s3Length, "COUNT(");
              break;
            case 1:
              formulaState.out.insert(s3Length, "IF(");
              break;
            case 4:
              formulaState.out.insert(s3Length, "SUM(");
              break;
            case 5:
              formulaState.out.insert(s3Length, "AVERAGE(");
              break;
            case 6:
              formulaState.out.insert(s3Length, "MIN(");
              break;
            case 7:
              formulaState.out.insert(s3Length, "MAX(");
              break;
            case 8:
              formulaState.out.insert(s3Length, "ROW(");
              break;
            case 9:
              formulaState.out.insert(s3Length, "COLUMN(");
              break;
            case 11:
              formulaState.out.insert(s3Length, "NPV(");
              break;
            case 12:
              formulaState.out.insert(s3Length, "STDEV(");
              break;
            case 13:
            case 204:
              formulaState.out.insert(s3Length, "DOLLAR(");
              break;
            case 14:
              formulaState.out.insert(s3Length, "FIXED(");
              break;
            case 28:
              formulaState.out.insert(s3Length, "LOOKUP(");
              break;
            case 29:
              formulaState.out.insert(s3Length, "INDEX(");
              break;
            case 36:
              formulaState.out.insert(s3Length, "AND(");
              break;
            case 37:
              formulaState.out.insert(s3Length, "OR(");
              break;
            case 46:
              formulaState.out.insert(s3Length, "VAR(");
              break;
            case 49:
              formulaState.out.insert(s3Length, "LINEST(");
              break;
            case 50:
              formulaState.out.insert(s3Length, "TREND(");
              break;
            case 51:
              formulaState.out.insert(s3Length, "LOGEST(");
              break;
            case 52:
              formulaState.out.insert(s3Length, "GROWTH(");
              break;
            case 56:
              formulaState.out.insert(s3Length, "PV(");
              break;
            case 57:
              formulaState.out.insert(s3Length, "FV(");
              break;
            case 59:
              formulaState.out.insert(s3Length, "PMT(");
              break;
            case 62:
              formulaState.out.insert(s3Length, "IRR(");
              break;
            case 64:
              formulaState.out.insert(s3Length, "MATCH(");
              break;
            case 70:
              formulaState.out.insert(s3Length, "WEEKDAY(");
              break;
            case 78:
              formulaState.out.insert(s3Length, "OFFSET(");
              break;
            case 82:
              formulaState.out.insert(s3Length, "SEARCH(");
              break;
            case 100:
              formulaState.out.insert(s3Length, "CHOOSE(");
              break;
            case 101:
              formulaState.out.insert(s3Length, "HLOOKUP(");
              break;
            case 102:
              formulaState.out.insert(s3Length, "VLOOKUP(");
              break;
            case 109:
              formulaState.out.insert(s3Length, "LOG(");
              break;
            case 115:
              formulaState.out.insert(s3Length, "LEFT(");
              break;
            case 116:
              formulaState.out.insert(s3Length, "RIGHT(");
              break;
            case 120:
              formulaState.out.insert(s3Length, "SUBSTITUTE(");
              break;
            case 124:
              formulaState.out.insert(s3Length, "FIND(");
              break;
            case 125:
              formulaState.out.insert(s3Length, "CELL(");
              break;
            case 144:
              formulaState.out.insert(s3Length, "DDB(");
              break;
            case 148:
              formulaState.out.insert(s3Length, "INDIRECT(");
              break;
            case 169:
              formulaState.out.insert(s3Length, "COUNTA(");
              break;
            case 183:
              formulaState.out.insert(s3Length, "PRODUCT(");
              break;
            case 193:
              formulaState.out.insert(s3Length, "STDEVP(");
              break;
            case 194:
              formulaState.out.insert(s3Length, "VARP(");
              break;
            case 197:
              formulaState.out.insert(s3Length, "TRUNC(");
              break;
            case 216:
              formulaState.out.insert(s3Length, "RANK(");
              break;
            case 219:
              formulaState.out.insert(s3Length, "ADDRESS(");
              break;
            case 220:
              formulaState.out.insert(s3Length, "DAYS360(");
              break;
            case 227:
              formulaState.out.insert(s3Length, "MEDIAN(");
              break;
            case 228:
              formulaState.out.insert(s3Length, "SUMPRODUCT(");
              break;
            case 269:
              formulaState.out.insert(s3Length, "AVEDEV(");
              break;
            case 270:
              formulaState.out.insert(s3Length, "BETADIST(");
              break;
            case 272:
              formulaState.out.insert(s3Length, "BETAINV(");
              break;
            case 317:
              formulaState.out.insert(s3Length, "PROB(");
              break;
            case 318:
              formulaState.out.insert(s3Length, "DEVSQ(");
              break;
            case 319:
              formulaState.out.insert(s3Length, "GEOMEAN(");
              break;
            case 320:
              formulaState.out.insert(s3Length, "HARMEAN(");
              break;
            case 321:
              formulaState.out.insert(s3Length, "SUMSQ(");
              break;
            case 322:
              formulaState.out.insert(s3Length, "KURT(");
              break;
            case 323:
              formulaState.out.insert(s3Length, "SKEW(");
              break;
            case 324:
              formulaState.out.insert(s3Length, "ZTEST(");
              break;
            case 329:
              formulaState.out.insert(s3Length, "PERCENTRANK(");
              break;
            case 330:
              formulaState.out.insert(s3Length, "MODE(");
              break;
            case 336:
              formulaState.out.insert(s3Length, "CONCATENATE(");
              break;
            case 344:
              formulaState.out.insert(s3Length, "SUBTOTAL(");
              break;
            case 345:
              formulaState.out.insert(s3Length, "SUMIF(");
              break;
            case 354:
              formulaState.out.insert(s3Length, "ROMAN(");
              break;
            case 358:
              formulaState.out.insert(s3Length, "GETPIVOTDATA(");
              break;
            case 359:
              formulaState.out.insert(s3Length, "HYPERLINK(");
              break;
            case 361:
              formulaState.out.insert(s3Length, "AVERAGEA(");
              break;
            case 363:
              formulaState.out.insert(s3Length, "MINA(");
              break;
            case 364:
              formulaState.out.insert(s3Length, "STDEVPA(");
              break;
            case 366:
              formulaState.out.insert(s3Length, "STDEVA(");
              break;
            case 367:
              formulaState.out.insert(s3Length, "VARA(");
              break;
            default:
              // Codes not in the list are looked up by their masked value.
              BuiltinFunctionInfo info = BuiltinFunctionInfo.fromCode(i);
              if (info == null) {
                // Unknown function: the arguments are left without a name or parentheses
                current += 3;
                // continue skips the entry removal, the closing parenthesis and the final advance
                // below. The three-byte step is made here instead, and the argument entries stay
                // in mapping with their separators already inserted.
                continue;
              }
              formulaState.out.insert(s3Length, info.name + "(");
              break;
          }

          // Continuing the SUM example, one entry is removed from index 1, leaving offset 0 as the
          // start of "SUM(A1;B1", and the next line closes it. With a count of 0 or 1 nothing is
          // removed.
          if ((0xFF & bytes[current]) - 1 > 0) {
            ByteUtil2.removeListRange(mapping,
                mapping.size() - (0xFF & bytes[current]) + 1,
                (0xFF & bytes[current])
                    - 1);
          }
          formulaState.out.append(")");
          // Past the count byte and the two code bytes, as in the 255 path.
          current += 3;

          break;
        }

        // Defined name
        case Nameref:
        case Nameref + 32:
        case Nameref + 64: {
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          // The stored index is one-based, so 1 selects entry 0 of definedNames.
          int index = (ByteUtil2.readUnsignedShort(bytes, current) & 0xFFFF) - 1;
          formulaState.out.append(formulaState.workbook.definedNames.getEntry(index).record.name);

          // Moves past the two index bytes and the two bytes after them.
          current += 4;

          break;
        }

        // Cell reference
        case refxToken:
        case refxToken + 32:
        case refxToken + 64:
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          // When enabled is set, the reference is wrapped as [.ref]; the other reference cases
          // below follow the same rule.
          if (formulaState.enabled) {
            formula = MathStringHelpers.newBuilderWithString("[.").append(formulaState.formatCellRef(bytes, current))
                .append("]").toString();
          } else {
            formula = formulaState.formatCellRef(bytes, current);
          }

          formulaState.out.append(formula);

          // Four bytes of reference data follow the helper's position.
          current += 4;

          break;

        // Cell range reference
        case areaToken:
        case areaToken + 32:
        case areaToken + 64:
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          // absolute comes from the caller here, unlike the relative range case below, which
          // always passes true.
          if (!formulaState.enabled) {
            formula = formulaState.formatArea3d(bytes, current,
                row, column,
                absolute);
          } else {
            StringBuilder builder = MathStringHelpers.newBuilderWithString("[.");
            String formatArea3D = formulaState.formatArea3d(bytes, current, row, column, absolute);
            formula = MathStringHelpers.appendTwoStringsAndGet(builder, formatArea3D, "]");
          }

          formulaState.out.append(formula);
          current += 8;
          break;

        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          // These tokens add no text and no mapping entry. The step of seven is counted from the
          // token byte itself, as is the step of three in the next group.
          current += 7;
          break;

        case 41:
        case 73:
        case 105:
          current += 3;
          break;

        // Deleted cell reference
        case 42:
        case 74:
        case 106:
          // The helper is called before appending, as with the literal tokens, so the #REF! text
          // is handled as an operand.
          MathStringHelpers.addBuilderLengthValue(formulaState.out, mapping);
          if (formulaState.enabled) {
            formulaState.out.append("[.#REF!#REF!]");
          } else {
            formulaState.out.append(".#REF!#REF!");
          }
          // Token byte plus four reference bytes; the range form below skips eight after its
          // token.
          current += 5;
          break;

        // Deleted range reference
        case 43:
        case 75:
        case 107:
          MathStringHelpers.addBuilderLengthValue(formulaState.out, mapping);
          if (formulaState.enabled) {
            formulaState.out.append("[.#REF!#REF!]");
          } else {
            formulaState.out.append(".#REF!#REF!");
          }
          current += 9;
          break;

        // Relative cell reference
        case 44:
        case 76:
        case 108:
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (formulaState.enabled) {
            formula = MathStringHelpers.appendTwoStringsAndGet(MathStringHelpers.newBuilderWithString("[."),
                formulaState.formatArea(bytes, current, row, column), "]");
          } else {
            // formatArea is given the formula's row and column along with the reference bytes.
            formula = formulaState.formatArea(bytes, current, row, column);
          }

          formulaState.out.append(formula);

          current += 4;

          break;

        // Relative range reference
        case 45:
        case 77:
        case 109:
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (!formulaState.enabled) {
            // The absolute argument is fixed to true here, whatever the caller passed.
            formula = formulaState.formatArea3d(bytes, current,
                row, column,
                true);
          } else {
            StringBuilder builder = MathStringHelpers.newBuilderWithString("[.");
            formula = MathStringHelpers.appendTwoStringsAndGet(builder, formulaState.formatArea3d(bytes, current, row, column, true), "]");
          }

          formulaState.out.append(formula);

          current += 8;

          break;

        // External name
        case namerefToAnotherAnotherSheet:
        case namerefToAnotherAnotherSheet + 32:
        case namerefToAnotherAnotherSheet + 64: {
          int n1 = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          // The first unsigned short goes through calcChain.getBookIndex to choose a supporting
          // book.
          int i = ByteUtil2.readUnsignedShort(bytes, n1) & 0xFFFF;

          // The first index selects an external book through calcChain. An internal book, or an
          // index past the list, falls back to a name from definedNames.
          int index = formulaState.workbook.calcChain.getBookIndex(i);

          SupportingBook name = null;
          SupportingBookList books = formulaState.workbook.supportingBooks;
          // A missing book list or an index at or past its size leaves name null, as does an
          // internal book.
          if (books != null && index < books.size()) {
            name = formulaState.workbook.supportingBooks.get(index);
            if (name.isInternal()) {
              name = null;
            }
          }

          n1 += 2;

          i = ByteUtil2.readUnsignedShort(bytes, n1) & 0xFFFF;

          if (name == null) {
            // This second index is one-based as well, looked up among the workbook's own defined
            // names.
            formula = formulaState.workbook.definedNames.getEntry(i - 1).record.name;
          } else {
            // A type which we don't support
            if (!name.hasNames()) {
              // Returning here abandons the whole formula, including text already written to out.
              return null;
            }

            ArrayList namedRanges = name.names;
            BoundName range = (BoundName) (namedRanges.get(i - 1));
            // External names are uppercased; internal names are written as stored.
            formula = range.record.name.toUpperCase();
          }

          formulaState.out.append(formula);

          // n1 is on the name index, so the step covers it and two more bytes.
          current = n1 + 4;
          break;
        }

        // Cell reference in another sheet
        case refToAnotherSheet:
        case refToAnotherSheet + 32:
        case refToAnotherSheet + 64: {
          int n5 = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (formulaState.enabled) {
            formulaState.out.append("[");
          }

          // A one-element array lets renderRef hand back the flag, since a Java boolean argument
          // cannot be changed by the callee.
          boolean[] errorFlag = new boolean[] { refError };
          String str = formulaState.renderRef(bytes, n5, errorFlag);
          refError = errorFlag[0];

          // Skip over ptg
          if (refError) {
            // The two-byte sheet index is skipped in both branches, so the read position stays
            // aligned.
            n5 += 2;
            formulaState.out.append(".#REF!#REF!");
          } else {
            formulaState.out.append(str);
            formulaState.out.append('.');
            n5 += 2;
            formulaState.out.append(formulaState.formatCellRef(bytes, n5));
          }

          if (formulaState.enabled) {
            formulaState.out.append(']');
          }

          // Four bytes of cell reference follow the sheet index.
          current = n5 + 4;

          break;
        }

        // Cell range reference in another sheet
        case rangeRefToAnotherSheet:
        case rangeRefToAnotherSheet + 32:
        case rangeRefToAnotherSheet + 64: {
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (formulaState.enabled) {
            formulaState.out.append('[');
          }

          boolean[] errorFlag = new boolean[] { refError };
          String temp = formulaState.renderRef(bytes, current, errorFlag);
          refError = errorFlag[0];

          // Skip over ptg
          if (refError) {
            current += 2;
            formulaState.out.append(".#REF!#REF!");
          } else {
            formulaState.out.append(temp);
            formulaState.out.append('.');
            current += 2;
            formulaState.out.append(formulaState.formatArea3d(bytes, current, row, column, absolute));
          }

          if (formulaState.enabled) {
            formulaState.out.append(']');
          }

          // After the two sheet-index bytes, eight bytes of range data are skipped.
          current += 8;
          break;
        }

        // Deleted cell reference in another sheet
        case 60:
        case 92:
        case 124: {
          int nn = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (formulaState.enabled) {
            formulaState.out.append('[');
          }
          formulaState.out.append(".#REF!#REF!");
          if (formulaState.enabled) {
            formulaState.out.append(']');
          }

          // Six bytes after the helper's position are skipped, the same span as a live sheet
          // reference; the range form below skips ten.
          current = nn + 6;

          break;
        }

        // Deleted range reference in another sheet
        case 61:
        case 93:
        case 125:
          current = MathStringHelpers.addLengthAndSum(formulaState.out, mapping, current, 1);

          if (formulaState.enabled) {
            formulaState.out.append('[');
          }
          formulaState.out.append(".#REF!#REF!");
          if (formulaState.enabled) {
            formulaState.out.append(']');
          }

          current += 10;
          break;

        default:
          // Any unhandled token ends the decode with null, leaving partial text in out until the
          // next call clears it.
          return null;
      }
    }
    } catch (IndexOutOfBoundsException e) {
      // Carries the same code and message as a bad string token.
      throw new BiffException(5, "Invalid formula");
    }

    // The '=' prefix is added only once every token has been read, so it never shifts the offsets
    // held in mapping.
    formulaState.out.insert(0, '=');

    // The result is taken from out, which the next call will clear.
    return ByteUtil2.stringOf(formulaState.out);

  }
}
