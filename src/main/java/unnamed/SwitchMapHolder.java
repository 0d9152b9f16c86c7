/*
 * Builds a lookup table sized to the number of EnumSpec.Kind values, mapping fixed indexes to case
 * numbers 1 to 7. Index 3 maps to 1 and index 0 maps to 6. Any index not assigned keeps 0, and
 * each assignment is guarded on its own.
 */
package unnamed;

public final class SwitchMapHolder {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[EnumSpec.Kind.all().length];

        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
