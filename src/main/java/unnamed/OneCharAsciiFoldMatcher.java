/*
 * Wraps the single character in a one-element array for the ASCII case-folding matcher.
 */
package unnamed;

/** Matches a 1-character token ignoring the case of its ASCII letters. */
public class OneCharAsciiFoldMatcher extends AsciiFoldMatcher {

    public OneCharAsciiFoldMatcher(char a) {
        super(new char[]{a});
    }
}
