/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package unnamed;

public interface Runnable2 {
    void run();
}
