package unnamed;

/** A brush that fills through another brush, which does the filling. */
public interface Drawable2 {
    Brush getBrush();

    /** Fails when there is no inner brush. */
    void validate();

    void refresh();
}
