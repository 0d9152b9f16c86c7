/*
 * Wraps a PatternMatchResult built from a NamedGroupPattern and records whether a match was found.
 * The matched text, start and length are then read from that matcher.
 */
package unnamed;

public class RegexMatchResult {
    public PatternMatchResult matcher;
    public boolean found;
    public NamedGroupPattern pattern;


    public RegexMatchResult(final NamedGroupPattern pattern, final String input) {
        this.pattern = pattern;
        matcher = new PatternMatchResult(pattern, input);
        found = matcher.m.find();
    }

    public RegexMatchResult(final NamedGroupPattern pattern, final String input, final int start) {
        this.pattern = pattern;
        matcher = new PatternMatchResult(pattern, input);
        // Searches from the given start position instead of the beginning of the input.
        found = matcher.m.find(start);
    }

    /**
     * Takes an existing matcher and result; the pattern is not set and the input is not used.
     */
    public RegexMatchResult(final PatternMatchResult matcher, final boolean found, final String input) {
        this.matcher = matcher;
        this.found = found;
    }
    
    public String getMatchedText(){
        return matcher.group();
    }

    /**
     * Obtient l'index de debut de l'occurrence trouvee.
     *
     * @return Premier index de l'occurrence.
     */
    public int getStart() {
        return matcher.start();
    }

    /**
     * Example: a match from 4 to 9 gives length 5.
     */
    public int getLength() {
        return matcher.end() - matcher.start();
    }

}
