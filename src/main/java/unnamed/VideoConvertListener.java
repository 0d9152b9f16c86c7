/*
 * Single callback taking true when the conversion succeeded.
 */
package unnamed;

/** Told on the main thread whether a video conversion wrote its output. */
public interface VideoConvertListener {
    void onResult(boolean success);
}
