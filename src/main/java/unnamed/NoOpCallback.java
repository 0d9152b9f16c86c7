/*
 * Implements BaseCallback with an empty body and a no-argument constructor.
 */
package unnamed;

public class NoOpCallback implements BaseCallback {
    public NoOpCallback() {
    }
}
