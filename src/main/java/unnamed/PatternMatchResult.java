package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Every MatchResult call is forwarded to the one Matcher in m. The constructor only builds the
 * Matcher and tries no match, so start, end and group throw IllegalStateException until find or
 * matches has run on m.
 */
public class PatternMatchResult implements MatchResult
{

    public Matcher m;

    /**
     * Construct a new PatternMatchResult from a compiled pattern
     * and the input string.
     *
     * @param p the compiled pattern used to construct the matcher.
     * @param input the input string used to construct the matcher.
     */
    public PatternMatchResult(NamedGroupPattern p, CharSequence input) {
        // A Matcher keeps match state between calls, so one instance should not be shared across
        // threads.
        m = p.pattern.matcher(input);
    }

    /**
     * Index of the last character matched, plus one.
     */
    @Override
    public int end() {
        return m.end();
    }

    /**
     * Index of the last character of the captured 
     * group, plus one. 
     *
     * @param group the index of the captured group
     */
    @Override
    public int end(int group) {
        return m.end(group);
    }

    /**
     * Equality: underlying Matcher's equals.
     */
    @Override
    public boolean equals(Object o) {
        // The Matcher is compared with o, or with o's Matcher when o is a wrapper, so equality
        // and hashCode follow the Matcher, not this wrapper.
        return m.equals(o instanceof PatternMatchResult ? ((PatternMatchResult) o).m : o);
    }

    /**
     * Returns the text matched by the pattern.
     *
     */
    @Override
    public String group() {
        return m.group();
    }

    /**
     * Returns the text captured by the group.
     *
     * @param group the captured group position
     */
    @Override
    public String group(int group) {
        return m.group(group);
    }

    /**
     * Returns the number of groups in the pattern.
     */
    @Override
    public int groupCount() {
        return m.groupCount();
    }
  
    /**
     * Returns the underlying Matcher's hash code. 
     */
    @Override
    public int hashCode() {
        return m.hashCode();
    }

    /**
     * Index of the first character matched.
     *
     */
    @Override
    public int start() {
        return m.start();
    }

    /**
     * Index of the first character in the captured group.
     *
     * @param group the index of the captured group
     */
    @Override
    public int start(int group) {
        return m.start(group);
    }

    /**
     * Returns the underlying Matcher's diagnostic representation.
     */
    @Override
    public String toString() {
        return m.toString();
    }

}
