/*
 * Ignores the result it is handed and only stamps the preferences with the current clock time.
 */
package unnamed;

/** Records when the flags were last handed on. */
public final class FlagsSavedCallback implements ObjectFunction {
    public final FlagsStore store;

    public FlagsSavedCallback(FlagsStore store) {
        this.store = store;
    }

    @Override
    public Object apply(Object result) {
        // apply() queues the write and returns at once, so the stored time may not be on disk yet
        // when this returns.
        store.prefs.edit().putLong("js_last_update", AppComponents.instance.clock.currentTimeMillis()).apply();
        return null;
    }
}
