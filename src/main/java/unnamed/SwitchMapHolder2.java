/*
 * Lookup table from EnumSpec.Kind positions to switch case numbers 1 to 7, with one slot per
 * value. Slots not assigned stay 0. For example, slot 3 maps to case 1 and slot 0 to case 6. Each
 * assignment is wrapped in its own try, so a NoSuchFieldError skips only that slot.
 */
package unnamed;

public final class SwitchMapHolder2 {
    public static final int[] switchMap;

    static {
        int[] values = new int[EnumSpec.Kind.allValues().length];
        switchMap = values;
        try {
            values[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
