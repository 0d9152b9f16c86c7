package unnamed;

/** A matcher for a search string, as chosen by CellWriter2.createMatcher for its length and case. */
public interface CaseMatcher {
}
