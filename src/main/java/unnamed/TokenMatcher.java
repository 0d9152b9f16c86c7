/*
 * A whole-token match is when matchAt returns getLength(). For the token "ab" at "ax", matchAt
 * gives 1, short of 2.
 */
package unnamed;

/** Matches a fixed-length token against text, one character position at a time. */
public interface TokenMatcher extends CaseMatcher {

    /** How many leading characters of the token match chars from index on (the length when all do). */
    int matchAt(char[] chars, int index);

    int getLength();
}
