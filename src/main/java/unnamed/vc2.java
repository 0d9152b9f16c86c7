/*
 * One method, V, with no arguments or result, in which an implementer does its setup.
 */
package unnamed;

/** A resource that can prepare itself before first use (V). */
public interface vc2 {
    void V();
}
