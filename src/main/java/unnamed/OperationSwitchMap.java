/*
 * Fills an array indexed by EnumSpec.Kind position with case numbers 1 to 7, sized to the number
 * of Kind values. Each store is wrapped so that a NoSuchFieldError skips only that entry, leaving
 * it 0.
 */
package unnamed;

public final class OperationSwitchMap {
    public static final int[] mapping = new int[EnumSpec.Kind.values().length];

    static {
        try {
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
