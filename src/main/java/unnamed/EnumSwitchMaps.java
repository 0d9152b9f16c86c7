/*
 * Holds two int tables that turn an enum constant's ordinal into a case number from 1 to 3 for
 * switch dispatch; any slot not set stays 0.
 */
package unnamed;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$FieldJavaType = new int[FieldValueType.values().length];
    public static final int[] $SwitchMap$unnamed$EncodingKind;

    static {
        // Each store is wrapped so that a NoSuchFieldError for a missing constant leaves that slot
        // at 0 and the remaining stores still run.
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldValueType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldValueType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldValueType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by ContainerKind's constant count and filled at the fixed indexes 3, 1 and 0
        // rather than by ordinal lookup.
        $SwitchMap$unnamed$EncodingKind = new int[ContainerKind.values().length];
        try {
            $SwitchMap$unnamed$EncodingKind[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodingKind[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$EncodingKind[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
