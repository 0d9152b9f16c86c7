/*
 * Single-method interface that reports a time value as a long.
 */
package unnamed;

public interface TimestampSource {
    long getTimeUs();
}
