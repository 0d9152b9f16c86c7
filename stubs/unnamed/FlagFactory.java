// Stand-in for a Play-services measurement flag and its factory: lets the code compile and run; every flag reads its default.
package unnamed;

import android.net.Uri;

public final class FlagFactory<T> {
    public final T defaultValue;

    public FlagFactory(Uri namespace) {
        this.defaultValue = null;
    }

    private FlagFactory(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return defaultValue;
    }

    public static FlagFactory<Boolean> ofBoolean(FlagConfig config, String name, boolean defaultValue) {
        return new FlagFactory<>(defaultValue);
    }

    public static FlagFactory<Long> ofLong(FlagConfig config, String name, long defaultValue) {
        return new FlagFactory<>(defaultValue);
    }

    public static FlagFactory<Boolean> createBoolean(FlagConfig config, String name, boolean defaultValue) {
        return new FlagFactory<>(defaultValue);
    }

    public static FlagFactory<Long> createLong(FlagConfig config, String name, long defaultValue) {
        return new FlagFactory<>(defaultValue);
    }
}
