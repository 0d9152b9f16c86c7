/*
 * Provides a lookup table from EnumSpec.Kind ordinals to the case numbers 1 through 7, sized to
 * the number of kinds.
 */
package unnamed;

public final class ModeIndexMap {
    public static final int[] indexMap = new int[EnumSpec.Kind.all().length];

    // Maps kind ordinals to the case numbers used by switch statements
    static {
        // Ordinals are assigned out of order, e.g. ordinal 3 maps to case 1 and ordinal 0 to case
        // 6; any slot not assigned here keeps 0.
        try {
            indexMap[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexMap[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
