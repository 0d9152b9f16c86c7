package unnamed;

/**
 * Parses formula strings into parse trees and compiles them into their binary form
 */
public class FormulaParser 
{
  /**
   * An instance of the tokenizer which slices and dices the input string
   */
  public FormulaTokenizer tokenizer;

  /**
   * An instance of the parse item compiler
   */
  public FormulaCompiler compiler;

  /**
   * The workbook
   */
  public Workbook2 context;

  /**
   * Constructor
   *
   * @param ws the workbook
   */
  public FormulaParser(Workbook2 ws)
  {
    // The tokenizer and the compiler share the same workbook.
    context = ws;
    tokenizer = new FormulaTokenizer(ws);
    compiler = new FormulaCompiler(context);
  }

  /**
   * Parses the formula and compiles it into its binary form
   *
   * @return the compiled parse items
   */
  public byte[] compile(int colNum, String contents,
      int rcFlags, int sheetCount, int currentSheet,
      int sheetFunctionsStart, boolean customFunctions,
      boolean globalExternalRef, boolean relativeAddressing)
  {
    try
    {      
      CodeNode pi = parseFormula(contents);
      // Bit 1 means custom functions and bit 2 means relative addressing, so both give 3.
      int options = 0;
      
      if (customFunctions)
      {
        options = 1;
      }
      
      if (relativeAddressing)
      {
        options |= 2;
      }
      
      return compiler.compile(pi, colNum, rcFlags, sheetCount,
          options,
          sheetFunctionsStart,
          currentSheet,
          globalExternalRef);
    }
    catch (Exception e)
    {
      // Every failure is rethrown as BiffException code 5, with the message followed by the quoted
      // formula.
      throw new BiffException(5, e.getMessage() + "\"" + contents + "\".");
    }
  }

  /**
   * Parses the string and combines all the tokenized parts into a single tree
   *
   * @param contents the input string
   * @return the root tree item in this parsed tree, or null if there is nothing
   */
  public CodeNode parseFormula(String contents)
  {
    // Only one leading '=' is removed, so "==A1" keeps one.
    if (contents.charAt(0) == '=')
    {
      contents = contents.substring(1);
    }

    CompoundParser parser = new CompoundParser();

    char[] chars = contents.toCharArray();
    StringBuilder buf = new StringBuilder();
    CodeNode pi;

    // Readers return the index of the last character they consumed, as the space case does with
    // next - 1. The loop increment then steps past it.
    for (int i = 0 ; i < chars.length; i++)
    {
      switch (chars[i])
      {
        case '"':
          i = tokenizer.readString(chars, buf, i);
          break;

        case '(':
          pi = new CodeNode();
          i = tokenizer.readParenthesised(pi, buf, chars, i);
          parser.addNode(pi);
          break;

        case '{':
          // An array constant has to start a token. Text already in buf is rejected.
          if (buf.length() != 0)
          {
            throw new BiffException(5, "Invalid formula:");
          }

          pi = new CodeNode();
          i = tokenizer.readArray(pi, chars, i);
          parser.addNode(pi);
          break;

        case '#':
          // '#' starts an error literal only at the start of a token. Otherwise it is part of the
          // text.
          if (buf.length() == 0)
          {
            i = tokenizer.readError(buf, chars, i);
          }
          else
          {
            buf.append(chars[i]);
          }
          break;

        case '[':
          i = tokenizer.readBracketed(buf, chars, i);
          break;

        case '\'':
          i = tokenizer.readQuoted(chars, buf, i);
          break;

        case '\r':
        case '\n':
          // line breaks are dropped
          break;

        case ' ':
          int next = i + 1;
          while (next < chars.length && chars[next] == ' ')
          {
            next++;
          }

          // A space is the operator added below only between two operands. In "A1:B2 C3" it is
          // added, but in "A1 + B2" it is not, and spaces at either end never count.
          boolean spacesNecessary = ( i == 0  ||
          (i > 0 && (chars[i-1] == '\n' ||
                         chars[i-1] == '\r' ||
                         chars[i-1] == ' ' ||
                         chars[i-1] == '/' ||
                         chars[i-1] == ':' ||
                         chars[i-1] == '^' ||
                         chars[i-1] == '%' ||
                         chars[i-1] == '&' ||
                         chars[i-1] == '-' ||
                         chars[i-1] == '+' ||
                         chars[i-1] == '=' ||
                         chars[i-1] == '<' ||
                         chars[i-1] == '>' ||
                         chars[i-1] == '(' ||
                         chars[i-1] == ')' ||
                         chars[i-1] == '*' ||
                         chars[i-1] == ','))
          ) ||
          (next == chars.length || (next < chars.length &&
                                   (chars[next] == ' ' ||
                                           chars[next] == '/' ||
                                       chars[next] == ':' ||
                                       chars[next] == '^' ||
                                       chars[next] == '%' ||
                                       chars[next] == '&' ||
                                       chars[next] == '-' ||
                                       chars[next] == '+' ||
                                       chars[next] == '=' ||
                                       chars[next] == '<' ||
                                       chars[next] == '>' ||
                                       chars[next] == ')' ||
                                       chars[next] == '*' ||
                                       chars[next] == ','))
          );

          // a space only counts when it is not next to an operator
          if (!spacesNecessary)
          {
            parser.addOperator(buf, " ", 15, null);
          }
          // Moves to the last space of the run, so a run of spaces is handled once.
          i = next - 1;
          break;

        case ':': 
          // ':' is a range operator at the start of a token or where the tokenizer says so.
          // Otherwise it stays in the text.
          if (buf.length() == 0 || tokenizer.isRangeSeparator(chars, i, buf))
          {
            parser.addOperator(buf, ":", 17, null);
          }
          else
          {
            buf.append(chars[i]);
          }
          break;

        case '^':
          // The number given with each operator ranks it: ^ is 5, * and / are 4, & is 2,
          // comparisons are 1, ',' is 9, ':' is 17 and space is 15.
          parser.addOperator(buf, "^", 5, Operator.POWER);
          break;
        
        case '/':
          parser.addOperator(buf, "/", 4, Operator.DIVIDE);
          break;

        case '*':
          parser.addOperator(buf, "*", 4, Operator.MULTIPLY);
          break;

        case '-':
          // A minus that belongs to a number stays in the text. Otherwise it is added as a sign.
          if (FormulaTokenizer.isSignOfNumber(buf, chars, i))
          {
            buf.append(chars[i]);
          }
          else
          {
            parser.addSign(buf, "-", false);
          }
          break;

        case '+':
          // the plus sign of a number is dropped
          if (!FormulaTokenizer.isSignOfNumber(buf, chars, i))
          {
            parser.addSign(buf, "+", true);
          }
          break;

        case '&':
          parser.addOperator(buf, "&", 2, Operator.CONCATENATE);
          break;

        case ',':
          parser.addOperator(buf, ",", 9, null);
          break;

        case '=':
          parser.addOperator(buf, "=", 1, Operator.EQUAL);
          break;

        case '<':
          // The two-character operators are checked first, and i++ consumes their second
          // character.
          if (i+1 != chars.length)
          {
            switch (chars[i+1])
            {
              case '>':
                parser.addOperator(buf, "<>", 1, Operator.NOT_EQUAL);
                i++;
                break;
              case '=':
                parser.addOperator(buf, "<=", 1, Operator.LESS_EQUAL);
                i++;
                break;

              default:
                parser.addOperator(buf, "<", 1, Operator.LESS);
            }
          }
          break;

        case '>':
          if (i + 1 != chars.length && chars[i + 1] == '=')
          {
            parser.addOperator(buf, ">=", 1, Operator.GREATER_EQUAL);
            i++;
          }
          else
          {
            parser.addOperator(buf, ">", 1, Operator.GREATER);
          }
          break;

        case '%':
          parser.addPercent(buf);
          break;
  
        default:
          buf.append(chars[i]);
      }
    }

    // Text left at the end becomes the last operand.
    if (buf.length() != 0)
    {
      parser.flush(buf);
    }

    // No items gives null, and a single item is returned without being combined.
    if (parser.size() == 0)
    {
      return null;
    }
    else if (parser.size() == 1)
    {
      return parser.get(0);
    }

    int size = parser.size();
    CodeNode[] items =
      new CodeNode[size];

    for (int i = 0 ; i < size; i++)
    {
      items[i] = parser.get(i);
    }

    // The whole item range, 0 to length-1, is combined starting at level 1.
    CodeNode root =
      tokenizer.combine(items, 0, items.length-1, 1);

    return root;
  }

  /**
   * Reads the sheet index and the name index of a reference
   *
   * @param refs the reference bytes
   * @param sheetRefInfo receives the sheet index
   * @param indRefInfo receives the name index
   */
  public void readReference(byte refs[], int sheetRefInfo[],
      int indRefInfo[])
  {
		// Both arrays are output parameters. Only element 0 is written, so each needs a length of
		// at least 1.
		if (context.workbookSettings.isOoxml())
		{
		  // The extended format reads a four-byte sheet index at 5 and an index at 9. The other
		  // format reads a two-byte unsigned sheet at 3 and one byte at 5.
		  int externalSheet = Util.readInt(refs, 5);
		  sheetRefInfo[0] = externalSheet; 
		  
		  int ci = ByteReader.readIndex(refs, 9);
		  indRefInfo[0] = ci;

		}
		else
		{
		  int externalSheet = Util.readShort(refs, 3) & 0xffff;
		  sheetRefInfo[0] = externalSheet;

		  int ci = refs[5] & 0xff;
		  indRefInfo[0] = ci;
		}
  }

  /**
   * Returns TRUE if this is a match
   * @param token the formulae token to check
   * @param code the reference bytes
   * @return true if the reference type is a match, false otherwise
   */
  public boolean isRefMatch(byte token, byte[] code)
  {
    // The extended format needs a four-byte type of 7 and the token at byte 4. The other format
    // needs byte 0 to be 5 and the token at byte 2.
    if (context.workbookSettings.isOoxml())
    {
      int type = Util.readInt(code, 0);
      return type == 7 && code[4] == token;
    }

    return code[0] == 5 && code[2] == token;
  }

}
