/*
 * Abstract base for handlers that read header or footer code tokens, sharing one ParserState with
 * the parser.
 */
package unnamed;

/** Reads one token of a header/footer code string and tells the parser how many characters it used. */
public abstract class ArgumentHandler {
    public ParserState state;

    public abstract int parse(String[] str);
}
