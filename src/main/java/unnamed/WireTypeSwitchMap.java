package unnamed;

/**
 * Ordinal lookup tables for switches over l18 and s18.
 */
public final class WireTypeSwitchMap {
    /**
     * Each array maps an enum ordinal to a switch case label from 1 up; a slot left at 0 matches
     * no case.
     */
    public static final int[] $SwitchMap$unnamed$l18 = new int[l18.values().length];
    public static final int[] $SwitchMap$unnamed$s18;

    static {
        try {
            // Reading the constant is what can throw NoSuchFieldError; each slot has its own try
            // so a constant absent at runtime leaves only that slot at 0 instead of failing class
            // initialization.
            l18 type = l18.DOUBLE;
            // Indices are fixed ordinals, not ordinal() calls, so reordering l18 or s18 constants
            // means updating them.
            $SwitchMap$unnamed$l18[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.FLOAT;
            $SwitchMap$unnamed$l18[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.INT64;
            $SwitchMap$unnamed$l18[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.UINT64;
            $SwitchMap$unnamed$l18[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.INT32;
            $SwitchMap$unnamed$l18[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.FIXED64;
            $SwitchMap$unnamed$l18[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.FIXED32;
            $SwitchMap$unnamed$l18[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.BOOL;
            $SwitchMap$unnamed$l18[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Labels do not follow ordinal order here: GROUP sits at ordinal 9, STRING at 8 with
            // label 11, ENUM at 13 with label 18.
            l18 type = l18.GROUP;
            $SwitchMap$unnamed$l18[9] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.MESSAGE;
            $SwitchMap$unnamed$l18[10] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.STRING;
            $SwitchMap$unnamed$l18[8] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.BYTES;
            $SwitchMap$unnamed$l18[11] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.UINT32;
            $SwitchMap$unnamed$l18[12] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.SFIXED32;
            $SwitchMap$unnamed$l18[14] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.SFIXED64;
            $SwitchMap$unnamed$l18[15] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.SINT32;
            $SwitchMap$unnamed$l18[16] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.SINT64;
            $SwitchMap$unnamed$l18[17] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            l18 type = l18.ENUM;
            $SwitchMap$unnamed$l18[13] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Sized from s18.values() so every ordinal has a slot even when no label is assigned.
        $SwitchMap$unnamed$s18 = new int[s18.values().length];
        try {
            s18 javaType = s18.INT;
            $SwitchMap$unnamed$s18[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.LONG;
            $SwitchMap$unnamed$s18[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.FLOAT;
            $SwitchMap$unnamed$s18[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.DOUBLE;
            $SwitchMap$unnamed$s18[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.BOOLEAN;
            $SwitchMap$unnamed$s18[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.STRING;
            $SwitchMap$unnamed$s18[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.BYTE_STRING;
            $SwitchMap$unnamed$s18[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.ENUM;
            $SwitchMap$unnamed$s18[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            s18 javaType = s18.MESSAGE;
            $SwitchMap$unnamed$s18[8] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
