/*
 * Table sized to MappedEnum's constant count that maps four ordinals to case numbers 1 to 4; slots
 * left unset stay 0, and each store is guarded on its own against NoSuchFieldError.
 */
package unnamed;

public final class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$MappedEnum = new int[MappedEnum.values().length];

    static {
        try {
            $SwitchMap$unnamed$MappedEnum[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
