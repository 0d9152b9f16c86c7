/*
 * Callback taking a type code and payload that may throw SourceException.
 */
package unnamed;

public interface ErrorableCallback {
    void onEvent(int type, Object payload) throws SourceException;
}
