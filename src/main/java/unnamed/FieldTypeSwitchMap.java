/*
 * Builds lookup tables that turn protobuf WireFormat enum constants into small case numbers for
 * switch statements. Each array is indexed by a constant's ordinal() and holds a number counting
 * up from 1. Slots left unset stay 0, a number no constant is mapped to. Every assignment sits in
 * its own try, so a constant missing from the WireFormat on the classpath raises a
 * NoSuchFieldError that is caught. That leaves its slot at 0 while the rest still fill.
 */
package unnamed;

import com.google.protobuf.WireFormat;

/**
 * Switch tables that map enum ordinals to case numbers.
 */
public final class FieldTypeSwitchMap {
    /**
     * Sized from values().length at class load, so it has one slot per FieldType constant present
     * at run time.
     */
    public static final int[] FIELD_TYPE_CASES = new int[WireFormat.FieldType.values().length];
    /**
     * Assigned only inside the static block, after every FieldType entry has been attempted.
     */
    public static final int[] JAVA_TYPE_CASES;

    static {
        try {
            // Example: DOUBLE's ordinal slot gets 1, so a switch uses case 1 for DOUBLE whatever
            // position DOUBLE holds in the enum.
            FIELD_TYPE_CASES[WireFormat.FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            FIELD_TYPE_CASES[WireFormat.FieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            // ENUM gets 18, the last of the eighteen FieldType cases, which run from 1 to 18
            // without gaps.
            FIELD_TYPE_CASES[WireFormat.FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // One slot per JavaType constant present at run time, filled the same way as
        // FIELD_TYPE_CASES.
        JAVA_TYPE_CASES = new int[WireFormat.JavaType.values().length];
        try {
            // INT gets 1, and the assignments below count up to MESSAGE at 9, giving nine distinct
            // cases.
            JAVA_TYPE_CASES[WireFormat.JavaType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            JAVA_TYPE_CASES[WireFormat.JavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
