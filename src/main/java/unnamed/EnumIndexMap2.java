/*
 * Builds a table once, when the class loads, sized to the number of EnumSpec.Kind values, and
 * gives seven fixed slots the positions 1 to 7; every other slot stays 0.
 */
package unnamed;

public final class EnumIndexMap2 {
    public static final int[] indexes = new int[ EnumSpec.Kind.allValues().length];

    static {
        // The table needs at least seven slots, because an index past its end throws
        // ArrayIndexOutOfBoundsException, which these handlers do not catch, and class loading
        // would fail.
        try {
            indexes[3] = 1;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[4] = 2;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[2] = 3;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[5] = 4;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[6] = 5;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[0] = 6;
        } catch (NoSuchFieldError ignored) {

        }

        try {
            indexes[1] = 7;
        } catch (NoSuchFieldError ignored) {

        }
    }
}
