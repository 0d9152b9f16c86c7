/*
 * Compiles in the constructor, so an invalid expression throws PatternSyntaxException there.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression; flags are java.util.regex.Pattern flags (32 is DOTALL).
 */
public class RegexPattern {
    public Pattern pattern;

    public RegexPattern(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }
}
