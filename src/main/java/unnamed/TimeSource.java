/*
 * now returns milliseconds since the epoch, and a subclass can override it to supply a different
 * time.
 */
package unnamed;

/** The wall clock the ad events are stamped with. */
public class TimeSource {
    public long now() {
        return System.currentTimeMillis();
    }
}
