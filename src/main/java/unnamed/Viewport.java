package unnamed;

/**
 * A rendered chart surface: the modern Scene or the legacy DrawObject.
 */
public interface Viewport {
    int getWidth();

    int getHeight();
}
