/*
 * Single callback; the number's meaning is set by the drawable reporting it.
 */
package unnamed;

/** Hears a number a drawable reports, such as the loop it has just finished. */
public interface ValueListener {
    void onValue(int value);
}
