/*
 * Compiles a pattern and searches with it in one call, returning the matcher together with the
 * find outcome.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {
    /**
     * Searches input for the first match of regex (compiled with the given Pattern flags).
     */
    public static Result match(String input, String regex, int flags) {
        // Compiles again on every call, so repeated use of the same expression pays the
        // compilation each time.
        Matcher matcher = Pattern.compile(regex, flags).matcher(input);
        // The matcher stays positioned on the first match, so group() reads that match when found
        // is true, and a further find continues after it.
        return new Result(matcher, matcher.find());
    }

    public static class Result {
        public Matcher matcher;
        public boolean found;

        public Result(Matcher matcher, boolean found) {
            this.matcher = matcher;
            this.found = found;
        }
    }
}
