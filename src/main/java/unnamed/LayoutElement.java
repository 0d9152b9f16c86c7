/*
 * Exposes only a width and a height, with no setters.
 */
package unnamed;

/** Something laid out in pixels whose size is the 4000-unit scale of the layouts inside it. */
public interface LayoutElement {
    int getWidth();

    int getHeight();
}
