/*
 * Matcher against a fixed pattern that gives 0 on a match.
 */
package unnamed;

/** Compares strings with a fixed pattern; 0 means they match. */
public interface Comparer extends CaseMatcher {

    int compare(String string);
}
