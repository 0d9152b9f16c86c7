/*
 * Supplies the stored flag JSON on demand, reading the preferences anew at every get, so each call
 * sees the latest saved string.
 */
package unnamed;

import java.util.function.Supplier;

/** Reads the FlagStore's JSON flag configuration from its preferences ("{}" when none is stored). */
public final class ConfigLoadTask implements Supplier<String> {
    public final FlagStore store;

    public ConfigLoadTask(FlagStore store) {
        this.store = store;
    }

    @Override
    public String get() {
        return store.prefs.getString("flag_configuration", "{}");
    }
}
