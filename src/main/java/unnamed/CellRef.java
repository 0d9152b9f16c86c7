/*
 * Represents one word of a formula by its start and length in a character array that the caller
 * passes to every method. resolve parses the word as a cell or column reference through encodeRef
 * and wraps it in a SingleRefNode, or reports "Unknown name". measure, write and toValue delegate
 * to that node. resolveCell does the same against a sheet context. RefPosition carries its own
 * text instead, and overrides the methods that read characters so that the rest works unchanged.
 */
package unnamed;

/**
 * A word of the formula text (type -1): a cell or column reference such as A1, $B$2 or C, or a
 * name. The token keeps where the word lies in the text; the text itself is passed to each call.
 */
public class CellRef implements FormulaToken {
    public int start;
    private final int length;

    public CellRef(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int length() {
        return length;
    }

    public boolean isQuoted(char[] text) {
        return text[start] == '\'';
    }

    /** The word as written. */
    public String getText(char[] text) {
        return new String(text, start, length);
    }

    /** The word without its quotes ('' inside quotes stands for one '). */
    public String readCellText(char[] text) {
        // A one-character quote is returned as written. For 'It''s', the quotes are dropped and
        // the doubled quote collapses, giving It's.
        if (!isQuoted(text) || length < 2) {
            return getText(text);
        }
        return new String(text, start + 1, length - 2).replace("''", "'");
    }

    /** The name of a word written as a name of the workbook ("[0]!Name" or "!Name"), else null. */
    public String resolveNameText(char[] text) {
        // "!Total" and "[0]!Total" both give "Total". "Sheet1!A1" gives null, because it neither
        // starts with '!' nor begins with "[0]".
        String word = getText(text);
        int mark = word.indexOf('!');
        if (mark == 0) {
            return word.substring(1);
        }
        if (mark > 0 && word.startsWith("[0]")) {
            return word.substring(mark + 1);
        }
        return null;
    }

    /** The word from its character from on. */
    public String getTextFrom(char[] text, int from) {
        return getText(text).substring(from);
    }

    /** Writes count characters of the word, from its character from, in charset into dest at pos; the bytes written. */
    public int encode(char[] text, Charset2 charset, int from, int count, byte[] dest, int pos) {
        // from and count index characters of the word, not of the formula. The byte count depends
        // on the charset, and System.arraycopy throws when dest is too short from pos.
        byte[] bytes = charset.encode(getText(text).substring(from, from + count));
        System.arraycopy(bytes, 0, dest, pos, bytes.length);
        return bytes.length;
    }

    /** The word as a whole number, or null when it is not one. */
    public IntValue toIntValue(char[] text) {
        String word = getText(text);
        if (word.isEmpty()) {
            return null;
        }
        int value = 0;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            // The limit is tested before each digit is added, so value stays at most 1000000009
            // and cannot overflow an int. Signs, spaces and decimal points give null.
            if (c < '0' || c > '9' || value > 100000000) {
                return null;
            }
            value = value * 10 + (c - '0');
        }
        return new IntValue(value);
    }

    /**
     * The word as a reference, packed as CanvasUtil.makeRef does ($ anchors a part): A1 a cell,
     * A a whole column; CanvasUtil.INVALID_REF when the word is no reference.
     */
    public long encodeRef(char[] text, FormulaParser2 parser) {
        int pos = start;
        int end = start + length;
        // A leading '$' anchors the column. It is consumed before the letters are read.
        boolean colAnchored = pos < end && text[pos] == '$';
        if (colAnchored) {
            pos++;
        }
        int col = -1;
        int letters = 0;
        // Only ASCII letters count. Starting from -1, "A" gives 0, "Z" gives 25 and "AA" gives
        // (0+1)*26+0 = 26, so columns are zero-based.
        while (pos < end && Character.isLetter(text[pos]) && text[pos] < 128) {
            col = (col + 1) * 26 + (Character.toUpperCase(text[pos]) - 'A');
            pos++;
            letters++;
        }
        // Rejecting more than three letters also bounds col before it is compared with the
        // parser's maximum.
        if (letters == 0 || letters > 3 || col > parser.maxCol) {
            return CanvasUtil.INVALID_REF;
        }
        // Letters with nothing after them make a whole-column reference, so "$C" is column 2,
        // anchored.
        if (pos == end) {
            return CanvasUtil.makeColRef(col, !colAnchored);
        }
        boolean rowAnchored = text[pos] == '$';
        if (rowAnchored) {
            pos++;
        }
        // A '$' with no digits after it, as in "A$", is not a reference.
        if (pos == end) {
            return CanvasUtil.INVALID_REF;
        }
        int row = 0;
        while (pos < end) {
            char c = text[pos++];
            // The loop stops as soon as row passes maxRow instead of reading every digit.
            if (c < '0' || c > '9' || row > parser.maxRow) {
                return CanvasUtil.INVALID_REF;
            }
            row = row * 10 + (c - '0');
        }
        // Rows are written from 1, so "B0" is rejected, and "B3" becomes column 1, row 2.
        if (row < 1 || row - 1 > parser.maxRow) {
            return CanvasUtil.INVALID_REF;
        }
        // Relative is the inverse of anchored, so "$B3" has an absolute column and a relative row.
        return CanvasUtil.makeRef(col, !colAnchored, row - 1, !rowAnchored);
    }

    /** The reference on the sheets of context; null (with the error reported) when the word is none. */
    public FormulaToken resolveCell(ResolvedSheetRef context, char[] text, FormulaParser2 parser) {
        long ref = encodeRef(text, parser);
        if (ref == CanvasUtil.INVALID_REF) {
            // This error wording differs from resolve's "Unknown name", although the same test
            // fails in both.
            parser.error(new StringBuilder("Invalid cell reference: ").append(getText(text)));
            return null;
        }
        return new SheetQualifiedRefNode(context, ref);
    }

    @Override
    public byte getTypeCode() {
        return -1;
    }

    @Override
    public boolean addChild(FormulaToken child, FormulaParser2 parser) {
        // A reference never takes operands, so every child is refused.
        parser.error("A reference has no operands.");
        return false;
    }

    @Override
    public FormulaToken resolve(char[] text, FormulaParser2 parser) {
        long ref = encodeRef(text, parser);
        if (ref == CanvasUtil.INVALID_REF) {
            parser.error(new StringBuilder("Unknown name: ").append(getText(text)));
            return null;
        }
        return new SingleRefNode(ref);
    }

    @Override
    public FormulaToken measure(char[] text, FormulaParser2 parser, CodeWriter writer) {
        // Every call parses the word again and builds a new node, so an invalid word reports its
        // error again each time.
        FormulaToken resolved = resolve(text, parser);
        return resolved == null ? null : resolved.measure(text, parser, writer);
    }

    @Override
    public FormulaToken write(char[] text, FormulaParser2 parser, CodeWriter writer) {
        FormulaToken resolved = resolve(text, parser);
        return resolved == null ? null : resolved.write(text, parser, writer);
    }

    @Override
    public Value toValue(char[] text, FormulaParser2 parser) {
        FormulaToken resolved = resolve(text, parser);
        return resolved == null ? null : resolved.toValue(text, parser);
    }

    @Override
    public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
        // The word is copied as written, keeping its '$' signs and quotes.
        out.append(text, start, length);
    }

    @Override
    public void appendTo(StringBuilder out) {
        // This is a debug form; a word at 5 of length 2 prints "[word 5+2]".
        out.append("[word ").append(start).append('+').append(length).append(']');
    }

    /** A word given by its text rather than by a place in the formula (a table name, say). */
    public static class RefPosition extends CellRef {
        /**
         * The word's own text replaces the formula text for every method that reads characters,
         * including the ones inherited from CellRef.
         */
        public final String word;

        public RefPosition(int start, String word) {
            super(start, word.length());
            this.word = word;
        }

        @Override
        public String getText(char[] text) {
            return word;
        }

        @Override
        public boolean isQuoted(char[] text) {
            return word.startsWith("'");
        }

        @Override
        public long encodeRef(char[] text, FormulaParser2 parser) {
            // A temporary CellRef at 0 over the word's characters reuses the parsing logic and
            // ignores the formula text.
            return new CellRef(0, length()).encodeRef(word.toCharArray(), parser);
        }

        @Override
        public String readCellText(char[] text) {
            // The quotes are stripped the same way readCellText strips them, but from the stored
            // word.
            return isQuoted(text) && word.length() > 1 ? word.substring(1, word.length() - 1).replace("''", "'") : word;
        }

        @Override
        public void appendFormula(char[] text, FormulaParser2 parser, StringBuilder out) {
            out.append(word);
        }

        @Override
        public void appendTo(StringBuilder out) {
            out.append(word);
        }
    }
}
