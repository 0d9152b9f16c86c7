/*
 * Wraps one template and its store as a Supplier. Nothing is read when the task is built; every
 * get() reads the store's preferences afresh.
 */
package unnamed;

import java.util.function.Supplier;

/** Reads one flag's value from the FlagStore's preferences. */
public final class FlagValueTask implements Supplier<Object> {
    public final FlagStore store;
    public final FlagTemplate<?> template;

    public FlagValueTask(FlagStore store, FlagTemplate<?> template) {
        this.store = store;
        this.template = template;
    }

    @Override
    public Object get() {
        return template.readFromPreferences(store.prefs);
    }
}
