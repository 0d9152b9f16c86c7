/*
 * Fills two static int tables for branching on protobuf WireFormat enums: one indexed by a
 * WireFormat.FieldType slot holding labels 1 to 18, one by a WireFormat.JavaType slot holding
 * labels 1 to 9. Both are filled once, in the static initializer, when the class is first
 * initialized. Every assignment sits in its own try block that swallows NoSuchFieldError, so a
 * constant absent from the WireFormat loaded at run time leaves only its own slot at 0 while the
 * other entries still fill.
 */
package unnamed;

import com.google.protobuf.WireFormat;

/**
 * Ordinal lookup tables for switches over WireFormat.FieldType and WireFormat.JavaType.
 */
public final class WireTypeSwitchMap {
    /**
     * Sized from WireFormat.FieldType.values(), so any slot without an assignment below reads 0, a
     * value no entry uses since labels start at 1.
     */
    public static final int[] $SwitchMap$com$google$protobuf$WireFormat$FieldType = new int[WireFormat.FieldType.values().length];
    /**
     * Declared blank final and assigned in the static block, after the FieldType entries are
     * filled.
     */
    public static final int[] $SwitchMap$com$google$protobuf$WireFormat$JavaType;

    static {
        try {
            // Naming the constant is what throws NoSuchFieldError if the loaded
            // WireFormat.FieldType lacks it, which skips just this assignment; the local itself is
            // never used.
            WireFormat.FieldType type = WireFormat.FieldType.DOUBLE;
            // Indices are fixed ordinals, not ordinal() calls, so reordering WireFormat.FieldType or WireFormat.JavaType constants
            // means updating them.
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.FLOAT;
            // Each fixed index must stay below values().length, because an
            // ArrayIndexOutOfBoundsException is not caught here and would stop class
            // initialization.
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.INT64;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.UINT64;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.INT32;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.FIXED64;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.FIXED32;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.BOOL;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Labels follow listing order, not slot order: GROUP takes slot 9 while STRING, listed
            // after MESSAGE, takes slot 8 with label 11.
            WireFormat.FieldType type = WireFormat.FieldType.GROUP;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[9] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.MESSAGE;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[10] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.STRING;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[8] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.BYTES;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[11] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.UINT32;
            // UINT32 fills slot 12; slot 13 is left for ENUM, assigned last with label 18, so
            // SFIXED32 through SINT64 take slots 14 to 17.
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[12] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.SFIXED32;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[14] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.SFIXED64;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[15] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.SINT32;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[16] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.SINT64;
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[17] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.FieldType type = WireFormat.FieldType.ENUM;
            // ENUM's label 18 is the highest, so FieldType labels run 1 to 18 across slots 0 to
            // 17.
            $SwitchMap$com$google$protobuf$WireFormat$FieldType[13] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Sized from WireFormat.JavaType.values() so every ordinal has a slot even when no label is assigned.
        $SwitchMap$com$google$protobuf$WireFormat$JavaType = new int[WireFormat.JavaType.values().length];
        // JavaType entries are filled in slot order, so slot n gets label n + 1, from INT at 0
        // through MESSAGE at 8.
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.INT;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.LONG;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.FLOAT;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.DOUBLE;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.BOOLEAN;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.STRING;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.BYTE_STRING;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.ENUM;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        // After this the JavaType table holds labels 1 to 9 in slots 0 to 8; any later slot stays
        // 0.
        try {
            WireFormat.JavaType javaType = WireFormat.JavaType.MESSAGE;
            $SwitchMap$com$google$protobuf$WireFormat$JavaType[8] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
