/*
 * A mutable holder of four handler references, with no behaviour of its own.
 */
package unnamed;

/** The state of the header/footer code parser: the handler for the next token and the ones it picks from. */
public class ParserState {
    public ArgumentHandler current;
    public ArgumentHandler textHandler;
    public ArgumentHandler ampersandHandler;
    public ArgumentHandler newlineHandler;
}
