/*
 * A shared verifier that accepts a number exactly when ClientMetrics.valueMap finds an entry for
 * it.
 */
package unnamed;

public final class ValidCodeChecker implements NumberVerifier {

    public static final NumberVerifier INSTANCE = new ValidCodeChecker();

    @Override
    public final boolean isValid(int i) {
        return ClientMetrics.valueMap.findByNumber(i) != null;
    }
}
