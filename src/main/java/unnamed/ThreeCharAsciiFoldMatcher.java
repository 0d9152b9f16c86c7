/*
 * Wraps the three characters in an array and hands it to AsciiFoldMatcher.
 */
package unnamed;

/** Matches a 3-character token ignoring the case of its ASCII letters. */
public class ThreeCharAsciiFoldMatcher extends AsciiFoldMatcher {

    public ThreeCharAsciiFoldMatcher(char a, char b, char c) {
        super(new char[]{a, b, c});
    }
}
