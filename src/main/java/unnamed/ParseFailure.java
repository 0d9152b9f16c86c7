/*
 * A BaseFailure that carries only the message given to its constructor.
 */
package unnamed;

public class ParseFailure extends BaseFailure {
    public ParseFailure(String str) {
        super(str);
    }
}
