/*
 * Holds a static table, sized to the number of EnumSpec.Kind values, that turns a Kind ordinal
 * into a case number; the static initializer fills seven slots with cases 1 to 7, and every other
 * slot stays 0.
 */
package unnamed;

/**
 * Switch table mapping the ordinals of {@link EnumSpec.Kind} values to case indices.
 */
public final class EnumOrdinalMap4 {
    public static final int[] switchMap = new int[EnumSpec.Kind.allValues().length];

    static {
        try {
            // Ordinal 3 gets case 1; the blocks below give ordinals 4, 2, 5, 6, 0 and 1 the cases
            // 2 to 7, so indices up to 6 are written.
            switchMap[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
