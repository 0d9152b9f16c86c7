/*
 * Reads markup one character at a time from the CharReader in the reader field, which must be set
 * before the first read.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Character-level reading of markup: the current character, the tag being read and its
 * attributes.
 */
public abstract class MarkupReader {
    public CharReader reader;
    public char current;
    public boolean eof;
    public StringBuilder tagBuffer = new StringBuilder();
    public ArrayList attributeList = new ArrayList();

    /**
     * The next character; at the end of input it returns '\0' and isEof() turns true.
     */
    public char readChar() {
        char[] one = new char[1];
        // A read that returns zero characters also counts as end of input; eof is never cleared
        // here, so once set it stays true.
        if (reader.read(one, 0, 1) <= 0) {
            eof = true;
            return '\0';
        }
        return one[0];
    }

    public boolean isEof() {
        return eof;
    }

    public boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f';
    }

    /**
     * Reads past whitespace and returns the first other character.
     */
    public char skipWhitespace() {
        char c = readChar();
        // At end of input this returns '\0', which is not whitespace, so callers must check isEof
        // to tell it from a real character.
        while (!eof && isWhitespace(c)) {
            c = readChar();
        }
        return c;
    }
}
