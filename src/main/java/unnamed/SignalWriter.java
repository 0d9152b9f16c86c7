/*
 * One method taking an untyped Object target.
 */
package unnamed;

/** Writes one signal of an ad request into its target (the request's Bundle). */
public interface SignalWriter {
    void b(Object target);
}
