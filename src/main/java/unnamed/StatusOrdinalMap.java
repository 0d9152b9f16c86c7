/*
 * Filled once when the class loads, with one slot per EnumSpec.Kind value. Ordinals 0 to 6 get
 * labels 6, 7, 3, 1, 2, 4 and 5, and any other slot stays 0.
 */
package unnamed;

// Maps ordinals of EnumSpec.Kind to switch case labels
public final class StatusOrdinalMap {
    public static final int[] ordinalMap;
    static {
        // Needs at least seven kinds, since indexes up to 6 are written.
        ordinalMap = new int[EnumSpec.Kind.all().length];
        try {
            ordinalMap[3] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[4] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[2] = 3;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[5] = 4;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[6] = 5;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[0] = 6;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[1] = 7;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
