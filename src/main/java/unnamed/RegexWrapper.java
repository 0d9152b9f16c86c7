/*
 * Holds one compiled pattern. Each find call builds a new result from that pattern, the text and a
 * start offset.
 */
package unnamed;

/** A regular expression (named groups allowed) compiled once for reuse. */
public class RegexWrapper {
    public final NamedGroupPattern pattern;

    public RegexWrapper(String regex) {
        this.pattern = new NamedGroupPattern(regex, 0);
    }

    /** The first match in text at or after start. */
    public RegexMatchResult find(String text, int start) {
        return new RegexMatchResult(pattern, text, start);
    }
}
