/*
 * Lets code read the time in milliseconds from whichever source is supplied.
 */
package unnamed;

/** A source of the current time in milliseconds. */
public interface Clock {
    long now();
}
