package unnamed;

/**
 * Switch tables that map enum ordinals to case numbers.
 */
public final class FieldTypeSwitchMap {
    /**
     * Indexed by enum ordinal. A slot left at 0 has no case here, so a switch over it falls to
     * default.
     */
    public static final int[] FIELD_TYPE_CASES = new int[WireFieldType.values().length];
    public static final int[] JAVA_TYPE_CASES;

    static {
        // Each assignment has its own try so that a constant missing at run time, raising
        // NoSuchFieldError, leaves only that slot at 0 and the rest still fill.
        try {
            // Case numbers start at 1 and follow this order, not the ordinals: DOUBLE is case 1
            // and ENUM case 18. A new constant needs its own entry here, or it maps to 0.
            FIELD_TYPE_CASES[WireFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Sized on its own enum, since the two enums need not have the same number of constants.
        JAVA_TYPE_CASES = new int[JavaValueType.values().length];
        try {
            // Case numbers restart at 1 here, so INT is 1 and MESSAGE is 9.
            JAVA_TYPE_CASES[JavaValueType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[JavaValueType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
