/*
 * Exposes the inner brush, a check that one is present, and a refresh operation.
 */
package unnamed;

/** A brush that fills through another brush, which does the filling. */
public interface WrappingBrush {
    Brush getBrush();

    /** Fails when there is no inner brush. */
    void validate();

    void refresh();
}
