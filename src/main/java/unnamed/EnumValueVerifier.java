/*
 * Accepts exactly four integer values: 0, 1, 2 and 1000. Every other int, negatives included, is
 * reported as unknown.
 */
package unnamed;

public final class EnumValueVerifier implements IntValueVerifier {

    public static final IntValueVerifier INSTANCE = new EnumValueVerifier();

    @Override
    public final boolean isKnownValue(final int input) {
        switch (input) {
            case 0:
            case 1:
            case 2:
            case 1000:
                return true;
            default:
                return false;
        }
    }
}
