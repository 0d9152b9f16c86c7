/*
 * A single mutable flag, false until the factory sets it; the reader reads it after the call.
 */
package unnamed;

/** What a ViewFactory tells the XML reader about a token: whether it is one the factory handles. */
public class TokenMatch {
    public boolean matched;
}
