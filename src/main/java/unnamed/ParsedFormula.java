/*
 * Pairs a formula's source text with the root of the tree read from it; both are fixed at
 * construction.
 */
package unnamed;

/** A formula text read into its tree of items. */
public class ParsedFormula {
    public final String text;
    public final CodeNode root;

    public ParsedFormula(String text, CodeNode root) {
        this.text = text;
        this.root = root;
    }
}
