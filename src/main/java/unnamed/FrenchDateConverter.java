/*
 * A date-token converter built from the letters AaJj paired with yydd.
 */
package unnamed;

/** French date letters: A (ann\u00e9e) for year, J (jour) for day. */
public class FrenchDateConverter extends DateTokenConverter {

    public FrenchDateConverter() {
        super("AaJj", "yydd");
    }
}
