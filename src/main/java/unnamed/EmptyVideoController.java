/*
 * Shared stateless provider that reports no video controller, always returning null.
 */
package unnamed;

public final class EmptyVideoController implements VideoControllerProvider {
    public static final VideoControllerProvider INSTANCE = new EmptyVideoController();

    @Override
    public final VideoControl getVideoController() {
        return null;
    }
}
