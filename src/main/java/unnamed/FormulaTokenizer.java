/*
 * Breaks formula text into CodeNode items and assembles them into a tree by operator precedence.
 * Each read method starts at a given index, copies or splits the part it recognises, and returns
 * the index of that part's last character, so the caller continues after it. A part left
 * unterminated throws BiffException with code 5. combine then makes the operator with the smallest
 * memToken the root of each range and recurses on its operands.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/** Splits formula text into tokens for a workbook. */
public class FormulaTokenizer {
    public final Workbook2 workbook;

    public FormulaTokenizer(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /**
     * True when the sign at chars[i] belongs to the number in buf: the exponent sign of a number
     * such as 1.5E-3, followed by a digit.
     */
    public static boolean isSignOfNumber(StringBuilder buf, char[] chars, int i) {
        // With buf 1.5E, chars[i] '-' and a following '3', the result is true. E alone, A1E and .E
        // give false, because a digit must come before the E and only digits and dots may.
        int n = buf.length();
        if (n < 2 || (buf.charAt(n - 1) != 'E' && buf.charAt(n - 1) != 'e') || i + 1 >= chars.length || !Character.isDigit(chars[i + 1])) {
            return false;
        }
        boolean digit = false;
        for (int k = 0; k < n - 1; k++) {
            char c = buf.charAt(k);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (c != '.') {
                return false;
            }
        }
        return digit;
    }

    /** Reads a "..." text from i (doubled quotes stay) into buf; returns the closing quote's index. */
    public int readString(char[] chars, StringBuilder buf, int i) {
        return readDelimited(chars, buf, i, '"');
    }

    /** Reads a '...' sheet name from i into buf; returns the closing quote's index. */
    public int readQuoted(char[] chars, StringBuilder buf, int i) {
        return readDelimited(chars, buf, i, '\'');
    }

    public static int readDelimited(char[] chars, StringBuilder buf, int i, char quote) {
        // The opening quote is copied too, so buf holds the part with its delimiters.
        buf.append(chars[i]);
        for (int k = i + 1; k < chars.length; k++) {
            buf.append(chars[k]);
            if (chars[k] == quote) {
                // A doubled quote is copied whole and scanning goes on, so 'It''s' ends at its
                // last quote.
                if (k + 1 < chars.length && chars[k + 1] == quote) {
                    buf.append(chars[++k]);
                } else {
                    return k;
                }
            }
        }
        throw new BiffException(5, "Invalid formula: missing " + quote);
    }

    /** Reads a [...] part (nested brackets included) into buf; returns the closing bracket's index. */
    public int readBracketed(StringBuilder buf, char[] chars, int i) {
        int depth = 0;
        // i must be the opening '['. depth then reaches 0 only at its matching ']', so [[a]] ends
        // at the second ']'.
        for (int k = i; k < chars.length; k++) {
            buf.append(chars[k]);
            if (chars[k] == '[') {
                depth++;
            } else if (chars[k] == ']' && --depth == 0) {
                return k;
            }
        }
        throw new BiffException(5, "Invalid formula: missing ]");
    }

    public static final String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A", "#GETTING_DATA"};

    /** Reads an error literal such as #N/A into buf; returns the index of its last character. */
    public int readError(StringBuilder buf, char[] chars, int i) {
        // Matching ignores case, and buf gets the table's spelling: #n/a+1 puts #N/A in buf and
        // returns i+3.
        String rest = new String(chars, i, chars.length - i).toUpperCase(Locale.ROOT);
        for (String error : ERRORS) {
            if (rest.startsWith(error)) {
                buf.append(error);
                return i + error.length() - 1;
            }
        }
        throw new BiffException(5, "Invalid formula: unknown error " + rest);
    }

    /**
     * Reads a parenthesised part: with a name in buf it is a function call whose arguments become
     * the node's children (text split at top-level commas); else a group holding one child.
     * Returns the index of the closing parenthesis.
     */
    public int readParenthesised(CodeNode node, StringBuilder buf, char[] chars, int i) {
        node.children = new ArrayList();
        // Text before the parenthesis makes the node a call (3); with no text it is a group (5).
        node.type = buf.length() > 0 ? 3 : 5;
        node.name = buf.toString().trim();
        buf.setLength(0);
        int depth = 0;
        int start = i + 1;
        char quote = 0;
        // Depth counts from the '(' at i, so commas split arguments only at depth 1. Braces count
        // as well, which keeps the commas inside {1,2} in one argument. Quoted text is skipped
        // whole.
        for (int k = i; k < chars.length; k++) {
            char c = chars[k];
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '(' || c == '{') {
                depth++;
            } else if (c == ')' || c == '}') {
                if (--depth == 0) {
                    // An empty () adds no argument, while F(1,) keeps its trailing empty argument
                    // because the node is a call.
                    if (!node.children.isEmpty() || new String(chars, start, k - start).trim().length() > 0) {
                        addArgument(node, chars, start, k);
                    }
                    return k;
                }
            } else if (c == ',' && depth == 1) {
                addArgument(node, chars, start, k);
                start = k + 1;
            }
        }
        throw new BiffException(5, "Invalid formula: missing )");
    }

    public static void addArgument(CodeNode node, char[] chars, int start, int end) {
        CodeNode argument = new CodeNode();
        argument.name = new String(chars, start, end - start).trim();
        // Empty arguments are kept only for calls: F(,1) has two children, while an empty group
        // gets none.
        if (!argument.name.isEmpty() || node.type == 3) {
            node.children.add(argument);
        }
    }

    /** Reads an array constant {...}: its rows (split at ';') of values (split at ','). */
    public int readArray(CodeNode node, char[] chars, int i) {
        node.type = 4;
        node.children = new ArrayList();
        StringBuilder value = new StringBuilder();
        ArrayList row = new ArrayList();
        char quote = 0;
        for (int k = i + 1; k < chars.length; k++) {
            char c = chars[k];
            if (quote != 0) {
                value.append(c);
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"') {
                quote = c;
                value.append(c);
            } else if (c == ',' || c == ';' || c == '}') {
                // A ',' ends a value, ';' ends a value and its row, and '}' ends both and the
                // array, so {1,2;3} gives rows [1,2] and [3]. Only double quotes protect
                // separators here.
                row.add(value.toString().trim());
                value.setLength(0);
                if (c != ',') {
                    node.children.add(row);
                    row = new ArrayList();
                }
                if (c == '}') {
                    return k;
                }
            } else {
                value.append(c);
            }
        }
        throw new BiffException(5, "Invalid formula: missing }");
    }

    /** True when the text before ':' at i is a cell, column or row reference (such as $A1, B, 3). */
    public boolean isRangeSeparator(char[] chars, int i, StringBuilder buf) {
        String text = buf.toString();
        int bang = text.lastIndexOf('!');
        // Only the part after the last '!' is checked: up to 3 letters, then digits, each with an
        // optional '$'. Empty text matches too, and ':' must not be the last character.
        return text.substring(bang + 1).matches("\\$?[A-Za-z]{0,3}\\$?[0-9]*") && i + 1 < chars.length;
    }

    /**
     * Builds the tree of items from..to: the operator of the lowest precedence (the rightmost
     * among equals, so operators group from the left) becomes the node over both sides; a sign
     * or percent takes its single operand.
     */
    public CodeNode combine(CodeNode[] items, int from, int to, int level) {
        // A single item is its own tree.
        if (from == to) {
            return items[from];
        }
        int split = -1;
        for (int k = from; k <= to; k++) {
            CodeNode item = items[k];
            // A sign or percent can take the split only while no binary operator holds it. Of
            // equal signs the leftmost stays, so --1 becomes -(-1). Of equal binary operators the
            // rightmost wins, so 1-2-3 becomes (1-2)-3.
            if ((item.type == 1 || item.type == 2 || item.type == 6) && (split < 0 || item.memToken <= items[split].memToken)) {
                if (item.type == 1 || split < 0 || (items[split].type != 1 && !(item.type == 2 && items[split].type == 2 && item.memToken == items[split].memToken))) {
                    split = k;
                }
            }
        }
        // Several items with no operator, or a sign with nothing after it, end up here.
        if (split < 0) {
            throw new BiffException(5, "Invalid formula: missing operator");
        }
        CodeNode node = items[split];
        node.children = new ArrayList();
        // A sign takes what follows it, a percent takes what precedes it, and a binary operator
        // takes both sides.
        if (node.type == 2) {
            node.children.add(combine(items, split + 1, to, level + 1));
        } else if (node.type == 6) {
            node.children.add(combine(items, from, split - 1, level + 1));
        } else {
            node.children.add(combine(items, from, split - 1, level + 1));
            node.children.add(combine(items, split + 1, to, level + 1));
        }
        return node;
    }
}
