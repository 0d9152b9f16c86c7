package unnamed;

/**
 * Compares strings with a stored pattern.
 */
public class StringMatcher implements Comparer {

    /**
     * pattern is the fixed side of every comparison. The string passed to compare is the other
     * side.
     */
    public String pattern;
    public boolean caseSensitive;

    /**
     * Constructs a matcher with {@code caseSensitive} set to false.
     *
     * @param match the main string that will be used to compare to others.
     */
    public StringMatcher(String match) {
        this.pattern = match;
        caseSensitive = false;
    }

    /**
     * Create new string match with single item.
     *
     * @param match          The match string.
     * @param caseSensitive  If match is case sensitive.
     */
    public StringMatcher(String match, boolean caseSensitive) {
        this.pattern = match;
        this.caseSensitive = caseSensitive;
    }

    /**
     * Compare some arbitrary string with the attached string in this object.
     */
    @Override
    public int compare(String string) {
        // Case is ignored unless caseSensitive is set, hence the negation. The result comes
        // straight from StringHelpers.compare.
        return StringHelpers.compare(pattern, string, !caseSensitive);
    }
}
