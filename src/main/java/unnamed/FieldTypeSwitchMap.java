package unnamed;

/**
 * Switch tables that map enum ordinals to case numbers.
 */
public final class FieldTypeSwitchMap {
    /**
     * Indexed by enum ordinal. A slot left at 0 has no case here, so a switch over it falls to
     * default.
     */
    public static final int[] FIELD_TYPE_CASES = new int[l18.values().length];
    public static final int[] JAVA_TYPE_CASES;

    static {
        // Each assignment has its own try so that a constant missing at run time, raising
        // NoSuchFieldError, leaves only that slot at 0 and the rest still fill.
        try {
            // Case numbers start at 1 and follow this order, not the ordinals: DOUBLE is case 1
            // and ENUM case 18. A new constant needs its own entry here, or it maps to 0.
            FIELD_TYPE_CASES[l18.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[l18.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Sized on its own enum, since the two enums need not have the same number of constants.
        JAVA_TYPE_CASES = new int[s18.values().length];
        try {
            // Case numbers restart at 1 here, so INT is 1 and MESSAGE is 9.
            JAVA_TYPE_CASES[s18.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[s18.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
