/*
 * Puts the two characters into an array for AsciiFoldMatcher, which does the matching.
 */
package unnamed;

/** Matches a 2-character token ignoring the case of its ASCII letters. */
public class TwoCharAsciiFoldMatcher extends AsciiFoldMatcher {

    public TwoCharAsciiFoldMatcher(char a, char b) {
        super(new char[]{a, b});
    }
}
