/*
 * A single-method callback that maps each XmlToken to a TokenMatch.
 */
package unnamed;

/** Picks the XML elements a reader handles: for each start token, whether it matched. */
public interface ViewFactory {
    TokenMatch create(XmlToken token);
}
