/*
 * Contract exposing an enabled flag, a count and a ConfigSource2 state.
 */
package unnamed;

public interface Measurable  {
    boolean isEnabled();

    int getCount();

    public ConfigSource2 getState();
}
