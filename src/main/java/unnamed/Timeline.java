/*
 * A single-method mapping in which both the argument and the result are in microseconds.
 */
package unnamed;

/** Maps a time of a source to its time in the output, in microseconds. */
public interface Timeline {
    long getTime(long timeUs);
}
