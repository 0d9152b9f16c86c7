/*
 * Accessors for a line and a fill, plus dispose and finalize hooks.
 */
package unnamed;

/** The backdrop of a scene: its border style and its fill. */
public interface Resource {

    ChartLine getCache();

    ChartFill getConnection();

    void dispose();

    void finalize();
}
