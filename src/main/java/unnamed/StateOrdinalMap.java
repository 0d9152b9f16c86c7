/*
 * Maps slot positions of EnumSpec.Kind.all() to the numbers 1 to 7 through a static int array
 * filled once at class load.
 */
package unnamed;

public final class StateOrdinalMap {
    /**
     * Sized from EnumSpec.Kind.all(). Slots never assigned stay 0, so 0 means no mapping; mapped values run
     * 1 to 7.
     */
    public static final int[] stateOrdinalMap = new int[EnumSpec.Kind.all().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError in one leaves the others in place
        // and that slot stays 0.
        try {
            stateOrdinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinalMap[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            stateOrdinalMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            stateOrdinalMap[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            stateOrdinalMap[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            stateOrdinalMap[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            stateOrdinalMap[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
