/*
 * Static table that translates EnumSpec.Kind ordinals into switch case numbers 1 to 7, sized by
 * the number of enum values.
 */
package unnamed;

/**
 * Maps ordinals of EnumSpec.Kind to switch case numbers.
 */
public final class EnumIndexMap4 {

    public static final int[] ordinalMap = new int[EnumSpec.Kind.allValues().length];

    /**
     * Refers to the same array as ordinalMap, so an entry set through either name is seen through
     * both.
     */
    public static final int[] ORDINALS = ordinalMap;

    static {
        // Each store is guarded on its own, so a NoSuchFieldError skips only that entry and any
        // unset ordinal stays 0; for example, ordinal 3 maps to case 1 and ordinal 0 to case 6.
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }

}
