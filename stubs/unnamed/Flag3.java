// Stand-in for a Play-services measurement flag: lets the code compile and run; every flag reads its default.
package unnamed;

public final class Flag3<T> {
    private final T defaultValue;

    private Flag3(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }

    public static Flag3<Boolean> booleanFlag(FlagSource source, String name, boolean defaultValue) {
        return new Flag3<>(defaultValue);
    }

    public static Flag3<Boolean> createBoolean(FlagSource source, String name, boolean defaultValue) {
        return new Flag3<>(defaultValue);
    }

    public static Flag3<Boolean> define(FlagSource source, String name, boolean defaultValue) {
        return new Flag3<>(defaultValue);
    }

    public static Flag3<Long> longFlag(FlagSource source, String name, long defaultValue) {
        return new Flag3<>(defaultValue);
    }
}
