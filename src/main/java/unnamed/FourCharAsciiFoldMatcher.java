/*
 * Builds an AsciiFoldMatcher from four characters packed into one array.
 */
package unnamed;

/** Matches a 4-character token ignoring the case of its ASCII letters. */
public class FourCharAsciiFoldMatcher extends AsciiFoldMatcher {

    public FourCharAsciiFoldMatcher(char a, char b, char c, char d) {
        super(new char[]{a, b, c, d});
    }
}
