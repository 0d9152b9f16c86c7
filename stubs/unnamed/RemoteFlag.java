// Stand-in for a Play-services measurement flag read from its namespace: lets the code compile and run; every flag reads its default.
package unnamed;

public final class RemoteFlag<T> {
    public final T defaultValue;

    private RemoteFlag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }

    public static RemoteFlag<Boolean> createBoolean(FlagFactory factory, String name, boolean defaultValue) {
        return new RemoteFlag<>(defaultValue);
    }

    public static RemoteFlag<Long> createLong(FlagFactory factory, String name, long defaultValue) {
        return new RemoteFlag<>(defaultValue);
    }
}
